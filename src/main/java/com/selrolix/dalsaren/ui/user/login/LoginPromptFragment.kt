/*
 * Shows a sign-in prompt offering WeChat login or a switch to another login screen, and closes the
 * host activity once a user is signed in. onCreate reads flags from the arguments bundle built by
 * newInstance. onCreateView skips building a view when a uid is already stored; otherwise it wires
 * both buttons. Every WeChat attempt ends in handleWeChatLoginResponse, which pushes a binding
 * screen, saves the session and posts LcLoginEvent, or falls back to wxChatLoginError. With
 * autoLoginWx set, the prompt hides itself and starts WeChat login once the view is posted.
 */
package com.selrolix.dalsaren.ui.user.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.autoDisposeObservable
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.Quadruple
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.track.TrackManager
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil

class LoginPromptFragment : BasicFragment() {
  private val closeView: ImageView by bindView(R.id.ivClose)
  private val textView: TextView by bindView(R.id.tvTitle)
  /**
   * Assigned only in onCreateView when no uid is stored, so code that touches these buttons must
   * first check that a view exists.
   */
  lateinit var wechatLoginBtn: View
  lateinit var alternativeLoginBtn: TextView
  private var showPrefBtn: Boolean = false
  private var actionBarTitle = ""
  private var autoLoginWx = false
  /**
   * Sent along in LcLoginEvent and handed to UserLoginFragment, so the login result reaches
   * whoever opened the prompt.
   */
  var from = ""

  /**
   * Counts as signed in whenever the uid returned from UserRegistry is non-empty.
   */
  private fun checkLogin(): Boolean {
    val uid = UserRegistry.getOrCreateUid()
    return uid.isNotEmpty()
  }

  private fun finishLogin() {
    Log.e("dev_trace", "执行了销毁数据操作")
    // Deferred until the fragment is resumed: when called from onCreateView, the event post and
    // finish wait until the lifecycle reaches RESUMED.
    lifecycleScope.launchWhenResumed {
      val event = LcLoginEvent(true, from)
      EventBus.instance.postEvent(event)
      activity?.finish()
    }
  }

  private fun handleWeChatLoginResponse(
    wrapper: Quadruple<User?, Int?, String?, String>
  ) {
    // The second element is ignored; the third is a session key on success but is shown as a
    // message on failure.
    val (user, _, skIdOrNull, openId) = wrapper
    val skId = skIdOrNull.orEmpty()
    // A WeChat account with no linked user moves to the binding screen with its openId, e.g. user
    // null and openId non-empty.
    if (user == null && (openId.isNotEmpty())) {
      activity?.supportFragmentManager?.let { fm ->
        fm.beginTransaction().replace(
          R.id.content,
          WeChatBindingFragment().apply {
            arguments = WeChatBindingFragment.createArguments(openId)
          }
        ).addToBackStack(null)
          .commit()
      }
    } else if (user != null && skId.isNotEmpty()) {
      // The session is written to both UserRegistry and UserRegistry2 before the event is posted,
      // so listeners of LcLoginEvent can already read it.
      lifecycleScope.launchWhenResumed {
        val userRegistry = UserRegistry
        userRegistry.setSk(skId)
        userRegistry.setUid(user.id)
        userRegistry.saveUser(user)
        val userRegistry2 = UserRegistry2
        userRegistry2.setSk(skId)
        userRegistry2.setId(user.id)
        userRegistry2.setName(user.name)
        userRegistry2.setImageUrl(user.image?.mediumRes ?: "")
        userRegistry2.setIsPrime(user.isPrime);
        // Starts a fetch tied to this fragment's lifecycle and drops its result.
        UserRepository.getInstance().getRawData().autoDisposeObservable(provider = AndroidLifecycleScopeProvider.from(this@LoginPromptFragment)).subscribe()
        TrackManager.login(userId = user.id)
        //触发APP内部登录回调
        EventBus.instance.postEvent(LcLoginEvent(true, from))
        activity?.finish()

      }
    } else {
      // Example: user null, openId empty and a non-empty third element: that text is toasted, then
      // the error path runs.
      if (skId.isNotEmpty()) {
        ToastUtil.show(skId)
      }
      wxChatLoginError()
    }
  }

