/*
 * Wraps a TypedArray as a one-argument function object. The generic invoke unboxes its Number
 * argument and hands it to the int overload, which calls getIndex.
 */
package com.app.common.ui.widget;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;

import android.content.res.TypedArray;

// Maps a position to the attribute index stored at that position of the array.
public final class TypedArrayIndexMapper extends Wwwwwwwwwwwwwwwwwwwwwww_2
        implements Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2 {
    public final TypedArray typedArray;

    @Override
    public Object invoke(Object value) {
        // A non-Number argument throws ClassCastException and a null throws NullPointerException,
        // while intValue truncates wider values, so 2.9 becomes 2.
        return invoke(((Number) value).intValue());
    }

    public final int invoke(int index) {
        return this.typedArray.getIndex(index);
    }

    public TypedArrayIndexMapper(TypedArray typedArray) {
        super(1);
        this.typedArray = typedArray;
    }
}
