/*
 * One-argument callback that receives a string and posts it to the note id event of the activity's
 * view model, which is looked up through DraroDorActivity on every call.
 */
package app.ui.recipe.note.share.event;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileVisibilityObserver extends Lambda implements Function1 {
	public final DraroDorActivity this$0;
	public final String $noteId$inlined;

	public ProfileVisibilityObserver(DraroDorActivity draroDorActivity, String str) {
		super(1);
		this.this$0 = draroDorActivity;
		this.$noteId$inlined = str;
	}

	@Override
	public Object invoke(Object obj) {
		invoke((String) obj);
		return Unit.INSTANCE;
	}

	public final void invoke(String str) {
		// The value posted is the argument received, not the id stored at construction.
		DraroDorActivity.getViewModelOfActivity(this.this$0).getNoteIdEvent().post(str);
	}
}
