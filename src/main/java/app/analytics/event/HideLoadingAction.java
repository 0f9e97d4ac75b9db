/*
 * An Rx Action that calls showLoading(false) on a LoadingHandler it reaches only through a weak
 * reference.
 */
package app.analytics.event;

import com.selrolix.dalsaren.common.ui.LoadingHandler;
import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;

public final class HideLoadingAction implements Action {
	public final WeakReference reference;

	@Override
	public final void run() {
		LoadingHandler loadingView = (LoadingHandler)this.reference.get();
		// Once the handler has been garbage-collected, run does nothing.
		if (loadingView != null) {
			loadingView.showLoading(false);
		}

	}

	public HideLoadingAction(WeakReference reference) {
		this.reference = reference;
	}
}
