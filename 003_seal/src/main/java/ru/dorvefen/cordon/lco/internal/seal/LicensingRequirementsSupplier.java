/*
 * Builds the LCO licensing requirement set. It holds a fatal requirement for the product itself,
 * with its release and bundled EULA, plus the warning and error requirements listed by
 * LcoLicensingRequirements. Each call builds a fresh set.
 */
package ru.dorvefen.cordon.lco.internal.seal;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.eclipse.passage.lic.equinox.requirements.BundleResidentAgreement;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.lco.api.LcoLicensingRequirements;
import ru.dorvefen.cordon.lco.api.LcoRelease;
import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;

final class LicensingRequirementsSupplier implements Supplier<ResolvedRequirements> {

	public final ResolvedRequirements requirements() {
		// The release is read twice: once as the version, and once inside the description text.
		DorveFenRequirements.Builder base = new DorveFenRequirements.Builder()
				.withFatalRequirement(new DorveFenRequirements.Descriptor( //
						"cordon.lco.product", //
						"Acme Cordon License Control Operator", //
						new LcoRelease().get(), //
						eula(), //
						String.format("LCO %s licensing requirements set", new LcoRelease().get())) //
				);
		LcoLicensingRequirements ui = new LcoLicensingRequirements();
		// Warnings are added before errors; each entry becomes one requirement at that level.
		ui.warns().forEach(base::withWarnRequirement);
		ui.errors().forEach(base::withErrorRequirement);
		return base.get();
	}

	/**
	 * The EULA text is resolved from this class's own bundle at the given resource path.
	 */
	private static BundleResidentAgreement eula() {
		return new BundleResidentAgreement(FrameworkUtil.getBundle(LicensingRequirementsSupplier.class),
				"licenses/DorveFen-Cordon-LCO-EULA.txt"); //$NON-NLS-1$
	}

	@Override
	public final ResolvedRequirements get() {
		return requirements();
	}

}
