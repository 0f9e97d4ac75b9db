/*
 * Mutable pair of floats whose equals and hashCode both compare y and then x; toString also prints
 * y before x.
 */
package com.selrolix.dalsaren.common.infrastructure;

public class TuvPoint {
    public float x = 0;
    public float y = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TuvPoint point = (TuvPoint) o;

        if (y != point.y) return false;
        return x == point.x;

    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(y);
        result = 31 * result + Float.floatToIntBits(x);
        return result;
    }

    @Override
    public String toString() {
        return "Point(" + y +
                ", " + x +
                ')';
    }
}
