/*
 * Opens the login screen on click, starting LoginActivity from the owning DiscoveryModelsBuilder's
 * fragment with the clicked view's context.
 */
package app.ui.common.feed.discovery.feed.common

import android.view.View
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder
import com.selrolix.dalsaren.ui.user.login.LoginActivity

class LoginClickListener(val owner: DiscoveryModelsBuilder) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.fragment.startActivity(
            LoginActivity.createIntent(v.context)
        )
    }
}
