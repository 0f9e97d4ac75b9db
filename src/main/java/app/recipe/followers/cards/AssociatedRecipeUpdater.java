/*
 * Binds one list row type and handles taps on it, for an item saying that a user commented on a
 * note. convert fills the row: it loads the recipe and note thumbnails into one image view, then
 * the commenter's avatar, a message that starts with the commenter's name, and the quoted comment
 * on a rounded grey background. Tapping the avatar opens the commenter's profile through
 * ActionConsumer. Tapping the row opens the note screen for the item's note.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DimensionUtils;
import app.base2.UiUtils;
import app.base2.ShareItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.user.User;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AssociatedRecipeUpdater extends BaseItemProvider<ActionItemProvider, BaseViewHolder>  {

    @Override
    public void onClick(BaseViewHolder helper, ActionItemProvider data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        View view = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "helper.itemView");
        Context context = view.getContext();
        // If the row's context is null, the tap does nothing and no note screen is started.
        if (context != null) {
            // Only the note id, converted to a string, changes from row to row; every other
            // argument passed to the note screen is fixed.
            context.startActivity(NoteActivity.Companion.newIntent(context, new NoteFragment.NoteFragmentArgs(4, String.valueOf(data.getNote().getId()), 0, null, null, null, null, null, null, false, false, null, 0, 0, 0, null, 65020, null)));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ActionItemProvider data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        Context context = itemView.getContext();
        View singleView = helper.getView(R.id.item_recipe_comment_replied_single_iv);
        Intrinsics.checkNotNullExpressionValue(singleView, "helper.getView(\n        …omment_replied_single_iv)");
        ImageView ivComment = (ImageView)singleView;
        View textView = helper.getView(R.id.item_recipe_comment_replied_text);
        Intrinsics.checkNotNullExpressionValue(textView, "helper.getView(R.id.item…ipe_comment_replied_text)");
        TextView tvCommentText = (TextView)textView;
        View noteView = helper.getView(R.id.item_recipe_comment_replied_note_iv);
        Intrinsics.checkNotNullExpressionValue(noteView, "helper.getView(\n        …_comment_replied_note_iv)");
        ImageView ivRecipe = (ImageView)noteView;
        View quoteView = helper.getView(R.id.item_recipe_comment_replied_quote);
        Intrinsics.checkNotNullExpressionValue(quoteView, "helper.getView(\n        …pe_comment_replied_quote)");
        TextView quote = (TextView)quoteView;
        // Each picture below loads only when both the picture and its micro-resolution URL are
        // non-null; otherwise no load call is made for that view.
        RemotePic image = data.getRecipe().getImage();
        String microRes;
        if (image != null){
            microRes = image.getMicroRes();
            if (microRes != null){
                ShareItem.Companion.get().loadImage(microRes,ivRecipe);
            }
        }
        // The note picture goes into the same view as the recipe picture, so when both exist the
        // note picture is requested last.
        image = data.getNote().getImage();
        if (image != null){
            microRes = image.getMicroRes();
            if (microRes != null){
                ShareItem.Companion.get().loadImage(microRes,ivRecipe);
            }
        }

        Intrinsics.checkNotNullExpressionValue(context, "context");
        tvCommentText.setText(this.buildMessage(context, data.getUser()));
        RemotePic userImage = data.getUser().getImage();
        if (userImage != null){
            microRes = userImage.getMicroRes();
            if (microRes != null){
                ShareItem.Companion.get().loadImage(microRes, ivComment);
            }
        }

        // A new listener is created on every bind and holds this row's item, so a reused view
        // opens the profile of the user it currently shows.
        ivComment.setOnClickListener(new ActionConsumer(context, data));
        quote.setText(data.getNoteComment().getText());
        int backgroundColor = Color.parseColor("#F6F6F6");
        Integer cornerRadiusDp = 7;
        Context quoteContext = quote.getContext();
        Intrinsics.checkNotNullExpressionValue(quoteContext, "quoteTextView.context");
        // The corner radius is 7 dp converted to pixels for the quote view's display, and the
        // background is rebuilt on every bind.
        quote.setBackground(UiUtils.createRoundedCornerDrawable(backgroundColor, DimensionUtils.dipToPx(cornerRadiusDp, quoteContext)));
    }

    /**
     * Builds the row text as the user's name in bold followed by a fixed suffix; the context
     * parameter is not read.
     */
    public final SpannableStringBuilder buildMessage(Context context, User user) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(user.getName());
        // Style 1 is bold, and the span covers only the name. For example, a name of length 3 is
        // bold on characters 0 to 3, and the suffix appended after it stays regular.
        builder.setSpan(new StyleSpan(1), 0, user.getName().length(), 17);

        builder.append("\u7ed9\u4f60\u7684\u7b14\u8bb0\u7559\u8a00\u4e86");
        return builder;
    }

    @Override
    public int layout() {
        // The row layout resource id, given as a raw number.
        return 2131493018;
    }

    @Override
    public int viewType() {
        // The type key the adapter uses to route items to this provider.
        return 104;
    }
}
