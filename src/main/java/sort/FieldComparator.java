package sort;

import f0.n2_2;

import java.util.Comparator;

/**
 * Orders SortEntry objects by their key field.
 */
public final class FieldComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Any argument that is not a SortEntry throws ClassCastException.
        return n2_2.I(((SortEntry) obj).key, ((SortEntry) obj2).key);
    }
}
