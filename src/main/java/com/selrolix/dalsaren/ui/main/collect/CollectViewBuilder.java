/*
 * Fluent setup contract for a collected-item row model that sets the item, the click listener and
 * the id, with each call returning the builder.
 */
package com.selrolix.dalsaren.ui.main.collect;

import android.view.View;

public interface CollectViewBuilder {
  CollectViewBuilder setItem(CollectItem item);

  CollectViewBuilder setOnClickListener(View.OnClickListener onClick);

  CollectViewBuilder id(CharSequence id);
}
