package com.selrolix.dalsaren.recipe

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyViewHolder
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.FlowFragment
import com.selrolix.dalsaren.ui.main.flow.views.RecipeView
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.video.fragment.VideoHorizontalFragment
import com.selrolix.dalsaren.ui.video.fragment.VideoItemDetailFragment
import com.selrolix.dalsaren.ui.video.fragment.VideoItemPlayFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Lets the network threads answer: idles the main looper until [get] gives a value (60 s at most). */
fun <T : Any> waitFor(get: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        get()?.let { return it }
        Thread.sleep(200)
    }
    ShadowLooper.idleMainLooper()
    return get() ?: error("timed out waiting")
}

fun FragmentManager.allFragments(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.allFragments() }

/** The first recipe row of the home feed (or the row of recipe [id]), scrolled into view. */
fun feedRecipe(home: HomeActivity, id: String? = null): View? {
    val flow = home.supportFragmentManager.allFragments().filterIsInstance<FlowFragment>().firstOrNull { it.arg.id == "-1" }
    val list = flow?.view?.let { findAll(it, RecyclerView::class.java) }?.firstOrNull() ?: return null
    for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { ((list.getChildViewHolder(it) as? EpoxyViewHolder)?.model as? RecipeView)?.let { m -> id == null || m.recipe.recipe?.id == id } == true }
            ?.let { return it }
    }
    return null
}

fun <T : View> findAll(root: View, cls: Class<T>): List<T> {
    val own = if (cls.isInstance(root)) listOf(cls.cast(root)!!) else emptyList()
    val g = root as? ViewGroup ?: return own
    return own + (0 until g.childCount).flatMap { findAll(g.getChildAt(it), cls) }
}

/** Taps the first recipe of the home feed (or recipe [id]) and opens the page that the tap starts. */
fun openRecipeFromFeed(home: HomeActivity = AppLauncher.openHome(), id: String? = null): RecipeVideoActivity {
    waitFor { feedRecipe(home, id) }.performClick()
    ShadowLooper.idleMainLooper()
    return openVideoPage(shadowOf(home).nextStartedActivity ?: error("the feed started nothing"))
}

fun openVideoPage(intent: Intent): RecipeVideoActivity {
    check(intent.component?.className == RecipeVideoActivity::class.java.name) { "started ${intent.component}" }
    val page = Robolectric.buildActivity(RecipeVideoActivity::class.java, intent).setup().get()
    ShadowLooper.idleMainLooper()
    return page
}

/** The recipe page that the video pager shows now. */
fun currentRecipe(page: RecipeVideoActivity): VideoHorizontalFragment = waitFor {
    page.supportFragmentManager.findFragmentByTag("f" + page.binding.pager.currentItem) as? VideoHorizontalFragment
}

fun playPage(recipe: VideoHorizontalFragment): VideoItemPlayFragment = waitFor {
    recipe.childFragmentManager.fragments.filterIsInstance<VideoItemPlayFragment>().firstOrNull { it.view != null }
}

/** Swipes up from the video to the recipe's details (ingredients and steps). */
fun detailPage(recipe: VideoHorizontalFragment): VideoItemDetailFragment {
    recipe.requireView().findViewById<ViewPager2>(R.id.vp2ItemVideo).currentItem = 1
    return waitFor { recipe.childFragmentManager.fragments.filterIsInstance<VideoItemDetailFragment>().firstOrNull { it.view != null } }
}

/** The texts that the detail list shows, every row bound (the list is laid out tall enough for all). */
fun detailTexts(detail: VideoItemDetailFragment): List<String> {
    val list = detail.requireView().findViewById<RecyclerView>(R.id.sv_recipe)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 40000)
    return AppLauncher.screenText(list)
}

/** Lays the detail list out and taps the first row whose item is of [type]. */
fun tapDetailRow(detail: VideoItemDetailFragment, type: Class<*>, index: Int = 0) {
    val list = detail.requireView().findViewById<RecyclerView>(R.id.sv_recipe)
    waitFor {
        detailTexts(detail)
        val data = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
        (0 until list.childCount).map { list.getChildAt(it) }.filter { type.isInstance(data.getOrNull(list.getChildAdapterPosition(it))) }.getOrNull(index)
    }.performClick()
    ShadowLooper.idleMainLooper()
}

/** What the stand-in server answers now, for checking what the app stored there. */
fun serverGet(path: String): String =
    java.net.URL("http://127.0.0.1:${com.selrolix.dalsaren.StubServer.port}/$path").readText()

/** The first shown view under [root] whose text is [text]. */
fun findText(root: View, text: String): View? =
    findAll(root, android.widget.TextView::class.java).firstOrNull { it.isShown && it.text.toString() == text }

/** Posts a form to the stand-in server (test set-up of server state; the form names the session). */
fun serverPost(path: String, form: String) {
    val c = java.net.URL("http://127.0.0.1:${com.selrolix.dalsaren.StubServer.port}/$path").openConnection() as java.net.HttpURLConnection
    c.requestMethod = "POST"; c.doOutput = true
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    c.outputStream.use { it.write(form.toByteArray()) }
    check(c.responseCode == 200) { "$path: ${c.responseCode}" }
}
