/*
 * Supplies an ActivityHelper for the DraroDorActivity given at construction; every invoke call
 * asks ActivityHelper.create for one, so nothing is cached here.
 */
package app.ui.recipe.note.share.event;

import app.common.ui.activity.helper.ActivityHelper;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityHelperProvider extends Lambda<ActivityHelper> implements Function0<ActivityHelper> {
	public final DraroDorActivity this$0;

	public ActivityHelperProvider(DraroDorActivity draroDorActivity) {
		// Arity 0 matches Function0, so invoke takes no arguments.
		super(0);
		this.this$0 = draroDorActivity;
	}

	@Override
	public final ActivityHelper invoke() {
		return ActivityHelper.create(this.this$0);
	}
}
