/*
 * Runs when a stream is subscribed and shows the loading view, which it reads through a weak
 * reference that the paired hide action also holds.
 */
package app.analytics.event;

import com.selrolix.dalsaren.common.ui.LoadingHandler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public final class ShowLoadingConsumer<T> implements Consumer<Disposable> {
	public final WeakReference reference;

	@Override
	public final void accept(Disposable it) {
		LoadingHandler loadingView = (LoadingHandler)this.reference.get();
		// Skipped once the view is collected.
		if (loadingView != null) {
			loadingView.showLoading(true);
		}

	}

	public ShowLoadingConsumer(WeakReference reference) {
		this.reference = reference;
	}
}
