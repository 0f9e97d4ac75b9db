/*
 * Resolves a DraroDorViewModel from the Koin container that KoinHolder gives for the held
 * activity, and does the lookup on each invoke call rather than at construction.
 */
package app.ui.recipe.note.share.event;

import app.ui.recipe.note.share.model.DraroDorViewModel;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import core.di.KoinHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DraroDorViewModelProvider extends Lambda<DraroDorViewModel> implements Function0<DraroDorViewModel> {
	public final DraroDorActivity this$0;

	public DraroDorViewModelProvider(DraroDorActivity draroDorActivity) {
		super(0);
		this.this$0 = draroDorActivity;
	}

	@Override
	public final DraroDorViewModel invoke() {
		// The lookup is by class alone, so whatever the container has registered for
		// DraroDorViewModel is returned.
		return KoinHolder.getKoinOf(this.this$0).get(DraroDorViewModel.class);
	}
}
