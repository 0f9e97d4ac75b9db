/*
 * Renders a ProfileUserDetailObserver as a thumbnail row and, on tap, opens the note screen for
 * that item's recipe. The adapter picks this provider by the view type it returns and inflates the
 * layout it returns. convert loads the item's own image; onClick builds note arguments from the
 * recipe and the DraroDor, starts NoteActivity, then logs the event.
 */
package app.feed.provider.highlight;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

import app.analytics.event.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorProfileClickListener extends BaseItemProvider<ProfileUserDetailObserver, BaseViewHolder> {
    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public int layout() {
        return 2131493050;
    }

    @Override // com.chad.library.adapter.base.provider.BaseItemProvider
    public int viewType() {
        // Key the adapter uses to route items to this provider; it differs from the 105 returned
        // by TagSelectionObserver, so the two row kinds are told apart.
        return 112;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ProfileUserDetailObserver profileUserDetailObserver, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(profileUserDetailObserver, "data");
        ImageView imageView = (ImageView) baseViewHolder.getView(2131297009);
        // Shows the tiny rendition of the item's own image, not the recipe's image that onClick
        // passes on to the note screen.
        Glide.with(imageView).load(profileUserDetailObserver.getImage().getTinyRes()).into(imageView);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, ProfileUserDetailObserver profileUserDetailObserver, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(profileUserDetailObserver, "data");
        Context context = baseViewHolder.itemView.getContext();
        NoteActivity.Companion companion = NoteActivity.Companion;
        Context context3 = baseViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "helper.itemView.context");
        String id = profileUserDetailObserver.getRecipe().getId();
        RemotePic image = profileUserDetailObserver.getRecipe().getImage();
        String str;
        // A missing recipe image and a missing tiny rendition both fall back to an empty string,
        // so this argument is never null.
        if (image == null || (str = image.getTinyRes()) == null) {
            str = "";
        }
        // The DraroDor id is passed as text, e.g. an id of 42 becomes "42".
        String valueOf = String.valueOf(profileUserDetailObserver.getDraroDor().getId());
        context.startActivity(companion.newIntent(context3, new NoteFragment.NoteFragmentArgs(0, null, 0, null, null, null, id, str, null, false, false, valueOf, 0, 0, 0, null, 63290, null)));
        // Logged only after startActivity returns, tagged with the recipe_detail source.
        AnalyticsTracker.INSTANCE.trackShowNoteList("recipe_detail");
    }
}
