/*
 * Defines how values read from TOML become EMF objects and feature values, with Plain as the
 * default strategy. Plain creates objects through each class's own package factory, adapts values
 * to the feature type before setting them, and logs a failed setting instead of throwing.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.util.Objects;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.osgi.util.NLS;

import ru.dorvefen.etc.emf.toml.internal.Messages;

public interface ECoreConversions {

	EObject create(EClass type);

	void setValue(EFactory factory, EObject owner, EStructuralFeature reference, Object value);

	URI uri(String raw);

	final class Plain implements ECoreConversions {

		@Override
		public EObject create(EClass type) {
			return type.getEPackage().getEFactoryInstance().create(type);
		}

		@Override
		public void setValue(EFactory factory, EObject owner, EStructuralFeature reference, Object value) {
			// A 64-bit integer is narrowed for an int-typed feature, so 42L becomes Integer 42 and
			// eSet accepts it; a value beyond the int range is truncated by intValue.
			if (value instanceof Long number && "int".equals(reference.getEType().getInstanceClassName())) {
				value = number.intValue();
			}
			EClassifier eType = reference.getEType();
			if (eType instanceof EEnum type) {
				if (value instanceof String raw) {
					// A string that names no literal of the enum is dropped, and the feature keeps
					// its current value.
					if (type.getEEnumLiteral(raw) == null) {
						return;
					}
					value = createFromString(owner, type, raw);
				}
			}
			try {
				owner.eSet(reference, value);
			} catch (ClassCastException | IllegalArgumentException e) {
				reportFailedSetting(owner, reference, value, e);
			}
		}

		private Object createFromString(EObject owner, EDataType type, String raw) {
			return owner.eClass().getEPackage().getEFactoryInstance().createFromString(type, raw);
		}

		private void reportFailedSetting(EObject owner, EStructuralFeature reference, Object value,
				RuntimeException e) {
			Platform.getLog(getClass()).error(
					NLS.bind(Messages.ECoreConversions_FailedToSetFeature, new String[] { reference.getName(),
							owner.eClass().getName(), Objects.toString(value) }),
					e);
		}

		@Override
		public URI uri(String raw) {
			return URI.createURI(raw);
		}

	}

}
