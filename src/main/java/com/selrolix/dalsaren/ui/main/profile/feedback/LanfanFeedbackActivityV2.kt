/*
 * Runs a feedback chat screen for a logged-in user, backed by FeedbackViewModel and a Controller
 * that owns the RecyclerView adapter. Message loads come from view model Observables that run on
 * the io scheduler, are delivered on the main thread and are pushed into the controller. LiveData
 * streams from the view model add pushed messages, update the hasMore flag and show or hide the
 * progress dialog. Images picked through Matisse come back in onActivityResult and go to
 * viewModel.addImages. initView must run before initData and initListener, because both use the
 * lateinit viewModel and controller.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.autoDispose
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.BaseActivity
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.GlideEngineAlter
import com.selrolix.dalsaren.common.infrastructure.LCGenericFileProvider
import com.selrolix.dalsaren.common.isAtBottom
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment
import com.selrolix.dalsaren.ui.user.isLoggedIn
import com.selrolix.dalsaren.util.KeyboardUtil
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LanfanFeedbackActivityV2 : BaseActivity() {
    companion object {

        /**
         * Starting an activity from a context that is not an activity needs
         * FLAG_ACTIVITY_NEW_TASK, so the flag is added only when the context is not a
         * BaseActivity.
         */
        fun start2(context: Context) {
            Intent(context, LanfanFeedbackActivityV2::class.java).let {
                if (context !is BaseActivity) {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(it)
            }
        }

    }

    private val toolbar: ChunchunToolbar by bindView(R.id.toolbar_layout)
    private val recyclerView: LCRecyclerView by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    private val etInput: EditText by bindView(R.id.et_input)
    private val ivPickPic: ImageView by bindView(R.id.iv_pick_pic)
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FeedbackViewModel

    /**
     * Called from loadingLiveData. The dialog is made non-cancelable so the user cannot dismiss it
     * while an upload runs.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.setCancelable(false)
            progressDialog.setMessage("正在上传...")
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * Appends newer messages, taken from the pair's second element, only when that collection is
     * non-empty. doFinally clears the refresh indicator that the bottom-scroll listener set, which
     * lets the next bottom-scroll load start. autoDispose ties the subscription to this activity's
     * lifecycle.
     */
    private fun loadNewMsgs() {
        viewModel.fetchNewMsgs().doOnNext {
            if (it.second.isNotEmpty()) {
                controller.insertNewMsgs(it.second.toList())
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { swipeRefreshLayout.isRefreshing = false }
            .autoDispose(AndroidLifecycleScopeProvider.from(this))
            .subscribe()
    }

    /**
     * Starts at Int.MAX_VALUE so the first global layout always counts as a shrink. For example, a
     * first height of 1800 is below MAX_VALUE.
     */
    var lastHeight: Int = Integer.MAX_VALUE

    /**
     * Mirrors hasMoreLiveData. When it is false, reaching the bottom no longer triggers
     * loadNewMsgs.
     */
    var hasMore: Boolean = true

    /**
     * Replaces the whole list with a reversed copy, so a returned [m3, m2, m1] is shown top to
     * bottom as m1, m2, m3. The refresh indicator is cleared only if pull-to-refresh had set it.
     */
    private fun loadMsgs() {
        viewModel.fetchMsgs().doOnNext {
            controller.setData(ArrayList(it.second.asReversed()))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            .autoDispose(AndroidLifecycleScopeProvider.from(this))
            .subscribe({
                // controller.currentData.size - 1 is the last index, so the view jumps to the
                // bottom entry after a reload.
                recyclerView.scrollToPosition(controller.currentData.size - 1)
                LCLogger.log("wgk", "${it?.first}=====${it?.second}")
            }, {
                it.printStackTrace()
                LCLogger.log("wgk", "发生了异常")
            })
    }

    /**
     * Created lazily, so no dialog exists until showProgress first runs.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    /**
     * Returns with a toast if storage permission is missing. Otherwise it opens Matisse, allowing
     * up to count images plus camera capture through the file provider authority. Request code
     * 1001 is the one onActivityResult checks.
     */
    private fun pickImages(count: Int = 1) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ToastUtil.show("我们需要获取存储权限来获取你的相册")
            return
        }
        Matisse.from(this@LanfanFeedbackActivityV2)
            .choose(MimeType.ofImage())
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(false, LCGenericFileProvider.getAuthority()))
            .gridExpectedSize(DimensionUtil.dpToPx(120))
            .showSingleMediaType(false)
            .originalEnable(true)
            .maxSelectable(count)
            .imageEngine(GlideEngineAlter())
            .thumbnailScale(0.85f)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .theme(R.style.Matisse_Zhihu)
            .forResult(1001)
    }


    /**
     * Reached through the Controller callback set up in initView.
     */
    fun openGallery(args: GalleryFragment.GalleryFragmentArgs) {
        startActivity(GalleryActivity.newIntent(this, args))
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        ivPickPic.setOnClickListener {
            AndPermission.with(this).runtime()
                .permission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                .onGranted { pickImages() }
                .onDenied { pickImages() }
                .start()
        }
        // On the IME send action, hides the keyboard and sends the trimmed text. On success it
        // inserts the returned message and scrolls to it. doFinally clears the field whether the
        // send succeeded or failed. Returning false leaves the action to default handling.
        etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                etInput.text?.length
                KeyboardUtil.hide(etInput)
                viewModel.sendMsg(etInput.text?.trim().toString())
                    .doOnNext {
                        controller.insertNewMsg(it)
                        recyclerView.scrollToPosition(controller.currentData.size - 1)
                    }
                    .doFinally { etInput.text.clear() }
                    .doOnError {
                        it.printStackTrace()
                    }
                    .autoDispose(AndroidLifecycleScopeProvider.from(this))
                    .subscribe()
            }
            return@setOnEditorActionListener false
        }

        // Runs on every layout pass. When the list gets shorter, for example from 1800 to 1100 px,
        // scrollBy is called. lastHeight is updated on every pass so only a fresh drop in height
        // triggers it.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            val newHeight = recyclerView.height
            if (newHeight < lastHeight) {
                recyclerView.scrollBy(0, 0)
            }
            lastHeight = newHeight
        }

        // Any scroll gesture on the list hides the keyboard. The touch listener returns false, so
        // the RecyclerView still receives and handles the touch.
        GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                KeyboardUtil.hide(etInput)
                return false
            }
        }).apply {
            recyclerView.setOnTouchListener { v, event ->
                onTouchEvent(event)
                return@setOnTouchListener false
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Loads newer messages only when scrolling has stopped at the bottom, no refresh is
            // running, and hasMore is true. Setting isRefreshing before the call blocks duplicate
            // loads until loadNewMsgs clears it.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView)
                    && !swipeRefreshLayout.isRefreshing && hasMore
                ) {
                    swipeRefreshLayout.isRefreshing = true
                    loadNewMsgs()
                }
            }

        })

        // Pull-to-refresh reloads the full list through loadMsgs rather than appending.
        swipeRefreshLayout.setOnRefreshListener {
            loadMsgs()
        }
        // Messages emitted by the view model are appended, and the list scrolls to the newest one.
        viewModel.newMsgLiveData().observe(this) {
            controller.insertNewMsg(it)
            recyclerView.scrollToPosition(controller.currentData.size - 1)
        }
        viewModel.hasMoreLiveData().observe(this) {
            hasMore = it
        }
        viewModel.loadingLiveData().observe(this) {
            showProgress(it)
        }
    }

    private lateinit var controller: Controller
    /**
     * Returns true after finishing the activity, so onCreate stops before setContentView and
     * before any view or view model work.
     */
    private fun redirectIfNotLoggedIn(): Boolean {
        if (!isLoggedIn(this)) {
            finish()
            ToastUtil.show("请先登录")
            return true
        }
        return false
    }

    private fun initData() {
        loadMsgs()
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)
        toolbar.backListener = { finish() }
        toolbar.setTitleText("留言")
        recyclerView.layoutManager = LinearLayoutManager(this)
        controller = Controller(object : Controller.Callback {
            override fun onOpenGallery(args: GalleryFragment.GalleryFragmentArgs) {
                openGallery(args)
            }
        })
        recyclerView.adapter = controller.adapter
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pairs results by index, so the uri at position 0 goes with the path at position 0, and
        // so on.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainResult(data)
            val paths = Matisse.obtainPathResult(data)
            viewModel.addImages(list.mapIndexed { index, uri ->
                uri to paths[index]
            })
        }
    }

    /**
     * Order matters: the layout must be set before the bound views are used, and initView creates
     * viewModel and controller before initData and initListener use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectIfNotLoggedIn()) {
            return
        }
        setContentView(R.layout.activity_chat_room)
        initView()
        initData()
        initListener()
    }

}
