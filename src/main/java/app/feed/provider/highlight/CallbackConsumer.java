/*
 * Adapter item provider that binds a RecipeParamItem into its row layout. It builds a styled text
 * from the name, followed by a separator string and the value when a value exists. It then sets
 * that text and the item's icon resource on the row's views. The layout and view type it returns
 * are fixed constants.
 */
package app.feed.provider.highlight;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import org.jetbrains.annotations.NotNull;

public final class CallbackConsumer extends BaseItemProvider<RecipeParamItem, BaseViewHolder> {
   @Override
   public void convert(@NotNull BaseViewHolder helper, @NotNull RecipeParamItem data, int position) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append(data.getName());
      boolean hasName = false;
      // The span is applied only for a non-empty name, because a span from 0 to 0 would cover
      // nothing.
      if (data.getName().length() > 0) {
         hasName = true;
      }

      if (hasName) {
         // The span is set before anything else is appended, and its range ends at the name's
         // length.
         builder.setSpan(new StyleSpan(1), 0, data.getName().length(), 17);
      }

      if (data.getValue() != null) {
         View itemView = helper.itemView;
         // The separator is read from a string resource through the row's context, and only when a
         // value is present.
         String separator = itemView.getContext().getString(com.selrolix.dalsaren.R.string.name_value_separator);
         builder.append(separator);
         builder.append(data.getValue());
      }

      helper.setText(2131297008, builder);
      helper.setImageResource(2131297007, data.getIconRes());
   }

   @Override
   public int layout() {
      return 2131493048;
   }

   @Override
   public int viewType() {
      return 102;
   }
}
