/*
 * Shares a model through WxController: a toast appears when the controller reports the app is
 * missing; otherwise the model is shared as a mini program, a web page or plain text, depending on
 * its fields.
 */
package app.share.base2

import android.widget.Toast
import app.base.AssociatedRecipeUpdater
import app.share.ShareEvent
import app.share.platform.WxController
import com.selrolix.dalsaren.shareloginlib.R
import com.selrolix.dalsaren.shareloginlib.Share

class RecipeItem(private val wxController: WxController, share: Share) :
    ShareItem(3, R.drawable.ic_wx, "微信好友", share) {

  companion object

  override fun onShare() {
    val isInstalled = wxController.isWxInstalled()
    when (isInstalled) {
      false ->
          Toast.makeText(wxController.context.applicationContext, "您还没有安装微信", Toast.LENGTH_SHORT)
              .show()
      true -> {
        // A non-empty mini-program path takes priority over the model type.
        if (model.wxMiniPath.isNotEmpty()) {
          wxController.shareMiniProgram(
              model.url,
              model.wxMiniUserName,
              model.wxMiniPath,
              model.title,
              model.text,
              model.miniProgramPic)
        } else {
          // Only type "HTML" shares a web page with the picture; any other type, including an
          // empty one, shares just the text. Both calls pass 3 as the last argument.
          when (model.type) {
            "HTML" -> wxController.shareWebPage(model.url, model.title, model.text, model.pic, 3)
            else -> wxController.shareText(model.text, 3)
          }
          AssociatedRecipeUpdater.get()
              .record(ShareEvent("wechat", model.type, model.url, model.source))
        }
      }
    }
  }
}
