/*
 * Kotlin one-argument lambda used as an error callback: it clears the fragment's loading flag
 * through its synthetic accessor, then shows a fixed failure toast.
 */
package app.base.follow;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;

public final class FollowErrorHandler extends
		kotlin.jvm.internal.Lambda implements
		kotlin.jvm.functions.Function1 {
	public final FollowFragment followFragment;

	public FollowErrorHandler(FollowFragment followFragment) {
		super(1);
		this.followFragment = followFragment;
	}

	public final void handleError(Throwable it) {
		FollowFragment.access$setLoading(this.followFragment, false);
		this.followFragment.showToast("请求失败");
	}

	@Override
	public Object invoke(Object o) {
		handleError((Throwable) o);
		return kotlin.Unit.INSTANCE;
	}
}
