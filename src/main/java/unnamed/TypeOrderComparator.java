/*
 * Orders objects first by the rank that TypeOrdering gives them, then by fully qualified class
 * name to break ties.
 */
package unnamed;

import java.util.Comparator;

public final class TypeOrderComparator implements Comparator
{

    public final TypeOrdering ordering;

    public TypeOrderComparator(TypeOrdering ordering)
    {
        this.ordering = ordering;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        TypeOrdering ordering = this.ordering;
        int myTypeOrder = ordering.typeOrder(o1);
        int compTypeOrder = ordering.typeOrder(o2);
        // Example: ranks 2 and 5 give -3, so o1 sorts first, and equal ranks fall through to the
        // name comparison.
        int diff = myTypeOrder - compTypeOrder;
        if (diff != 0) return diff;
        return o1.getClass().getName().compareTo(o2.getClass().getName());
    }
}
