/*
 * Gives every grid item one span and puts it in the column equal to its position modulo the span
 * count, so with 3 spans position 7 lands in column 1.
 */
package app.event.profile;

import androidx.recyclerview.widget.GridLayoutManager;

public final class AccountEntryProvider extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanGroupIndex(int i, int i2) {
        return super.getSpanGroupIndex(i, i2);
    }

    @Override
    public int getSpanIndex(int i, int i2) {
        return i % i2;
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
