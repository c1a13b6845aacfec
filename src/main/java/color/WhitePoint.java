/*
 * Holds a white point as x,y chromaticity coordinates, converts it to XYZ with Y fixed at 1, and
 * gives it value equality.
 */
package color;

public final class WhitePoint {
    public final float x;
    public final float y;


    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }


    /**
     * X = x/y and Z = (1 − x − y)/y. For x 0.3127 and y 0.3290, that gives about {0.9505, 1,
     * 1.0891}. When y is 0 the float division yields infinities or NaN rather than throwing.
     */
    public final float[] toXyz() {
        return new float[] {x / y, 1.0f, ((1.0f - x) - y) / y};
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WhitePoint)) return false;

        WhitePoint other = (WhitePoint) o;
        int cmp;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from −0.0, which matches
        // Float.hashCode.
        cmp = Float.compare(x, other.x);
        if (cmp != 0) {
            return false;
        }

        cmp = Float.compare(y, other.y);
        if (cmp != 0) {
            return false;
        }

        return true;
    }


    @Override
    public final int hashCode() {
        int hc = Float.hashCode(x);
        hc = hc * 31 + Float.hashCode(y);
        return hc;
    }


    @Override
    public final String toString() {
        return new StringBuilder("WhitePoint(x=").append(x).append(", y=").append(y).append(')').toString();
    }
}
