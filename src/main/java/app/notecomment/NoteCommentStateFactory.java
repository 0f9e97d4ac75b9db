package app.notecomment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.mvrx.MvRxViewModelStoreOwner;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class NoteCommentStateFactory extends Lambda implements Function0 {
    public final Fragment fragment;
    public final KClass owner;
    /**
     * Its result is cast to String and used twice: once as the store key for the arguments and
     * once as the key in the view model request.
     */
    public final Function0 keyFactory;

    @Override
    public final Www invoke() {
        Www result;
        // Fails fast with IllegalArgumentException before anything is read or stored when the
        // activity lacks the store the later cast needs.
        if (!(this.fragment.requireActivity() instanceof MvRxViewModelStoreOwner)) {
            throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
        }
        final Illllllllllllllllllllllllll provider = Illllllllllllllllllllllllll.INSTANCE;
        final Class viewModelClass = JvmClassMappingKt.getJavaClass(this.owner);
        final FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        final Fragment fragment = this.fragment;
        final Function0 keyFactory = this.keyFactory;
        final Object args = Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(fragment);
        final FragmentActivity ownerActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(ownerActivity, "requireActivity()");
        if (!(ownerActivity instanceof MvRxViewModelStoreOwner)) {
            throw new IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!");
        }
        // register the fragment arguments under the view model key
        ((MvRxViewModelStoreOwner) ownerActivity).getMvrxViewModelStore().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww((String) keyFactory.invoke(), args);
        // The trailing 16 is a Kotlin default-argument bitmask. 16 = 1<<4 marks the fifth argument
        // after the provider, the null, as taking its default.
        final Www viewModel = Illllllllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(provider, viewModelClass, NoteCommentState.class, new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2(activity, args), (String) this.keyFactory.invoke(), null, 16, null);
        // Mask 2 = 1<<1 marks the null that follows the fragment as defaulted.
        Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, this.fragment, null, new ChartInvalidator(this), 2, null);
        result = viewModel;
        return result;
    }
    
    public NoteCommentStateFactory(final Fragment fragment, final KClass owner, final Function0 keyFactory) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
        this.keyFactory = keyFactory;
    }
}
