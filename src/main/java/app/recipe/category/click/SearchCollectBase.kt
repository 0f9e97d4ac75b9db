/*
 * Declares an abstract list item whose view holder is an empty QqShareItem subclass.
 */
package app.recipe.category.click

import app.base.ArticleItem
import app.ui.executor.QqShareItem

abstract class SearchCollectBase : ArticleItem<SearchCollectBase.Holder>() {
    class Holder : QqShareItem()
}