  private fun wxChatLoginError() {
    // In auto mode the view was set to GONE before the request, so a failure closes the screen
    // instead of showing a prompt the user never saw.
    if (autoLoginWx) {
      finishLogin()
    } else {
      view?.visibility = View.VISIBLE
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // On this build type the arguments are not read, so every flag keeps its default and from
    // stays empty.
    if (LCConstants.isFirDevBuild()) return;
    showPrefBtn = arguments?.getBoolean(SHOW_PREF_BTN, false) ?: false
    actionBarTitle = arguments?.getString(ACTIONBAR_TITLE, "") ?: ""
    from = arguments?.getString(FROM, "") ?: ""
    autoLoginWx = arguments?.getBoolean(AUTO_LOGIN_WX) ?: false
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Returning null here means no view exists; onViewCreated is not called and onDarkModeChanged
    // returns early.
    if (checkLogin()) {
      finishLogin()
      return null
    }
    val view = inflater.inflate(R.layout.fragment_login_prompt, container, false)
    wechatLoginBtn = view.findViewById(R.id.wechat)
    alternativeLoginBtn = view.findViewById(R.id.alternativeLogin)
    // Both buttons are 55dp tall with a corner radius of half that height, e.g. 110px tall with a
    // 55px radius at density 2, giving pill-shaped ends.
    AOSPUtils.safeSetHeight(wechatLoginBtn, DimensionUtil.dpToPxInt(BUTTON_HEIGHT))
    AOSPUtils.safeSetHeight(alternativeLoginBtn, DimensionUtil.dpToPxInt(BUTTON_HEIGHT))
    wechatLoginBtn.background =
      createRoundedDrawable(
        AppUtils.getColor(R.color.themeColor),
        DimensionUtil.dpToPxFloat(BUTTON_HEIGHT) / 2
      )
    // The install check runs off the main thread. INVISIBLE rather than GONE keeps the button's
    // space in the layout.
    launch {
      val showWechat = toIO { AppUtils.isWeChatInstalled() }
      wechatLoginBtn.visibility = if (showWechat) View.VISIBLE else View.INVISIBLE
    }
    wechatLoginBtn.setOnClickListener {
      Log.e("dev_trace", "开始微信点击登录")
      WeChatConnector.requestLogin {
        handleWeChatLoginResponse(it)
      }
    }
    alternativeLoginBtn.setOnClickListener {
      activity?.supportFragmentManager?.let { fm ->
        fm.beginTransaction().replace(
          R.id.content,
          UserLoginFragment().withArgs(UserLoginFragment.Args(from))
        ).addToBackStack(null)
          .commit()
      }
    }
    return view
  }

  override fun onDarkModeChanged(dark: Boolean) {
    super.onDarkModeChanged(dark)
    LcTheme.setDarkMode(dark)
    // A signed-in user gets no view (onCreateView returns null), so there is nothing to recolour.
    view ?: return
    val palette = LcTheme.getColors(dark)
    closeView.setColorFilter(palette.text)
    textView.setTextColor(palette.text)
    alternativeLoginBtn.background =
      createRoundedDrawable(
        palette.primary,
        DimensionUtil.dpToPxFloat(BUTTON_HEIGHT) / 2
      )
    alternativeLoginBtn.setTextColor(palette.text)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    closeView.clickOnce {
      activity?.supportFragmentManager?.also {
        // Going back after state is saved can throw when the back stack is popped, so the tap is
        // ignored then.
        if (!it.isStateSaved) {
          activity?.onBackPressed()
        }
      }
    }
    if (autoLoginWx) {
      // Posting waits until the view is attached, then hides it so only the WeChat flow is
      // visible.
      view.post {
        view.visibility = View.GONE
        WeChatConnector.requestLogin {
          handleWeChatLoginResponse(it)
        }
      }
    }
  }

  companion object {
    private const val BUTTON_HEIGHT = 55
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same string.
     */
    private const val SHOW_PREF_BTN = "showPrefBtn"
    private const val ACTIONBAR_TITLE = "actionBarTitle"
    private const val AUTO_LOGIN_WX = "auto_login_wx"
    private const val FROM = "from"

    /**
     * Returns a [LoginPromptFragment].
     */
    fun newInstance(
      showPrefBtn: Boolean = false,
      actionTitle: String = "",
      autoLoginWx: Boolean = false,
      from: String = ""
    ): LoginPromptFragment {
      val fragment = LoginPromptFragment()
      val args = Bundle()
      args.putBoolean(SHOW_PREF_BTN, showPrefBtn)
      args.putString(ACTIONBAR_TITLE, actionTitle)
      args.putBoolean(AUTO_LOGIN_WX, autoLoginWx)
      args.putString(FROM, from)
      fragment.arguments = args
      return fragment
    }
  }
}
