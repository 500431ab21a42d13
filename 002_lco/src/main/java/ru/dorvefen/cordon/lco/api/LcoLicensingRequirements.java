package ru.dorvefen.cordon.lco.api;

import java.util.List;

import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;

/**
 * Feature requirements of the LCO beside its product requirement; this release declares none.
 */
public final class LcoLicensingRequirements {

	public List<DorveFenRequirements.Descriptor> warns() {
		return List.of();
	}

	public List<DorveFenRequirements.Descriptor> errors() {
		return List.of();
	}

}
