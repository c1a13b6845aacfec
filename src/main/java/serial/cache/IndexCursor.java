/*
 * Array paired with a mutable position; increment advances the index by one through the abstract
 * getter and setter.
 */
package serial.cache;

public abstract class IndexCursor<Array> {
    public abstract Array getArray();

    public abstract int getIndex();

    public abstract void setIndex(int i);

    public static void increment(IndexCursor cursor) {
        cursor.setIndex(cursor.getIndex() + 1);
    }
}
