/*
 * Abstract provider of reference selection strategies that narrows the candidate objects offered
 * for a reference to those accepted by a predicate. Its bid is the vendor default plus a priority
 * offset. Constructors that omit the filter accept every object, and those that omit the priority
 * use 0.
 */
package ru.dorvefen.etc.emfforms.ui.references;

import java.util.Collection;
import java.util.function.Predicate;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecp.ui.view.swt.reference.EObjectSelectionStrategy;
import org.eclipse.emfforms.bazaar.Bid;
import org.eclipse.emfforms.bazaar.Create;

public abstract class EtcFilteringSelectionStrategy extends EtcReferenceServiceCustomizationBase<EObjectSelectionStrategy>
		implements EObjectSelectionStrategy.Provider {

	final Predicate<EObject> filter;

	protected EtcFilteringSelectionStrategy() {
		this(0.);
	}

	protected EtcFilteringSelectionStrategy(double priority) {
		// The default filter accepts every candidate, so only the bid offset distinguishes such a
		// subclass.
		this(o -> true, priority);
	}

	protected EtcFilteringSelectionStrategy(Predicate<EObject> filter) {
		this(filter, 0.);
	}

	protected EtcFilteringSelectionStrategy(Predicate<EObject> filter, double priority) {
		super(priority);
		this.filter = filter;
	}

	@Bid
	@Override
	public final Double bid(EObject object, EReference reference) {
		return super.bidWithExtra(object, reference);
	}

	@Create
	public EObjectSelectionStrategy createEObjectSelectionStrategy() {
		return new EObjectSelectionStrategy() {
			@Override
			public Collection<EObject> collectExistingObjects(EObject owner, EReference feature,
					Collection<EObject> objects) {
				// Each candidate is tested once, and the matches keep their original order in an
				// unmodifiable list; with no matches the list is empty.
				return objects.stream().filter(filter).toList();
			}
		};
	}

}
