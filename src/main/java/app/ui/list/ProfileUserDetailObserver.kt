/*
 * Abstract list item with a fixed view type whose holder adds nothing beyond ArticleHolder.
 */
package app.ui.list

import app.common.item.ArticleItem
import app.ui.base.common.support.ArticleHolder

abstract class ProfileUserDetailObserver : ArticleItem<ProfileUserDetailObserver.Holder>() {

    override fun getViewType(): Int {
        return 659
    }

    class Holder : ArticleHolder()
}
