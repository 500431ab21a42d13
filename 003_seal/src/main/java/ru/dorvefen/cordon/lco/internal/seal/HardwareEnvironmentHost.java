/*
 * Describes hardware hosts for the licensing users model. It names an assessment by its
 * computer-model token and decides whether a new assessment matches a known host. For matching, it
 * takes the host's assessments in AssessmentByDateSorter order and picks the first whose filtered
 * body holds all twelve mandatory computer, OS and CPU keys. Every entry of that body must then
 * appear with the same value in the candidate's body. assessmentBody builds each body, dropping
 * multiple-valued properties, non-mandatory keys, and values reading null or unknown in any letter
 * case. The mandatory key set is computed once in the constructor and only read afterwards.
 */
package ru.dorvefen.cordon.lco.internal.seal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.inspection.EnvironmentProperty;
import org.eclipse.passage.lic.base.inspection.BaseEnvironmentProperty;
import org.eclipse.passage.lic.internal.base.inspection.hardware.Computer;
import org.eclipse.passage.lic.internal.base.inspection.hardware.Cpu;
import org.eclipse.passage.lic.internal.base.inspection.hardware.OS;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.cordon.lco.internal.seal.i18n.Messages;
import ru.dorvefen.cordon.ltk.lic.api.inspection.PropertyFullName;
import ru.dorvefen.cordon.ltk.lic.users.model.AssessmentByDateSorter;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;
import ru.dorvefen.cordon.ltk.lic.users.model.util.RuntimeEnvironmentHostGeneral;

@Component
public final class HardwareEnvironmentHost implements RuntimeEnvironmentHostGeneral {

	/**
	 * Full names, built by PropertyFullName, of the twelve properties an assessment must carry to
	 * serve as a host reference.
	 */
	private final Set<String> mandatory;

	/**
	 * Property whose token value becomes the host's name.
	 */
	private final EnvironmentProperty naming = new Computer.Model();

	public HardwareEnvironmentHost() {
		mandatory = mandatoryProperties();
	}

	@Override
	public boolean applicable(String predicate) {
		// Accepts only the hardware evaluation type's identifier; any other predicate, null
		// included, yields false.
		return new EvaluationType.Hardware().identifier().equals(predicate);
	}

	@Override
	public String type() {
		return Messages.HardwareEnvironmentHost_type;
	}

	@Override
	public Optional<String> name(RuntimeEnvironmentAssessment assessment) {
		// Returns the value of some token whose family and name match the computer model. findAny
		// does not promise which one when several match, and this value is not filtered for null
		// or unknown.
		return assessment.getTokens().stream().filter(token -> token.getProperty().getFamily().equals(naming.family()))
				.filter(token -> token.getProperty().getName().equals(naming.name()))
				.map(RuntimeEnvironmentAssessmentToken::getValue).findAny();
	}

	@Override
	public boolean fits(RuntimeEnvironmentAssessment assessment, RuntimeEnvironmentHost host) {
		// A host with no reasonable assessment never fits, so an empty or incomplete history
		// yields false.
		return latestValidAssessment(host).map(latest -> fits(assessment, latest)).orElse(Boolean.FALSE);
	}

	private Optional<RuntimeEnvironmentAssessment> latestValidAssessment(RuntimeEnvironmentHost host) {
		// Sorting works on a copy, leaving the host's own list in its order.
		List<RuntimeEnvironmentAssessment> assessments = new ArrayList<>(host.getAssessments());
		assessments.sort(new AssessmentByDateSorter(host));
		for (RuntimeEnvironmentAssessment assessment : assessments) {
			if (reasonable(assessmentBody(assessment))) {
				return Optional.of(assessment);
			}
		}
		return Optional.empty();
	}

	private boolean reasonable(Map<String, String> body) {
		// True only when every mandatory key survived filtering. For example, a body whose
		// Cpu.ProcessorId was unknown lacks that key and is rejected.
		return mandatory.stream().allMatch(body::containsKey);
	}

	private Map<String, String> assessmentBody(RuntimeEnvironmentAssessment assessment) {
		return assessment.getTokens().stream() //
				.filter(token -> {
					if (token.getProperty().isMultiple()) {
						return false;
					}
					return true;
				}) //
				.filter(token -> mandatory.contains(key(token.getProperty()))).filter(token -> {
					if ("null".equalsIgnoreCase(token.getValue())) {
						return false;
					}
					return true;
				}) //
				.filter(token -> {
					if ("unknown".equalsIgnoreCase(token.getValue())) {
						return false;
					}
					return true;
				}) //
				.collect(Collectors.toMap(this::key, RuntimeEnvironmentAssessmentToken::getValue));
	}

	private String key(RuntimeEnvironmentAssessmentToken token) {
		return key(token.getProperty());
	}

	private String key(RuntimeEnvironmentProperty property) {
		return key(property.getFamily(), property.getName());
	}

	private String key(EnvironmentProperty property) {
		return key(property.family(), property.name());
	}

	private String key(String family, String name) {
		return new PropertyFullName().get(family, name);
	}

	/**
	 * The second body drives the check, so extra keys in the first are ignored, while a key the
	 * first lacks or holds with another value fails. For example, a reference with Serial=A7
	 * against a candidate with Serial=unknown fails, since unknown was filtered out of the
	 * candidate.
	 */
	private boolean fits(RuntimeEnvironmentAssessment assessment1, RuntimeEnvironmentAssessment assessment2) {
		Map<String, String> first = assessmentBody(assessment1);
		return assessmentBody(assessment2).entrySet().stream().allMatch(entry -> exists(entry, first));
	}

	private boolean exists(Map.Entry<String, String> entry, Map<String, String> map) {
		return Optional.ofNullable(map.get(entry.getKey())) //
				.filter(v -> v.equals(entry.getValue())).isPresent();
	}

	private Set<String> mandatoryProperties() {
		return Set.<BaseEnvironmentProperty>of( //
				new Computer.Model(), //
				new Computer.Manufacturer(), //
				new Computer.Serial(), //
				new OS.Family(), //
				new OS.Manufacturer(), //
				new OS.BuildNumber(), //
				new OS.Version(), //
				new Cpu.Family(), //
				new Cpu.Model(), //
				new Cpu.Name(), //
				new Cpu.ProcessorId(), //
				new Cpu.Vendor() //
		).stream() //
				.map(this::key) //
				.collect(Collectors.toSet());
	}

}
