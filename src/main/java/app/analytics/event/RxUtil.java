package app.analytics.event;

import com.selrolix.dalsaren.common.ui.LoadingHandler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public final class RxUtil {
	public static final Scheduler getMainScheduler() {
		return AndroidSchedulers.mainThread();
	}

	// Default-argument bridge: bit 2 of the mask resets atFirst to false.
	public static Observable showLoading(Observable observable, LoadingHandler loadingHandler, boolean atFirst, int mask, Object marker) {

		if ((mask & 2) != 0) {
			atFirst = false;
		}

		return showLoading(observable, loadingHandler, atFirst);
	}

	// Shows the loading view on subscribe and hides it again; the view is only held weakly.
	public static final <T> Observable<T> showLoading(Observable<T> observable, LoadingHandler loadingHandler, boolean atFirst) {
		// Both callbacks share this one reference, so the stream never keeps the view alive.
		WeakReference weakHandler = new WeakReference(loadingHandler);

		// ShowLoadingConsumer shows the loading view, and HideLoadingAction hides it
		// again.
		return observable.doOnSubscribe(new ShowLoadingConsumer(weakHandler)).doFinally(new HideLoadingAction(weakHandler));
	}

	public static final Scheduler getIoScheduler() {
		// Work scheduled here runs on the same pool as AsyncTask jobs.
		return Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Returns the same container so additions can be chained.
	 */
	public static final CompositeDisposable plus(CompositeDisposable disposables, Disposable disposable) {
		disposables.add(disposable);
		return disposables;
	}
}
