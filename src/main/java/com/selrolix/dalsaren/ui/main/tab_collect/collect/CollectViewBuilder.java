/*
 * Chained setter contract for a collect row: click listener, CollectItem and string id, each
 * returning the builder.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect;

import android.view.View;

/**
 * Generated file. Do not modify! 
 */
public interface CollectViewBuilder {
  CollectViewBuilder clickListener(View.OnClickListener clickListener);

  CollectViewBuilder item(CollectItem item);

  CollectViewBuilder id(CharSequence id0);
}
