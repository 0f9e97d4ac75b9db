/*
 * Renders a search item that carries only a text message: convert writes the item's text into the
 * row's single text view, and layout and viewType give the adapter this row's layout and type
 * code.
 */
package app.client.common.search.result.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;

public final class EmptySearchProvider extends BaseItemProvider<ShareItem.EmptyItem, BaseViewHolder> {
   @Override
   public void convert(BaseViewHolder viewHolder, ShareItem.EmptyItem item, int position) {
      TextView textView = (TextView)viewHolder.getView(R.id.item_search_empty_TextView);
      textView.setText(item.getText());
   }

   @Override
   public int layout() {
      return 2131493065;
   }

   @Override
   public int viewType() {
      return 1623;
   }
}
