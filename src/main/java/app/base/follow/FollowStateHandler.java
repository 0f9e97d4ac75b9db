/*
 * State callback that FollowListHandler creates for one list result. It passes the pair's list to
 * a helper to get a model. On the first request, it publishes that model's create time to the
 * fragment's task-delivery view model.
 */
package app.base.follow;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

import java.util.List;

public final class FollowStateHandler extends
		kotlin.jvm.internal.Lambda implements
		kotlin.jvm.functions.Function1 {
	public final FollowListHandler outer;
	public final kotlin.Pair result;

	public final void handleState(FollowState state) {
		FollowModel model = (FollowModel) Wwwwwwwwwwwwwwwwwwwwwwwww
				.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Kkkkkkkkk(
						(List) result.getFirst());
		// Nothing is published when the helper yields null or when the state is not the first
		// request. Otherwise the posted value is the pair (false, createTime).
		if (model != null && state.isFirstRequest()) {
			FollowFragment.access$getTaskDeliveryRecordViewModel$p(this.outer.followFragment).getTaskDelivery()
					.setValue(new kotlin.Pair<>(false, model.getCreateTime()));
		}

	}

	@Override
	public Object invoke(Object o) {
		handleState((FollowState) o);
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * The outer handler is kept only to reach its fragment.
	 */
	public FollowStateHandler(FollowListHandler outer, kotlin.Pair result) {
		super(1);
		this.outer = outer;
		this.result = result;
	}
}
