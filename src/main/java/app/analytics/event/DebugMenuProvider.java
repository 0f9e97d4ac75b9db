package app.analytics.event;

import app.analytics.ui.loading.LoadingView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public final class DebugMenuProvider<T> implements Consumer<Disposable> {
	public final WeakReference reference;

	@Override
	public final void accept(Disposable it) {
		LoadingView loadingView = (LoadingView)this.reference.get();
		if (loadingView != null) {
			loadingView.showLoading(true);
		}

	}

	public DebugMenuProvider(WeakReference reference) {
		this.reference = reference;
	}
}
