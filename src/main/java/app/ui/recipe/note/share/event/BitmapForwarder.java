/*
 * Callback that takes a Throwable and, whatever the error is, posts the note id captured at
 * construction to the note id event of the activity's view model.
 */
package app.ui.recipe.note.share.event;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BitmapForwarder extends Lambda implements Function1 {
	public final DraroDorActivity this$0;
	public final String $noteId$inlined;

	public BitmapForwarder(DraroDorActivity draroDorActivity, String str) {
		// Arity 1 matches the single-argument Function1 contract.
		super(1);
		this.this$0 = draroDorActivity;
		this.$noteId$inlined = str;
	}

	@Override
	public Object invoke(Object obj) {
		// The generic entry point casts its argument to Throwable before delegating, then always
		// returns Unit.
		invoke((Throwable) obj);
		return Unit.INSTANCE;
	}

	// On failure the stored note id is posted instead of a result.
	public final void invoke(Throwable th) {
		DraroDorActivity.getViewModelOfActivity(this.this$0).getNoteIdEvent().post(this.$noteId$inlined);
	}
}
