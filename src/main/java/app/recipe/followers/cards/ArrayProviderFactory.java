/*
 * Renders and handles clicks for recipe-notes cards built from AppLogger items inside a
 * BaseItemProvider-based list. convert sizes three square thumbnails from the screen width and
 * writes a styled summary from buildSummary. It then fills the thumbnails from the first notes'
 * micro-resolution images. onClick opens NoteActivity for the card's recipe, passing the recipe id
 * and its tiny-resolution image URL. No state is kept between calls; everything comes from the
 * AppLogger passed in.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

import app.base.DimensionUtils;
import app.analytics.event.ScreenUtils;
import app.base.ShopGridAdapter;

public final class ArrayProviderFactory extends BaseItemProvider<AppLogger, BaseViewHolder> {
    @Override
    public int layout() {
        return 2131493017;
    }

    @Override
    public int viewType() {
        return 108;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppLogger data, int i) {
        ImageView imageView = (ImageView) baseViewHolder.getView(2131296941);
        TextView textView = (TextView) baseViewHolder.getView(2131296940);
        ImageView imageView2 = (ImageView) baseViewHolder.getView(2131296942);
        ImageView imageView3 = (ImageView) baseViewHolder.getView(2131296944);
        ImageView imageView4 = (ImageView) baseViewHolder.getView(2131296943);
        float f = ScreenUtils.getScreenWidth(this.mContext);
        Context context = this.mContext;
        // Each thumbnail takes a third of the screen width less 129dp.
        int dipToPx = (int) ((f - DimensionUtils.dipToPx(129, context)) / 3);
        // For example, on a 1080px-wide screen at 3x density, 129dp is 387px, so each side is
        // (1080 - 387) / 3 = 231px. The division result is truncated to an int.
        imageView2.getLayoutParams().height = dipToPx;
        imageView2.getLayoutParams().width = dipToPx;
        imageView3.getLayoutParams().height = dipToPx;
        imageView3.getLayoutParams().width = dipToPx;
        imageView4.getLayoutParams().height = dipToPx;
        imageView4.getLayoutParams().width = dipToPx;
        imageView.setImageResource(com.selrolix.dalsaren.R.mipmap.ic_follower_card_placeholder);
        Context context2 = this.mContext;
        // The summary uses the full note count, even when more than three notes exist.
        textView.setText(buildSummary(context2, data.getRecipe().getName(), data.getNotes().size()));
        int size = data.getNotes().size();
        // The holder may have shown another card before, so the slots are cleared first. Without
        // this, a card with fewer notes would keep stale thumbnails in its unused slots.
        imageView2.setImageDrawable(null);
        imageView3.setImageDrawable(null);
        imageView4.setImageDrawable(null);
        // Only the first three notes get a thumbnail, though the summary counts every note. With
        // fewer than three notes, the remaining slots are left empty.
        for (int i2 = 0; i2 < size; i2++) {
            RemotePic image = data.getNotes().get(i2).getImage();
            String str;
            // A note with no image, or an image with no micro-resolution URL, passes an empty
            // string to loadImage.
            if (image == null || (str = image.getMicroRes()) == null) {
                str = "";
            }
            if (i2 == 0) {
                ShopGridAdapter.Companion.get().loadImage(str, imageView2);
            } else if (i2 == 1) {
                ShopGridAdapter.Companion.get().loadImage(str, imageView3);
            } else if (i2 == 2) {
                ShopGridAdapter.Companion.get().loadImage(str, imageView4);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, AppLogger data, int i) {
        Context context = this.mContext;
        NoteActivity.Companion companion = NoteActivity.Companion;
        String id = data.getRecipe().getId();
        RemotePic image = data.getRecipe().getImage();
        String str;
        // A recipe with no image, or an image with no tiny-resolution URL, sends an empty string
        // as the image argument.
        if (image == null || (str = image.getTinyRes()) == null) {
            str = "";
        }
        // Only the recipe id and the image string come from the item. All other arguments are
        // fixed.
        context.startActivity(companion.newIntent(context, new NoteFragment.NoteFragmentArgs(0, null, 0, null, null, null, id, str, null, false, false, null, 0, 0, 0, null, 65342, null)));
    }

    /**
     * Joins the pieces with single spaces into one Chinese sentence telling the user that the
     * saved recipe has gained more notes. Both the recipe name and the count followed by 条 carry a
     * StyleSpan over their full length. For example, name "Mapo Tofu" and 5 give "你收藏的 Mapo Tofu
     * 又多了 5条 美味的笔记，去看看吧～".
     */
    public final Spannable buildSummary(Context context, String str, int i) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new StyleSpan(1), 0, spannableStringBuilder.length(), 17);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(i + "条");
        spannableStringBuilder2.setSpan(new StyleSpan(1), 0, spannableStringBuilder2.length(), 17);
        SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder("你收藏的");
        // Appending the two spannable builders keeps their spans, so only the name and count are
        // styled in the result.
        spannableStringBuilder3.append(" ").append(spannableStringBuilder).append(" ").append("又多了").append(" ").append(spannableStringBuilder2).append(" ").append("美味的笔记，去看看吧～");
        return spannableStringBuilder3;
    }
}
