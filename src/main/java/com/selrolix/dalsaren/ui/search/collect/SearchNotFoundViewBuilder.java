/*
 * Builder contract exposing only a chained string-key id setter.
 */
package com.selrolix.dalsaren.ui.search.collect;

public interface SearchNotFoundViewBuilder {
  SearchNotFoundViewBuilder id(CharSequence id);
}
