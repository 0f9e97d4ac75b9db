/*
 * One-argument function object that handles a failed note request: it logs the Throwable, clears
 * the fragment's loading flag and shows a failure toast.
 */
package core.common.lib.ui.note.list.observer;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;

public final class BannerModel
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public final NoteFragment fragment;

    public final void onError(Throwable it) {
        core.common.lib.log.AppLog.Companion.debug("NoteFragment", "error = " + it);
        NoteFragment.setLoading(this.fragment, false);
        this.fragment.showToast("请求失败");
    }

    @Override
    public Object invoke(Object obj) {
        onError((Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }

    public BannerModel(NoteFragment noteFragment) {
        super(1);
        this.fragment = noteFragment;

    }
}
