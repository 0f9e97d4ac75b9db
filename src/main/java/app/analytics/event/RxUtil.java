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
	public static Observable showLoading(Observable $this$loading, LoadingHandler loadingHandler, boolean atFirst, int $i$f$loading, Object $this$loading_u24default) {

		if (($i$f$loading & 2) != 0) {
			atFirst = false;
		}

		return showLoading($this$loading, loadingHandler, atFirst);
	}

	// Shows the loading view on subscribe and hides it again; the view is only held weakly.
	public static final <T> Observable<T> showLoading(Observable<T> $this$loading, LoadingHandler loadingHandler, boolean atFirst) {
		// Both callbacks share this one reference, so the stream never keeps the view alive.
		WeakReference wakeWrapper = new WeakReference(loadingHandler);

		// ShowLoadingConsumer shows the loading view, and HideLoadingAction hides it
		// again.
		return $this$loading.doOnSubscribe(new ShowLoadingConsumer(wakeWrapper)).doFinally(new HideLoadingAction(wakeWrapper));
	}

	public static final Scheduler getIoScheduler() {
		// Work scheduled here runs on the same pool as AsyncTask jobs.
		return Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Returns the same container so additions can be chained.
	 */
	public static final CompositeDisposable plus(CompositeDisposable $this$plus, Disposable disposable) {
		$this$plus.add(disposable);
		return $this$plus;
	}
}
