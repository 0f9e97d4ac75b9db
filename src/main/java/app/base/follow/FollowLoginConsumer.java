/*
 * RxJava consumer that, on each Unit emission, starts LoginActivity from the fragment, using an
 * intent built from the stored context and the fixed argument 2.
 */
package app.base.follow;

import android.content.Context;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.user.login.LoginActivity;

public final class FollowLoginConsumer<T> implements
		io.reactivex.functions.Consumer<kotlin.Unit> {
	public final FollowFragment followFragment;
	public final Context context;

	public FollowLoginConsumer(FollowFragment followFragment, Context context) {
		this.followFragment = followFragment;
		this.context = context;
	}

	@Override
	public final void accept(kotlin.Unit it) {
		// Passing 2 is what sets this consumer apart from FollowLoginTypeConsumer, which passes 1.
		this.followFragment.startActivity(LoginActivity.Companion.newIntent(this.context, 2));
	}
}
