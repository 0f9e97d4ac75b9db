/*
 * Runs a feedback chat screen: a message list, a text box that sends on the keyboard's send
 * action, and an image button that uploads one picked picture. Messages come from
 * FeedbackViewModel, through Rx streams for loading, paging and sending and through LiveData for
 * pushed messages and flags, and go into Controller, whose adapter backs the RecyclerView. After
 * each change the list scrolls to its last index. onCreate must check login first, then build the
 * views and controller, fetch the first page and only then bind listeners, because the listeners
 * and observers use the lateinit controller. hasMore and visibleHeight are shared between the
 * scroll and layout listeners and the view model callbacks.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.luck.picture.lib.PictureSelector
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.createPermissionResultCaller
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.autoDisposeObservable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.isAtTop
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import app.base.core.util.KeyboardUtil
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.openImageGallery
import com.selrolix.dalsaren.util.ktx.toUriAndPath
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LcFeedbackActivityV2 : BaseActivity() {

  companion object {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not a BaseActivity, because Android
     * requires a new task when an activity is started from a non-activity context.
     */
    fun start(context: Context) {
      context.startActivity(Intent(context, LcFeedbackActivityV2::class.java).apply {
        if (context !is BaseActivity) {
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
      })
    }
  }

  // view
  private val toolbar by bindView<ChunchunToolbar>(R.id.toolbar)
  private val recyclerView by bindView<LCRecyclerView>(R.id.recyclerView)
  private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
  private val etInput by bindView<EditText>(R.id.etInput)
  private val ivPickPic by bindView<ImageView>(R.id.ivPickPic)

  @SuppressLint("ClickableViewAccessibility")
  private fun bindListeners() {
    ivPickPic.setOnClickListener {
      // The picker opens only from permissionControl's success callback, after storage permission
      // is granted.
      permissionControl.launch(this)
    }
    etInput.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEND) {

        // 发送消息
        etInput.text?.length
        KeyboardUtil.hideKeyboard(etInput)
        // The emitted message is appended and scrolled into view, and doFinally clears the input
        // whether sending succeeds or fails.
        viewModel.sendText(etInput.text?.trim().toString()).doOnNext {
          controller.insertNewMsg(it)
          recyclerView.scrollToPosition(controller.currentData!!.size - 1)
        }.doFinally {
          etInput.text.clear()
        }.doOnError {
          it.printStackTrace()
        }.autoDisposeObservable(AndroidLifecycleScopeProvider.from(this)).subscribe()
      }
      // Returning false leaves the action unconsumed, so the editor's default handling still runs.
      return@setOnEditorActionListener false
    }

    // Scrolls only when the list's height shrinks, for example from 1800 to 1100 px; growth or an
    // unchanged height does nothing.
    recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
      // 监听RecyclerView的高度变化
      val currentHeight = recyclerView.height

      if (currentHeight < visibleHeight) {
        recyclerView.smoothScrollBy(0, 0)
      }
      visibleHeight = currentHeight
    }
    // Any scroll gesture over the list hides the keyboard, and returning false does not claim the
    // gesture.
    val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
      override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
      ): Boolean {
        KeyboardUtil.hideKeyboard(etInput)
        return false
      }
    })
    // Returns false so the RecyclerView still receives every touch and scrolls normally.
    recyclerView.setOnTouchListener { view, motionEvent ->
      gestureDetector.onTouchEvent(motionEvent)
      return@setOnTouchListener false
    }

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        //获取到RecyclerView滚动到顶部的事件
        // 拉取历史消息
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.isAtTop && !swipeRefreshLayout.isRefreshing && hasMore) {
          // Sets the spinner before loading, so the isRefreshing check blocks a second page
          // request until loadMoreMsgs clears it.
          swipeRefreshLayout.isRefreshing = true
          loadMoreMsgs()
        }
      }
    })
    // Pull-to-refresh reloads the first page, which replaces the list instead of adding older
    // messages.
    swipeRefreshLayout.setOnRefreshListener {
      fetchMsgs()
    }

    // Messages pushed through msgLiveData are appended the same way as sent text.
    viewModel.msgLiveData.observe(this) {
      controller.insertNewMsg(it)
      recyclerView.scrollToPosition(controller.currentData!!.size - 1)
    }
    // This Boolean becomes hasMore, so false stops the top-of-list paging until fetchMsgs sets it
    // back to true.
    viewModel.loadingLiveData.observe(this) {
      hasMore = it
    }
    viewModel.sendingLiveData.observe(this) {
      showProgress(it)
    }
  }


  private fun loadInitialData() {
    fetchMsgs()
    viewModel.trackReadMsg()
  }

  /**
   * Returns true when the user is not logged in, after closing the screen; onCreate then returns
   * before any layout or listener is set up.
   */
  private fun checkLoggedIn(): Boolean {
    if (!checkLogin(this)) {
      finish()
      ToastUtil.show("请先登录")
      return true
    }
    return false
  }

  private fun initView() {
    toolbar.backListener = { finish() }

    toolbar.titleText = "留言"
    recyclerView.layoutManager = LinearLayoutManager(this)
    // The callback lets message items open the gallery through this activity.
    controller = Controller(object : Controller.Callback {
      override fun openGallery(args: GalleryFragment.GalleryFragmentArgs) =
        this@LcFeedbackActivityV2.openGallery(args)
    })
    recyclerView.adapter = controller.adapter
  }

  /**
   * Last height seen by the layout listener; MAX_VALUE makes sure the first layout never counts as
   * a shrink.
   */
  private var visibleHeight = Int.MAX_VALUE

  private var hasMore = true

  private lateinit var controller: Controller

  private val viewModel by viewModels<FeedbackViewModel>()

  /**
   * Asks for external storage read and write; the failure message and dialog texts come from
   * app-context string resources.
   */
  private val permissionControl = createPermissionResultCaller {
    defaultFailMessage = LCApp.appContext.getString(R.string.permission_request_fail_msg)
    setDialogHelper(
      positiveButton = LCApp.appContext.getString(R.string.setting),
      message = LCApp.appContext.getString(R.string.permission_request_msg)
    )
    permissions = arrayOf(
      permission.READ_EXTERNAL_STORAGE,
      permission.WRITE_EXTERNAL_STORAGE
    )
    success = {
      launchImagePicker()
    }
  }

  /**
   * Built on first use. setCancelable(false) keeps it up until sendingLiveData reports false.
   */
  private val progressDialog by lazy { ProgressDialog(this) }

  /**
   * 上传发送图片
   */
  private fun showProgress(show: Boolean) {
    if (show) {
      progressDialog.apply {
        setCancelable(false)
        setMessage("正在上传...")
        show()
      }
    } else {
      progressDialog.dismiss()
    }
  }

  /**
   * Empty or null pages insert nothing, and doFinally clears the spinner on completion, error or
   * disposal.
   */
  private fun loadMoreMsgs() {
    viewModel.loadNextPage().doOnNext {
      if (!it.second.isNullOrEmpty()) {
        controller.insertNewMsgs(it.second.toList())
      }
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        swipeRefreshLayout.isRefreshing = false
      }
      .autoDisposeObservable(AndroidLifecycleScopeProvider.from(this))
      .subscribe()
  }

  /**
   * 请求新的消息
   */
  private fun fetchMsgs() {
    viewModel.load()
      .doOnNext {
        // asReversed returns a reversed view, so it is copied into an ArrayList before being
        // handed to the controller.
        controller.setData(ArrayList(it.second.asReversed()))
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .autoDisposeObservable(AndroidLifecycleScopeProvider.from(this))
      .subscribe({
        // Runs for each emission after doOnNext has set the data; the error branch only stops the
        // spinner.
        swipeRefreshLayout.isRefreshing = false
        hasMore = true
        recyclerView.scrollToPosition(controller.currentData!!.size - 1)
      }, { e ->
        swipeRefreshLayout.isRefreshing = false
        e.printStackTrace()
      })
  }

  private fun launchImagePicker() {
    PictureSelector.create(this).openImageGallery(1, 1, false, ILaunchStateListener().apply {
      // The single picked result is turned into a URI-and-path value and uploaded as a one-item
      // list.
      onResultSingle = {
        viewModel.uploadImages(listOf(toUriAndPath(it)))
      }
    })
  }

  private fun openGallery(args: GalleryFragment.GalleryFragmentArgs) =
    startActivity(GalleryActivity.createIntent(this, args))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (checkLoggedIn()) return
    setContentView(R.layout.activivity_feedback_v2)
    initView()
    loadInitialData()
    bindListeners()
  }

  override fun onDarkModeChanged(isDarkMode: Boolean) {
    super.onDarkModeChanged(isDarkMode)
    // The background is lightColors.background in dark mode and white otherwise; the toolbar gets
    // the same flag.
    window?.decorView?.setBackgroundColor(
      if (isDarkMode) lightColors.background else Color.WHITE
    )
    toolbar.darkMode = isDarkMode
  }
}
