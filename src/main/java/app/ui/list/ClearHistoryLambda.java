/*
 * Draws DebugMenuProvider entries as list rows and handles taps on them. convert loads the
 * recipe's small image into the row's ImageView with Glide, then sets the title text. onClick
 * opens the video screen for the same recipe id and records a tracking event with the recipe id,
 * name and a fixed source label.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

import app.analytics.event.EventTracker;
import kotlin.jvm.internal.Intrinsics;

public final class ClearHistoryLambda extends BaseItemProvider<DebugMenuProvider, BaseViewHolder> {
    @Override
    public int viewType() {
        return 111;
    }
    @Override
    public int layout() {
        return 2131493036;
    }
    public void convert(BaseViewHolder helper, DebugMenuProvider data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        Recipe recipe = data.getRecommendedRecipe();
        ImageView imageView = (ImageView)helper.getView(R.id.imageView);
        RemotePic image = recipe.getImage();
        String url;
        // No load is started when the recipe has no image or the image has no small-resolution
        // URL, so the view is left as it is.
        if(image !=null && (url=image.getSmallRes()) !=null){
            Glide.with(imageView).load(url).into(imageView);
        }

        TextView textView = (TextView)helper.getView(R.id.textView);
        // Title is the optional adjective followed by the recipe name
        StringBuilder sb = new StringBuilder();
        // The adjective is added only when non-null and non-empty, and nothing is put between it
        // and the name: adjective "Spicy" with name "Soup" gives "SpicySoup".
        if (recipe.getNameAdj() != null && recipe.getNameAdj().length() > 0) {
            sb.append(recipe.getNameAdj());
        }

        sb.append(recipe.getName());
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(sb.toString());
    }

    public void onClick(BaseViewHolder helper, DebugMenuProvider data, int position) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(data, "data");
        Context context = helper.itemView.getContext();
        Context context1 = context;
        // The intent carries only the recipe id, and the row's own context both builds and starts
        // it.
        Intent intent = RecipeVideoDelegateActivity.Companion.createIntent(context, data.getRecommendedRecipe().getId());
        context1.startActivity(intent);
        // The event is sent after the activity has been started, with
        // "recipe_detail_recommendation" as its source.
        EventTracker.INSTANCE.trackShowVideo(data.getRecommendedRecipe().getId(), data.getRecommendedRecipe().getName(), "recipe_detail_recommendation");
    }
}
