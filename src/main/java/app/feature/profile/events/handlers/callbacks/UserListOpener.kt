/*
 * Opens UserListActivity from a ProfileFragment when called with an id, passing that id and the
 * fragment's userId as extras.
 */
package app.feature.profile.events.handlers.callbacks

import android.content.Intent
import android.os.Bundle

import com.selrolix.dalsaren.ui.main.profile.ProfileFragment
import com.selrolix.dalsaren.ui.user.UserListActivity

class UserListOpener(private val fragment: ProfileFragment) :
    Function1<Int, Unit> {
    override fun invoke(usrId: Int) {
        val context = fragment.context
        val bundle: Bundle = UserListActivity.generateBundle(
            usrId,
            userId = fragment.userId
        )
        val intent = Intent(
            context, UserListActivity::class.java
        )
        // Extras are set before launch so the started activity receives them.
        intent.putExtras(bundle)
        fragment.startActivity(intent)
    }
}
