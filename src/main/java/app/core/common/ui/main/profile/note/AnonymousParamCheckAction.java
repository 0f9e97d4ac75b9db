/*
 * Zero-argument Kotlin lambda that builds and returns the object used as this fragment's view
 * model. When invoked, it turns the stored KClass into a Java class and takes the fragment's host
 * activity. It passes those, ProfileNoteState.class, a holder built from the activity, a value
 * taken from the fragment and the fragment itself, and the user id from the note fragment's
 * arguments, to a static method on the provider singleton. Before returning, it hands the result
 * to a further static call along with the fragment and a new AlphaDimAnimatorFactory that wraps
 * this lambda.
 */
package app.core.common.ui.main.profile.note;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AnonymousParamCheckAction extends Lambda
        implements Function0 {
    public final Fragment $this_profileNoteViewModels;
    public final ProfileNoteFragment noteFragment;
    public final KClass storeOwner;

    /**
     * The host fragment, the view model class and the note fragment are captured here but not used
     * until invoke runs.
     */
    public AnonymousParamCheckAction(Fragment fragment, KClass viewModelClass, ProfileNoteFragment profileNoteFragment) {
        super(0);
        this.$this_profileNoteViewModels = fragment;
        this.storeOwner = viewModelClass;
        this.noteFragment = profileNoteFragment;
    }

    // Resolves the view model for this fragment, passing the profile's user id
    @Override
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www invoke() {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll provider = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll.INSTANCE;
        Class clazz = JvmClassMappingKt.getJavaClass(this.storeOwner);
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // must only run while the fragment has a host activity.
        FragmentActivity activity = this.$this_profileNoteViewModels.requireActivity();
        Class<ProfileNoteState> clazz2 = ProfileNoteState.class;
        Object object = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(this.$this_profileNoteViewModels);
        Fragment fragment = this.$this_profileNoteViewModels;
        // The user id is read from the note fragment's arguments each time invoke runs, not when
        // the lambda is built, so the arguments must be present by then.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www viewModel = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(provider, clazz, clazz2, new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkk(activity, object, fragment), ProfileNoteFragment.getArgs(this.noteFragment).getUserId(), null, 16, null);
        // The follow-up call receives the same object that is returned, and it runs before the
        // return, with the lambda itself passed in through AlphaDimAnimatorFactory.
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, this.$this_profileNoteViewModels, null, new AlphaDimAnimatorFactory(this), 2, null);
        return viewModel;
    }
}
