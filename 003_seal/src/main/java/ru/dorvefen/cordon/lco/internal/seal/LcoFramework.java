/*
 * Holds the application's single licensing framework, whose access-cycle configuration is
 * assembled once when the class initialises. The configuration wires the product requirements, the
 * hardware environment, and the LCO data environment with its assessment, parsing and evaluation
 * services. It also registers the hardware and LCO data evaluation types with the Berlin and
 * Munich expression protocols. Product and bundle reach the builder as method references rather
 * than values.
 */
package ru.dorvefen.cordon.lco.internal.seal;

import java.util.List;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.base.BaseFramework;
import org.eclipse.passage.lic.base.InvalidLicensedProduct;
import org.eclipse.passage.lic.equinox.LicensedApplication;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.lco.api.LcoDataEvaluationType;
import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironment;
import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironmentAssessmentService;
import ru.dorvefen.cordon.lco.environment.MunichExpressionEvaluationService;
import ru.dorvefen.cordon.lco.environment.MunichExpressionProtocol;
import ru.dorvefen.cordon.lco.environment.MunichProtocolExpressionParsingService;
import ru.dorvefen.cordon.ltk.execute.CordonBaseAccessCycleConfiguration;
import ru.dorvefen.cordon.ltk.lic.api.conditions.evaluation.NoneExpressionTokenAssessmentService;

final class LcoFramework extends BaseFramework {

	/**
	 * Created eagerly at class load; the private constructor makes this the only instance.
	 */
	static final LcoFramework instance = new LcoFramework();

	private final AccessCycleConfiguration configuration;

	private LcoFramework() {
		// The requirements are resolved here once, so they stay fixed for the life of the
		// framework.
		this.configuration = new CordonBaseAccessCycleConfiguration.Builder(this::product, this::bundle) //
				.withLicensingRequirements(new LicensingRequirementsSupplier().requirements()) //
				.withHardwareEnvironment() //
				.withEnvironment( //
						new LcoDataRuntimeEnvironment(), //
						new LcoDataRuntimeEnvironmentAssessmentService(), //
						new MunichProtocolExpressionParsingService(), //
						new MunichExpressionEvaluationService(), //
						new NoneExpressionTokenAssessmentService(new LcoDataEvaluationType().get())) //
				.withMultiEnvironemnt(List.of( //
						new EvaluationType.Hardware(), //
						new LcoDataEvaluationType().get() //
				), List.of( //
						new ExpressionProtocol.Berlin(), //
						new MunichExpressionProtocol() //
				)) //
				.get();
	}

	@Override
	public final AccessCycleConfiguration accessCycleConfiguration() {
		return configuration;
	}

	@Override
	protected final LicensedProduct productRead() {
		LicensedProduct product;
		try {
			product = new LicensedApplication().product();
		} catch (LicensingException e) {
			product = new InvalidLicensedProduct();
		}
		return product;
	}

	private Bundle bundle() {
		// Bundle that loaded this class; FrameworkUtil returns null when the class does not come
		// from an OSGi bundle.
		return FrameworkUtil.getBundle(getClass());
	}

}
