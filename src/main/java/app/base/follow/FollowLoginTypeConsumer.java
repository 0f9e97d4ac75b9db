/*
 * RxJava consumer that, on each Unit emission, starts LoginActivity from the fragment, using an
 * intent built from the stored context and the fixed argument 1.
 */
package app.base.follow;

import android.content.Context;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.user.login.LoginActivity;

public final class FollowLoginTypeConsumer<T> implements
		io.reactivex.functions.Consumer<kotlin.Unit> {
	public final FollowFragment followFragment;
	public final Context context;

	public FollowLoginTypeConsumer(FollowFragment followFragment, Context context) {
		this.followFragment = followFragment;
		this.context = context;
	}

	@Override
	public final void accept(kotlin.Unit it) {
		// Passing 1 is what sets this consumer apart from FollowLoginConsumer, which passes 2.
		this.followFragment.startActivity(LoginActivity.Companion.newIntent(this.context, 1));
	}
}
