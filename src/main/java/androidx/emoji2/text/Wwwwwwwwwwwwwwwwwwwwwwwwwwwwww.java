/*
 * Exposes the code points of a character sequence as an IntStream through CharSequence.codePoints.
 */
package androidx.emoji2.text;

import java.util.stream.IntStream;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
    public static IntStream Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(CharSequence charSequence) {
        return charSequence.codePoints();
    }
}
