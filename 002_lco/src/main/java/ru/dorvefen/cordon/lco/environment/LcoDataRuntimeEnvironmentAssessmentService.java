/*
 * Builds an in-memory model of the LCO data runtime environment instead of reading it from the
 * passed-in RuntimeEnvironment, which is never read. assessment creates an environment named after
 * the evaluation type and registers each meta property from MetaPropertyHolder as a
 * characteristic. It then attaches one host with one timestamped assessment, whose tokens list
 * every possible value of each property. withMeta must run before withHost, because each token
 * points at the characteristic object that withMeta returned in its map.
 */
package ru.dorvefen.cordon.lco.environment;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.inspection.RuntimeEnvironment;

import ru.dorvefen.cordon.lco.api.LcoDataEvaluationType;
import ru.dorvefen.cordon.lco.environment.properties.LcoMetaProjectMultiProperty;
import ru.dorvefen.cordon.ltk.lic.api.inspection.Environment;
import ru.dorvefen.cordon.ltk.lic.api.inspection.RuntimeEnvironmentAssessmentService;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;
import ru.dorvefen.cordon.ltk.lic.users.model.meta.UsersFactory;

public final class LcoDataRuntimeEnvironmentAssessmentService implements RuntimeEnvironmentAssessmentService {

	@Override
	public EvaluationType id() {
		return new LcoDataEvaluationType().get();
	}

	@Override
	public Environment assessment(RuntimeEnvironment environment) throws LicensingException {
		// The fully qualified name is needed because the imported RuntimeEnvironment interface
		// from passage has the same simple name.
		ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment assessed = UsersFactory.eINSTANCE
				.createRuntimeEnvironment();
		assessed.setName(new LcoDataEvaluationType().get().identifier());
		MetaPropertyHolder holder = new MetaPropertyHolder();
		// Both calls read the same list from one holder, so every property that withHost iterates
		// has an entry in the returned map.
		Map<LcoMetaProjectMultiProperty, RuntimeEnvironmentProperty> metaProperties = withMeta(holder.getProperties(),
				assessed);
		withHost(holder.getProperties(), metaProperties, assessed);
		return assessed;
	}

	private void withHost(List<LcoMetaProjectMultiProperty> properties,
			Map<LcoMetaProjectMultiProperty, RuntimeEnvironmentProperty> metaProperties,
			ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment environment) throws LicensingException {
		RuntimeEnvironmentHost host = UsersFactory.eINSTANCE.createRuntimeEnvironmentHost();
		host.setEnvironment(environment);
		environment.getHosts().add(host);
		RuntimeEnvironmentAssessment assessment = UsersFactory.eINSTANCE.createRuntimeEnvironmentAssessment();
		assessment.setHost(host);
		// The reported date records the moment of this assessment call.
		assessment.getReported().add(new Date());
		host.getAssessments().add(assessment);
		for (LcoMetaProjectMultiProperty property : properties) {
			RuntimeEnvironmentProperty metaProperty = metaProperties.get(property);
			// possibleValues may throw LicensingException, and it propagates out of assessment
			// unchanged.
			List<String> values = property.possibleValues();
			for (int i = 0; i < values.size(); i++) {
				RuntimeEnvironmentAssessmentToken token = UsersFactory.eINSTANCE
						.createRuntimeEnvironmentAssessmentToken();
				token.setAssessment(assessment);
				assessment.getTokens().add(token);
				token.setValue(values.get(i));
				token.setProperty(metaProperty);
				// Pack stores the value's index within its property's list, so the third value
				// gets pack 2 and the original order can be rebuilt.
				token.setPack(i);
			}
		}
	}

	private Map<LcoMetaProjectMultiProperty, RuntimeEnvironmentProperty> withMeta(
			List<LcoMetaProjectMultiProperty> properties,
			ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment environment) {
		Map<LcoMetaProjectMultiProperty, RuntimeEnvironmentProperty> metas = new HashMap<>();
		for (LcoMetaProjectMultiProperty property : properties) {
			// meta() creates a new model object on each call, so each assessment owns its own
			// characteristics.
			RuntimeEnvironmentProperty meta = property.meta();
			meta.setEnvironment(environment);
			environment.getCharacteristics().add(meta);
			metas.put(property, meta);
		}
		return metas;
	}
}
