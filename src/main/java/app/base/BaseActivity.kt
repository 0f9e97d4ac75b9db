/*
 * Gives screens a shared base that pins font scale to 1, styles the window and status bar white,
 * and reports keyboard visibility changes to an event bus. Coroutines started through launch and
 * async run on the main dispatcher under one supervisor job, which onDestroy cancels. The keyboard
 * layout listener is added in onPostCreate and removed in onDestroy. The floating pin view is
 * attached in onPostCreate and refreshed in onPostResume only while isOpenPin is true. Analytics
 * pause and resume calls follow the matching lifecycle callbacks.
 */
package app.base

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.selrolix.dalsaren.common.Bus
import com.selrolix.dalsaren.common.StatusBarHelper
import com.draberia.dalsaren.common.ui.LoadingDialog
import com.selrolix.dalsaren.common.ui.LoadingView
import com.selrolix.dalsaren.data.user.UserInfo
import com.selrolix.dalsaren.model.KeyboardEvent
import com.selrolix.dalsaren.ui.base.EmptyAnimObserver
import com.selrolix.dalsaren.util.FloatingPinViewManager
import com.selrolix.dalsaren.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity(), BaseView, LoadingView {

    /**
     * Subclasses override this with false to skip both attaching the pin view in onPostCreate and
     * updating it in updatePinViewInContentView.
     */
    open val isOpenPin = true

    private val isAttachPinView = AtomicBoolean(false)

    val pinManager by lazy(NONE) { FloatingPinViewManager(this) }
    val rxPermissions by lazy(NONE) { RxPermissions(this) }

    /**
     * The keyboard listener is added to and removed from this view's tree observer, so an override
     * must return the same view at both points.
     */
    open val activityRootView: View by lazy(NONE) { findViewById<View>(android.R.id.content) }

    companion object {
        const val TAG = "BaseActivity"
        const val KEYBOARD_HEIGHT_EST = 200
        const val LC_BASEACTIVITY_ARGS = "lc_baseactivity_args"
    }
    /**
     * With SupervisorJob, one failing child coroutine does not cancel the others. Once onDestroy
     * cancels the job, any coroutine launched later is cancelled at once.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun <V> actArgs(): ReadOnlyProperty<Activity, V> = ActivityArgs()

    /**
     * The block runs on the main thread unless a dispatcher passed in context replaces
     * Dispatchers.Main for that coroutine.
     */
    fun launch(context: CoroutineContext = EmptyCoroutineContext,
               start: CoroutineStart = CoroutineStart.DEFAULT,
               block: suspend CoroutineScope.() -> Unit): Job
            = coroutineScope.launch(context, start, block)

    /**
     * Because the parent is a supervisor job, a failure stays in the returned Deferred and is
     * rethrown by await instead of reaching the scope.
     */
    fun async(context: CoroutineContext = EmptyCoroutineContext,
              start: CoroutineStart = CoroutineStart.DEFAULT,
              block: suspend CoroutineScope.() -> Unit): Deferred<Unit>
            = coroutineScope.async(context, start, block)

    // Keeps the layout independent of the system font size setting
    override fun getResources(): Resources {
        val res = super.getResources()
        val configuration = res.configuration
        // Every resource lookup resets the scale, so a system font setting of 1.3 still renders sp
        // sizes as at 1.0.
        configuration.fontScale = 1f
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        setTheme(com.selrolix.dalsaren.R.style.AppTheme)
        lifecycle.addObserver(EmptyAnimObserver(this))
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        StatusBarHelper.setLightMode(window, true)
        window.statusBarColor = Color.WHITE
    }

    override fun onDestroy() {
        activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardObserver)
        // Cancelling the job cancels every coroutine started through launch or async on this
        // screen.
        coroutineScope.coroutineContext.cancel()
        loadingDialog.dismiss()
        pinManager.detach()
        super.onDestroy()
    }

    // Reports keyboard show/hide changes of the root view to onKeyBoardVisibleStateChanged
    private val keyboardObserver: ViewTreeObserver.OnGlobalLayoutListener = KeyboardObserver(this)

    /**
     * The default logs the change and posts a KeyboardEvent on the bus. An override that skips
     * super stops that event.
     */
    open fun onKeyBoardVisibleStateChanged(isVisible: Boolean, keyboardHeight: Int) {
        Log.d(TAG, "onKeyBoardVisibleStateChanged-- isVisible = $isVisible, keyboardHeight = $keyboardHeight")
        Bus.get().post(KeyboardEvent(isVisible, keyboardHeight))
    }

    /**
     * True only when UserInfo.id holds at least one character.
     */
    val loggedIn: Boolean
        get() = UserInfo.id.length > 0

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardObserver)
        if (isOpenPin) pinManager.attach()
    }

    override fun onPostResume() {
        super.onPostResume()
        updatePinViewInContentView()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * runOnUiThread lets callers on any thread toggle the dialog, and it runs at once when already
     * on the UI thread.
     */
    override fun showLoading(show: Boolean) = runOnUiThread {
        if (show) loadingDialog.show() else loadingDialog.dismiss()
    }

    /**
     * Lazy with NONE uses no locking, so first access should happen on one thread. showLoading
     * keeps to this by running on the UI thread.
     */
    private val loadingDialog: LoadingDialog by lazy(NONE) { LoadingDialog(this) }

    /**
     * An AutoDispose scope provider bound to this activity's lifecycle.
     */
    val lifecycleScope: AndroidLifecycleScopeProvider by lazy(NONE) { AndroidLifecycleScopeProvider.from(this) }

    fun updatePinViewInContentView() {
        if(isOpenPin) pinManager.updateInContentView()
    }
}
