/*
 * Handles taps on push notifications that carry custom JSON: the payload is parsed with Gson, the
 * click is recorded in the push record store, and the page type of the payload's link picks the
 * screen to open. Every route starts activities through ActivityChain with a home intent marked by
 * homeWith, either alone or underneath another screen. Link types not listed, JSON errors and any
 * other exception fall back to the plain home intent from openDefault.
 */
package app.push

import android.content.Context
import android.content.Intent
import app.base.ActivityChain
import app.base.ActivityChain.homeWith
import app.base.AssociatedRecipeUpdater
import app.data.push.PushRecordStore
import app.analytics.event.DeepLinkPaths
import app.analytics.event.EventTracker
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.selrolix.dalsaren.model.push.OnClickPushAction
import com.selrolix.dalsaren.model.push.Push
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity

class NotificationClickHandler : UmengNotificationClickHandler() {
  companion object {
    private const val TAG = "NotificationClickHandler"
  }

  /**
   * One Gson instance is reused for every click this handler receives.
   */
  private val parser = Gson()

  override fun dealWithCustomAction(context: Context, message: UMessage) {
    Logger.debug(
      TAG,
      "dealWithCustomAction click -- msg.custom = ${message.custom}"
    )
    // Every exception thrown while parsing or routing is caught in this method, and the home
    // screen is opened instead.
    try {
      // message.custom holds the JSON text; malformed text throws JsonSyntaxException, which the
      // first catch turns into the default home screen.
      val content = parser.fromJson(message.custom, Push.Content::class.java)
      val webLink = content.l
      // The click is recorded with content.pt and content.pid before any routing, so it is already
      // stored even if opening a screen later throws.
      PushRecordStore.getInstance()
        .recordClick(content.pt, content.pid)
        .markHandled()

      // The page type comes from the link; any result not matched below, including one
      // DeepLinkPaths cannot classify, goes to openDefault.
      when (DeepLinkPaths.getPageType(webLink)) {
        "notification" -> {
          openNotifications(context)
        }
        "note" -> {
          openNote(context)
        }
        "pick-then-create" -> {
          openPickThenCreate(context)
        }
        "recipe" -> {
          // The recipe id is read from the same link that gave the page type.
          val recipeId = DeepLinkPaths.getRecipeId(webLink)
          openVideo(context, recipeId)
        }
        "collect" -> {
          openCollect(context)
        }
        "user" -> {
          openUser(context)
        }
        "webview" -> {
          // For web links the whole link is handed to AssociatedRecipeUpdater before the home
          // screen starts.
          AssociatedRecipeUpdater.get()
            .onClickPush(OnClickPushAction(webLink))
          openWebview(context)
        }
        else -> openDefault(context)
      }
    } catch (e: JsonSyntaxException) {
      openDefault(context)
    } catch (e: Exception) {
      // Any error other than a JSON syntax error is logged, and the home screen is opened.
      Logger.debug(TAG, "dealWithCustomAction-- error- $e")
      openDefault(context)
    }
  }

  fun openVideo(context: Context, recipeId: String) {
    val activity = RecipeVideoDelegateActivity.newIntent(context, recipeId)
    // The home intent comes first and the video intent last, so startActivities shows the video on
    // top with home below it; pressing back returns to home.
    val tasks =
      arrayOf(
        ActivityChain.chain(
          Intent(context, HomeActivity::class.java).homeWith()
        ),
        activity
      )

    context.startActivities(tasks)
    // The view is tracked only after the activities are started, with "push" as the source and an
    // empty second argument.
    EventTracker.trackShowVideo(recipeId, "", "push")
  }

  fun openNote(context: Context) {
    openNotifications(context)
  }

  fun openWebview(context: Context) {
    context.startActivity(
      ActivityChain.chain(
        HomeActivity.newIntent(context, 6).homeWith()
      )
    )
  }

  fun openUser(context: Context) {
    context.startActivity(
      ActivityChain.chain(
        HomeActivity.newIntent(context, 3).homeWith()
      )
    )
  }

  fun openCollect(context: Context) {
    context.startActivity(
      ActivityChain.chain(
        HomeActivity.newIntent(context, 5).homeWith()
      )
    )
  }

  fun openNotifications(context: Context) {
    context.startActivity(
      ActivityChain.chain(
        HomeActivity.newIntent(context, 2).homeWith()
      )
    )
  }

  fun openPickThenCreate(context: Context) {
    context.startActivity(
      ActivityChain.chain(
        HomeActivity.newIntent(context, 4).homeWith()
      )
    )
  }

  /**
   * Uses the newIntent overload that takes no number, unlike the other routes.
   */
  fun openDefault(context: Context) {
    context.startActivity(
      ActivityChain.chain(
        HomeActivity.newIntent(context).homeWith()
      )
    )
  }

}
