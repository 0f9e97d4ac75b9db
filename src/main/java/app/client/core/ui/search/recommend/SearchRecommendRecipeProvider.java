/*
 * Binds one recommended recipe into a row of a multi-type list and opens its video page on tap.
 * The adapter picks this provider by viewType and inflates layout(). It then calls convert, which
 * fills the image, title, difficulty and collect-count views from the entry's recipe. onClick
 * builds video arguments from the recipe id, starts the video delegate activity and records a
 * show-video event with the "search_result" source.
 */
package app.client.core.ui.search.recommend;

import app.analytics.event.EventTracker;
import app.client.core.util.image.loader.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;

public final class SearchRecommendRecipeProvider extends BaseItemProvider<SearchRecommendEntry.RecipeEntry, BaseViewHolder> {
    public SearchRecommendRecipeProvider() {
    }

    @Override
    public int layout() {
        return 2131493066;
    }

    @Override
    public int viewType() {
        return 1632;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(BaseViewHolder p0, SearchRecommendEntry.RecipeEntry p1, int p2) {
        SearchRecommendEntry.RecipeEntry item = p1;
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        // Each view is looked up by id and then cast. The Intrinsics check throws
        // IllegalStateException if the layout lacks that id, before any setter is called on a null
        // view.
        View view = p0.getView(2131297047);
        Intrinsics.checkExpressionValueIsNotNull(view, "p0.getView(R.id.item_sea…commend_RoundedImageView)");
        ImageView rv = (ImageView) view;
        View view2 = p0.getView(2131297050);
        Intrinsics.checkExpressionValueIsNotNull(view2, "p0.getView(R.id.item_search_recommend_title)");
        TextView tv_title = (TextView) view2;
        View view3 = p0.getView(2131297049);
        Intrinsics.checkExpressionValueIsNotNull(view3, "p0.getView(R.id.item_search_recommend_des)");
        TextView tv_description = (TextView) view3;
        View view4 = p0.getView(2131297048);
        Intrinsics.checkExpressionValueIsNotNull(view4, "p0.getView(R.id.item_search_recommend_collect)");
        TextView tv_collect = (TextView) view4;
        ImageLoader imageLoader = ImageLoader.Companion.get();
        RemotePic image = item.getRecipe().getImage();
        String smallRes;
        // Both a missing picture and a picture without a small resource fall back to an empty
        // string, so the loader is always given a non-null path.
        if (image == null || (smallRes = image.getSmallRes()) == null) {
            smallRes = "";
        }
        imageLoader.load(smallRes, rv);
        StringBuilder sb = new StringBuilder();
        // The adjective and name are joined with no separator. For example, "Spicy" and "Tofu"
        // become "SpicyTofu".
        sb.append(item.getRecipe().getNameAdj());
        sb.append(item.getRecipe().getName());
        tv_title.setText(sb.toString());
        // Difficulty is shown as the plain string form of its value, with no mapping to a label.
        tv_description.setText(String.valueOf(item.getRecipe().getDifficulty()));
        StringBuilder sb2 = new StringBuilder();
        sb2.append(item.getRecipe().getNColllects());
        // The suffix means "people collected", so a count of 12 is shown as "12人收藏".
        sb2.append("人收藏");
        tv_collect.setText(sb2.toString());
    }

    @Override
    public void onClick(BaseViewHolder helper, SearchRecommendEntry.RecipeEntry data, int position) {
        SearchRecommendEntry.RecipeEntry entry = data;
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(entry, "data");
        Context context = this.mContext;
        // Mask 30 leaves every argument after the recipe id at its default value.
        VideoFragment.VideoFragmentArgs videoFragmentArgs = new VideoFragment.VideoFragmentArgs(entry.getRecipe().getId(), null, false, null, null, 30, null);
        context.startActivity(RecipeVideoDelegateActivity.Companion.createIntent(context, videoFragmentArgs));
        // The event is recorded after startActivity returns, using the same recipe id and name
        // that were used to open the page.
        EventTracker.INSTANCE.trackShowVideo(entry.getRecipe().getId(), entry.getRecipe().getName(), "search_result");
    }

}
