/*
 * Dialog show listener that does nothing; the one shared INSTANCE serves wherever a listener is
 * required.
 */
package app.notecomment;

import android.content.DialogInterface;

public final class NoOpShowListener implements DialogInterface.OnShowListener {

    public static final NoOpShowListener INSTANCE = new NoOpShowListener();

    @Override
    public final void onShow(DialogInterface dialog) {
    }
}
