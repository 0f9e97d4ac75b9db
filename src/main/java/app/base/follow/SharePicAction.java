/*
 * Kotlin one-argument lambda bound to a fragment and one FollowModel. Given a share-picture path
 * string, it forwards the model and the path to the fragment's sharePic accessor.
 */
package app.base.follow;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;

public final class SharePicAction extends
		kotlin.jvm.internal.Lambda implements
		kotlin.jvm.functions.Function1 {
	public final FollowFragment followFragment;
	public final FollowModel group;

	public SharePicAction(FollowFragment followFragment, FollowModel group) {
		super(1);
		this.followFragment = followFragment;
		this.group = group;
	}

	@Override
	public Object invoke(Object o) {
		// The generic entry point casts its argument to String and dispatches to the typed
		// overload. It then returns Unit, as Function1 requires.
		invoke((String) o);
		return kotlin.Unit.INSTANCE;
	}

	public final void invoke(String sharePicPath) {
		FollowFragment.access$sharePic(this.followFragment, this.group, sharePicPath);
	}
}
