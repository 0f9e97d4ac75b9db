/*
 * Fluent setters for a collect item model. Each one returns the builder, so calls can be chained.
 */
package com.lornerix.app.search.collect.list;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectModel;

public interface CollectItemModelBuilder {
    CollectItemModelBuilder model(SearchCollectModel model);

    CollectItemModelBuilder id(CharSequence id);
}
