/*
 * Declares a single accessor that returns an untyped set of entries.
 */
package unnamed;

import java.util.Set;

public interface HasEntries {
    Set entries();
}
