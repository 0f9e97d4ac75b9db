/*
 * Kotlin one-argument lambda that takes a pair of a FollowModel list and a string. It clears the
 * fragment's loading flag, then hands the fragment's load service and a FollowStateHandler
 * wrapping this pair to a static helper on Ill.
 */
package app.base.follow;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Ill;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;

import java.util.List;

public final class FollowListHandler extends
		kotlin.jvm.internal.Lambda implements
		kotlin.jvm.functions.Function1 {
	public final FollowFragment followFragment;

	public FollowListHandler(FollowFragment followFragment) {
		super(1);
		this.followFragment = followFragment;
	}

	public final void handle(kotlin.Pair<? extends List<FollowModel>, String> it) {
		// Loading is cleared first, before the state callback is handed on.
		FollowFragment.access$setLoading(this.followFragment, false);
		Ill.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(FollowFragment.access$getLoadService$p(this.followFragment),
				new FollowStateHandler(this, it));
	}

	@Override
	public Object invoke(Object o) {
		// The raw Pair cast is unchecked, so the element types are not verified here.
		handle((kotlin.Pair) o);
		return kotlin.Unit.INSTANCE;
	}
}
