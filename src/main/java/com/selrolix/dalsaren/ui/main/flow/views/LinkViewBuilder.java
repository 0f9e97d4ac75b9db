package com.selrolix.dalsaren.ui.main.flow.views;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

/**
 * A builder interface for {@link LinkView_}
 *
 */
public interface LinkViewBuilder {

  /**
   * Each setter returns the builder so calls can be chained.
   */
  LinkViewBuilder id(CharSequence key);

  LinkViewBuilder link(FlowFeed.Link link);
}
