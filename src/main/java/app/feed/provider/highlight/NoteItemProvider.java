/*
 * Binds one feed row for a note: the author's avatar, name and note count, plus the note text, on
 * a rounded light-grey background. Tapping the row calls the row-level onClick, which opens the
 * note screen for that recipe and note. Tapping the avatar or the name goes to onClick(View),
 * which opens the author's profile. convert stores the author as a tag on those two views, keyed
 * by each view's own id, and onClick(View) reads that tag back. That handler therefore only finds
 * a user once convert has bound the row, and the provider itself is the shared listener for every
 * row it binds.
 */
package app.feed.provider.highlight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.recipe.NoteUser;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.user.BaseUser;
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

import java.util.Arrays;
import java.util.Locale;

import app.base.DimensionUtils;
import app.base2.UiUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class NoteItemProvider extends BaseItemProvider<BooleanIgnoringAction, BaseViewHolder> implements View.OnClickListener {
    @Override
    public int viewType() {
        return 113;
    }

    @Override
    public int layout() {
        return 2131493055;
    }

    @Override
    public void onClick(BaseViewHolder helper, BooleanIgnoringAction data,
                        int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        Context context = itemView.getContext();
        NoteActivity.Companion companion = NoteActivity.Companion;
        View itemView2 = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "helper.itemView");
        Context context1 = itemView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "helper.itemView.context");
        String id = data.getRecipe().getId();
        RemotePic image = data.getRecipe().getImage();
        // Falls back to "" when the recipe has no image or the image has no tiny version, so the
        // note screen never gets null for the thumbnail.
        String tinyRes = (image == null || (tinyRes = image.getTinyRes()) == null) ? "" : tinyRes;
        // The numeric note id is passed as text, so id 42 becomes "42".
        String valueOf = String.valueOf(data.getNote().getId());
        // Only the recipe id, its thumbnail and the note id are set here. Every other positional
        // argument is zero, null or false.
        context.startActivity(companion.createIntent(context1, new NoteFragment.NoteFragmentArgs(0, null, 0, null, null, null, id,
                tinyRes, null, false, false, valueOf, 0, 0, 0, null, 63294, null)));
    }

    @Override
    public void convert(BaseViewHolder helper, BooleanIgnoringAction data,
                        int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");

        View itemView = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
        // The background is built only while the view has none, so a recycled holder keeps the
        // drawable it already has and no new one is allocated.
        if (itemView.getBackground() == null) {
            View itemView1 = helper.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView1, "helper.itemView");
            int parseColor = Color.parseColor("#F6F6F6");
            Integer integer = 6;
            View itemView2 = helper.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "helper.itemView");
            Context context = itemView2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "helper.itemView.context");
            // The corner radius is 6 dp, converted to pixels with this view's context.
            itemView1.setBackground(UiUtils.createRoundedCornerDrawable(parseColor, DimensionUtils.dipToPx(integer, context)));
        }

        NoteUser user = data.getNote().getUser();
        DraroDor note = data.getNote();
        ImageView imageView = (ImageView) helper.getView(R.id.iv_note_avatar);
        TextView userNameTV = (TextView) helper.getView(R.id.tv_note_user_name);
        TextView userNRecipeTV = (TextView) helper.getView(R.id.tv_note_user_notes);
        TextView noteContentTV = (TextView) helper.getView(R.id.tv_note_personal_cmmt);
        // The avatar is loaded only when the user, its image and the tiny URL are all non-null.
        // Otherwise Glide is not called at all.
        if (user != null) {
            RemotePic image = user.getImage();
            if (image != null) {
                String tinyRes = image.getTinyRes();
                if (tinyRes != null) {
                    Glide.with(imageView).load(tinyRes).into(imageView);
                }
            }
        }
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        // The author is tagged under the view's own id so onClick(View) can read it with
        // v.getTag(v.getId()). When there is no author, null is stored and a tap does nothing.
        imageView.setTag(imageView.getId(), user);
        Intrinsics.checkNotNullExpressionValue(userNameTV, "userNameTV");
        userNameTV.setTag(userNameTV.getId(), user);
        String name;
        // A missing user or a missing name both end up as an empty label.
        if (user != null) {
            name = user.getName();
        } else {
            name = "";
        }
        if (name == null) {
            name = "";
        }
        userNameTV.setText(name);
        Intrinsics.checkNotNullExpressionValue(userNRecipeTV, "userNRecipeTV");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
        View itemView3 = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "helper.itemView");
        String string = itemView3.getContext().getString(R.string.xx_notes);
        Intrinsics.checkNotNullExpressionValue(string, "helper.itemView.context.\u2026String(R.string.xx_notes)");
        // Without a user the count is 0. The count is formatted with Locale.US, so its digits do
        // not follow the device locale.
        Object[] os = {user != null ? Integer.valueOf(user.getNNotes()) : 0};
        String format = String.format(locale, string, Arrays.copyOf(os, os.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        userNRecipeTV.setText(format);

        Intrinsics.checkNotNullExpressionValue(noteContentTV, "noteContentTV");
        String text = note.getText();
        // Missing note text is shown as an empty string.
        if (text == null) {
            text = "";
        }
        noteContentTV.setText(text);

        // Both views share this provider as their listener and are told apart by id in
        // onClick(View).
        imageView.setOnClickListener(this);
        userNameTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the avatar and name views react. A click from any other view id is ignored.
        if (v.getId() == R.id.iv_note_avatar || v.getId() == R.id.tv_note_user_name) {
            BaseUser user;
            Object tag = v.getTag(v.getId());
            // Any tag that is not a BaseUser, null included, is treated as no user, so the cast
            // below cannot throw.
            if (!(tag instanceof BaseUser)) {
                tag = null;
            }
            user = (BaseUser) tag;
            if (user != null) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                // The profile screen receives the user's id under the "id" extra.
                intent.putExtra("id", user.getId());
                v.getContext().startActivity(intent);
            }
        }
    }
}
