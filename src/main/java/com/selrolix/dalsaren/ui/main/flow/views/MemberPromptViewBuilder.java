package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

/**
 * A builder interface for {@link MemberPromptView_}
 *
 */
public interface MemberPromptViewBuilder {

  /**
   * Each setter returns the builder so calls can be chained.
   */
  MemberPromptViewBuilder id(CharSequence key);

  MemberPromptViewBuilder onClick(View.OnClickListener onClick);
}
