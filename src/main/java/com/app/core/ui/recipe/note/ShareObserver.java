/*
 * Observes a pair of strings whose second part is always shown as a toast. When the first part is
 * non-empty, the activity's lifecycle helper is disabled, a share dialog is built from that string
 * and the args' from value and shown, and an OnCreateDraroDor event carrying the string is posted.
 * An empty first part re-enables the helper instead.
 */
package com.app.core.ui.recipe.note;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.app.core.event.EventDispatcher;
import com.app.core.util.ToastUtils;
import com.selrolix.dalsaren.model.OnCreateDraroDor;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

import kotlin.Pair;

public final class ShareObserver<T> implements Observer {
    public final DraroDorActivity this$0;

    public ShareObserver(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }

    @Override
    public void onChanged(Object o) {
        // The raw Observer entry point casts to Pair, so any other value type throws
        // ClassCastException.
        onChanged((Pair) o);
    }

    public final void onChanged(Pair<String, String> pair) {
        ToastUtils.INSTANCE.showToast(pair.getSecond());
        String first = pair.getFirst();
        boolean hasNote = true;
        if (first.length() > 0) {
            DraroDorActivity.getLifecycleHelperOf(this.this$0).setEnabled(false);
            DraroDorShareDialog instance = DraroDorShareDialog.Companion.create(first, DraroDorActivity.getArgsOf(this.this$0).getFrom());
            FragmentManager supportFragmentManager = this.this$0.getSupportFragmentManager();
            String tag = "";
            // The dialog is shown under an empty tag, so it cannot be told apart by tag in the
            // fragment manager.
            instance.show(supportFragmentManager, tag);
            EventDispatcher.get().post(new OnCreateDraroDor(first));
        } else {
            hasNote = false;
        }
        // hasNote is cleared only in the empty-string branch, so the helper is re-enabled exactly
        // when no share dialog was opened.
        if (!hasNote) {
            DraroDorActivity.getLifecycleHelperOf(this.this$0).setEnabled(true);
        }
    }
}
