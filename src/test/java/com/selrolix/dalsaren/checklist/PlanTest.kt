package com.selrolix.dalsaren.checklist

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.plan.PlanActionFragment
import com.selrolix.dalsaren.ui.main.plan.PlanChangeFragment
import com.selrolix.dalsaren.ui.main.plan.PlanFeedFragment
import com.selrolix.dalsaren.ui.main.plan.PlanPreviousFragment
import com.selrolix.dalsaren.ui.main.plan.PlanShareDialogFragmentFragment
import com.selrolix.dalsaren.ui.main.plan.PlanTipFragment
import com.selrolix.dalsaren.ui.main.plan.PlanTaskLayout
import com.selrolix.dalsaren.ui.main.plan.intro.PlanIntroFragment
import com.selrolix.dalsaren.ui.main.plan.question.PlanQuestionnaireFragment
import com.selrolix.dalsaren.ui.main.plan.replace.ReplacePlanDialogFragment
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.webview.WebFragmentViewFragment
import android.webkit.WebView
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlanTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    private inline fun <reified T : Fragment> shown(home: HomeActivity): T = waitFor(T::class.java.simpleName) {
        home.supportFragmentManager.allFragments().filterIsInstance<T>().lastOrNull { it.view != null && it.isAdded }
    }

    /** Signs in (with no plan joined yet) and opens the plan tab. */
    private fun openPlanTab(phone: String): Pair<HomeActivity, PlanFeedFragment> {
        StubServer.post("plan/stop.json", "sk=" + StubServer.login(phone))
        val home = AppLauncher.openHome()
        home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(1).performClick()
        return home to waitFor("plan tab") { home.supportFragmentManager.findFragmentByTag("1") as? PlanFeedFragment }
    }

    /** From the plan list: the customised plan's intro, then its questionnaire, answered with [answers]. */
    private fun answerQuestionnaire(home: HomeActivity, plan: PlanFeedFragment, vararg answers: String) {
        tapRow({ plan.requireView() }, "新手入门")
        tap({ shown<PlanIntroFragment>(home).requireView() }, "开始定制")
        answer(home, "创建定制计划", *answers)
    }

    private fun answer(home: HomeActivity, button: String, vararg answers: String) {
        val quiz = shown<PlanQuestionnaireFragment>(home)
        // The questionnaire's button is drawn (its rounded background) under the questions.
        waitFor("questionnaire button") { quiz.requireView().findViewById<View>(R.id.button).takeIf { it.background != null && it.top > quiz.requireView().findViewById<View>(R.id.list).top } }
        // An answer shows checked (white on the theme colour) once the list is rebuilt; a tap on a row being rebuilt is lost.
        answers.forEach { answer ->
            waitFor<TextView>("'$answer' checked") {
                layOutTall(quiz.requireView())
                val tag = findAll(quiz.requireView(), TextView::class.java).firstOrNull { it.text.toString() == answer && it.isShown }
                if (tag != null && tag.currentTextColor == Color.WHITE) tag else { tag?.performClick(); null }
            }
        }
        tap({ quiz.requireView() }, button)
    }

    private fun feed(plan: PlanFeedFragment, shows: String) = runCatching { waitFor("'$shows' in the plan feed") {
        listTexts(plan.requireView()).takeIf { t -> t.any { shows in it } }
    } }.getOrElse { throw AssertionError(listTexts(plan.requireView()).toString(), it) }

    @Test
    fun memberMakesChangesReplacesAndLooksBackOnAPlan() {
        // A member made by the test's own call (the stand-in billing sells none).
        StubServer.loginAsMember("13900000002")
        val (home, plan) = openPlanTab("13900000002")
        // Questionnaire: a beginner gets the beginner's plan, whose first lesson the feed shows.
        answerQuestionnaire(home, plan, "刚开始学", "家常菜")
        feed(plan, "第1课")
        // Replace: a lesson recipe's change button lists other recipes; the one picked takes its place.
        waitFor("change button") {
            findAll(plan.requireView(), PlanTaskLayout::class.java).flatMap { findAll(it, View::class.java) }.firstOrNull { it.id == R.id.button && it.isShown }
        }.performClick()
        val replace = shown<ReplacePlanDialogFragment>(home)
        val pick = waitFor("replaceable recipes") { listTexts(replace.requireView()).firstOrNull() }
        tapRow({ replace.requireView() }, pick)
        // (in the first lesson, which ends where the second begins)
        waitFor("replaced") { listTexts(plan.requireView()).takeWhile { it != "第2课" }.takeIf { t -> t.any { pick in it } } }
        // Change: the title's action opens the change sheet, which asks the questions again.
        tap({ plan.requireView() }, "操作")
        tap({ shown<PlanChangeFragment>(home).requireView() }, "调整计划")
        answer(home, "重新生成计划", "经常做饭", "汤羹")
        assertFalse("第1课" in feed(plan, "第1天"))
        // Previous plans: the title's action sheet opens this plan's past days (none on its first day).
        tap({ plan.requireView() }, "操作")
        tap({ shown<PlanActionFragment>(home).requireView() }, "查看过往餐单")
        val previous = shown<PlanPreviousFragment>(home)
        val history = waitFor("history feed") { previous.childFragmentManager.fragments.filterIsInstance<PlanFeedFragment>().firstOrNull { it.view != null } }
        feed(history, "暂无数据")
    }

    @Test
    fun aQuestionnaireThatFailedToLoadRetriesOnATap() {
        val (home, plan) = openPlanTab("13900000007")
        tapRow({ plan.requireView() }, "新手入门")
        StubServer.stop()
        try {
            tap({ shown<PlanIntroFragment>(home).requireView() }, "开始定制")
            val quiz = shown<PlanQuestionnaireFragment>(home)
            waitFor("the failed load's retry") { findText(quiz.requireView().also { layOutTall(it) }, "重试") }
            StubServer.start()
            tapRow({ quiz.requireView() }, "重试")
            waitFor("the questions") { findText(quiz.requireView().also { layOutTall(it) }, "刚开始学") }
        } finally {
            StubServer.start()
        }
    }

    /** Opens the plan tab of a signed-in member as it stands. */
    private fun memberPlanTab(phone: String): Pair<HomeActivity, PlanFeedFragment> {
        StubServer.loginAsMember(phone)
        val home = AppLauncher.openHome()
        home.findViewById<BottomBar>(R.id.bottomBar).getTabAt(1).performClick()
        return home to waitFor("plan tab") { home.supportFragmentManager.findFragmentByTag("1") as? PlanFeedFragment }
    }

    /** The page a web view was given, fetched from the stand-in as the web view would. */
    private fun served(web: WebView) = shadowOf(web).lastLoadedUrl.also {
        assertTrue(it, it.startsWith("http://127.0.0.1:${StubServer.port}/"))
    }.let { URL(it).readText() }

    @Test
    fun aDaysTipLinkOpensItsSheet() {
        StubServer.post("plan/join.json", "sk=${StubServer.loginAsMember("13900000031")}&plan_id=401")
        val (home, plan) = memberPlanTab("13900000031")
        tapRow({ plan.requireView() }, "看看怎么备菜")
        val sheet = shown<PlanTipFragment>(home)
        assertTrue("番茄炒蛋" in served(findAll(sheet.requireView(), WebView::class.java).single()))
    }

    @Test
    fun aFinishedPlanShowsItsCardAndSharesItsDays() {
        // The seed's 晚餐打卡员 joined the 7-day plan in October: every day of it is past.
        val (home, plan) = memberPlanTab("13900000029")
        val card = waitFor("finished card") { plan.requireView().findViewById<View>(R.id.planCompletedViewScroller).takeIf { it.isShown } }
        assertTrue("祝贺你已完成7天快手晚餐。与朋友分享你的成果吧！" in AppLauncher.screenText(card))
        findAll(card, TextView::class.java).single { it.text.toString() == "已完成" }.performClick()
        val share = shown<PlanShareDialogFragmentFragment>(home)
        val web = waitFor("plan page") { share.childFragmentManager.fragments.filterIsInstance<WebFragmentViewFragment>().firstOrNull() }
        // The page's card has room in the (full-screen) share dialog.
        waitFor("card laid out") { web.view?.takeIf { it.height > 0 } }
        val html = served(waitFor("web view") { web.getWebView() })
        assertTrue(html, "7天快手晚餐" in html && "第7天：葱油拌面、可乐鸡翅、番茄炒蛋" in html)
    }

    @Test
    fun nonMemberIsSentToPayAndKeepsSeeingThePlanList() {
        val (home, plan) = openPlanTab("13900000005")
        answerQuestionnaire(home, plan, "经常做饭", "烘焙")
        val pay = waitFor("prime page") { shadowOf(home).nextStartedActivity }
        assertEquals(PrimeActivity::class.java.name, pay.component?.className)
        // Unpaid, the tab lists the plans instead of the plan's days.
        plan.onRefresh()
        assertFalse("第1天" in feed(plan, "7天快手晚餐"))
    }

    @Test
    fun nonMemberIsSentToPayForAMembersPlan() {
        val (home, plan) = openPlanTab("13900000006")
        tapRow({ plan.requireView() }, "7天快手晚餐")
        tap({ shown<PlanIntroFragment>(home).requireView() }, home.getString(R.string.join_plan_prime))
        assertEquals(PrimeActivity::class.java.name, waitFor("prime page") { shadowOf(home).nextStartedActivity }.component?.className)
    }
}
