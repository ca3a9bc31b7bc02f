package unnamed;

import java.util.RandomAccess;

/**
 * Marks lists with constant-time indexed access and adds no members.
 */
public abstract class RandomAccessList extends BaseList implements RandomAccess {
}
