// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api;

import java.util.Optional;
import java.util.function.Supplier;

public interface FrameworkSupplier extends Supplier<Optional<Framework>> {

}
