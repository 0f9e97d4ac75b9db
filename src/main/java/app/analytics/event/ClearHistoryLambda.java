/*
 * Passes two singleton instances, CollectRequest.INSTANCE and ClearHistoryAction.INSTANCE, to
 * static methods on RxAndroidPlugins and Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 when init is called.
 */
package app.analytics.event;

import io.reactivex.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;
import io.reactivex.android.plugins.RxAndroidPlugins;

public final class ClearHistoryLambda {
	public static final ClearHistoryLambda INSTANCE = new ClearHistoryLambda();

	// Registers the app-wide Rx handlers.
	public final void init() {
		RxAndroidPlugins.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(CollectRequest.INSTANCE);
		Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(ClearHistoryAction.INSTANCE);
	}
}
