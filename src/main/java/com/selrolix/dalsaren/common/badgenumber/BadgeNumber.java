/*
 * Holds a badge's number, count and style, plus an id that neither constructor sets; the
 * two-argument constructor makes style 1.
 */
package com.selrolix.dalsaren.common.badgenumber;

public class BadgeNumber {
    public long id;

    public int number;

    public int count;

    public int style;

    public BadgeNumber(int number, int count, int style) {
        this.number = number;
        this.count = count;
        this.style = style;
    }

    public BadgeNumber(int number, int count) {
        this.number = number;
        this.count = count;
        this.style = 1;
    }
}
