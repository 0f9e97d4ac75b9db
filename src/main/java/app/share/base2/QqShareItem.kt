/*
 * Shares a model's url, title, image and text to QQ through QqController, then records a share
 * event tagged "qq". The activity is held only by a weak reference, so this item does not keep a
 * finished screen alive.
 */
package app.share.base2

import android.app.Activity
import app.base.AssociatedRecipeUpdater
import app.share.ShareEvent
import app.share.platform.QqController
import com.selrolix.dalsaren.shareloginlib.R
import com.selrolix.dalsaren.shareloginlib.Share
import java.lang.ref.WeakReference

class QqShareItem(
  private val qqController: QqController,
  private val activity: WeakReference<Activity>,
  share: Share
) : ShareItem(3, R.drawable.ic_qq, "QQ", share) {

  companion object

  override fun onShare() {
    // If the reference is already cleared the QQ call is skipped; the event record below still
    // runs.
    if (activity.get() != null) {
      qqController.shareToQq(
              activity.get()!!,
              model.url,
              model.title,
              model.imageUrl,
              model.text)
    }

    AssociatedRecipeUpdater.get()
        .record(ShareEvent("qq", model.type, model.url, model.source))
  }
}
