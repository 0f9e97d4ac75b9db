/*
 * Builds the MvRx view model for a note fragment when invoked as a zero-argument function. It
 * turns the stored KClass into a Java class and wraps the fragment's activity, arguments and the
 * fragment itself in a FragmentViewModelContext. It then asks MvRxViewModelProvider for an
 * instance whose state class is NoteState. Before returning, it subscribes a PairHandler that
 * holds this object, so state changes reach the same fragment.
 */
package app.note.delete;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.FragmentViewModelContext;
import com.airbnb.mvrx.MvRxExtensionsKt;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class BitmapForwarder extends Lambda<BaseMvRxViewModel> implements Function0<BaseMvRxViewModel> {
    public final Fragment $this_viewModels;
    public final KClass $storeProducer;
    public final NoteFragment this$0;

    public BitmapForwarder(Fragment fragment, KClass storeProducer, NoteFragment noteFragment) {
        super(0);
        this.$this_viewModels = fragment;
        this.$storeProducer = storeProducer;
        this.this$0 = noteFragment;
    }

    // The view model is keyed per recipe and note type; the fragment is invalidated on every state change.
    @Override // kotlin.jvm.functions.Function0
    public final BaseMvRxViewModel invoke() {
        MvRxViewModelProvider provider = MvRxViewModelProvider.INSTANCE;
        Class viewModelClass = JvmClassMappingKt.getJavaClass(this.$storeProducer);
        FragmentActivity activity = this.$this_viewModels.requireActivity();
        Object args = MvRxExtensionsKt._fragmentArgsProvider(this.$this_viewModels);
        Fragment fragment = this.$this_viewModels;
        FragmentViewModelContext viewModelContext = new FragmentViewModelContext(activity, args, fragment);
        // The NoteFragment's state must already be readable here; for example, recipe "r1" with
        // type 4 yields the key "r1_4".
        String recipeId = NoteFragment.access$getNoteState(this.this$0).getRecipeId();
        int type = NoteFragment.access$getNoteState(this.this$0).getType();
        // The trailing null and 16 are Kotlin default-argument plumbing, so the omitted fifth
        // parameter takes its default.
        BaseMvRxViewModel viewModel = MvRxViewModelProvider.get$default(provider, viewModelClass, NoteState.class, viewModelContext, recipeId + "_" + type, null, 16, null);
        // Mask 2 leaves the middle option at its default, and each state emission invokes
        // PairHandler.
        BaseMvRxViewModel.subscribe$default(viewModel, this.$this_viewModels, null, new PairHandler(this), 2, null);
        return viewModel;
    }
}
