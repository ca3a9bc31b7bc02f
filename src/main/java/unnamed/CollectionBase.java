/*
 * Abstract base type that joins Collection with MappedMarker and adds no members of its own.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionBase implements Collection, MappedMarker {}
