package ru.dorvefen.cordon.lco.licenses.api;

import java.util.Optional;

import org.eclipse.passage.lic.licenses.model.api.FloatingLicensePack;
import org.eclipse.passage.lic.licenses.model.api.PersonalLicensePack;

/**
 * OSGi service of the host: the licence packs it is issuing now.
 */
public interface LicenseUnderIssuingService {

	Optional<PersonalLicensePack> personalLicenseUnderIssuing();

	Optional<FloatingLicensePack> floatingLicenseUnderIssuing();

}
