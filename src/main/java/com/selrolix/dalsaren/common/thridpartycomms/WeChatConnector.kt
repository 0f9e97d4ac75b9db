/*
 * Runs WeChat sign-in, WeChat binding and WeChat deletion, and relays WeChat business-view payment
 * results. requestLogin stores the mode, keeps the callback under a fresh state string and sends
 * an auth request. onResponse routes auth replies to onWeChatResponse and business-view replies to
 * onPayResponse. onWeChatResponse finds the callback by state, calls the repository off the main
 * thread according to the stored mode, and calls back on the main thread. Payment outcomes are
 * posted on EventBus as WxPayEvent.
 */
package com.selrolix.dalsaren.common.thridpartycomms

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.net.error.toLcApiException
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.Quadruple
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.prime.WxPayEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WeChatConnector {
  /**
   * Assigned by register during object initialization, so getWxApi works once the object has been
   * touched.
   */
  private lateinit var wxApi: IWXAPI
  private val scope = MainScope()
  /**
   * A single value shared by all pending requests; onWeChatResponse reads whichever mode the
   * latest requestLogin stored.
   */
  private var authMode = 0
  /**
   * Keyed by auth state string; each entry is removed when its response is handled.
   */
  private val callbacks = HashMap<String, (Quadruple<User?, Int, String?, String>) -> Unit>()
  private var authState = ""

  init {
    register(LCApp.app)
  }

  fun setWxApi(wxApi: IWXAPI) {
    this.wxApi = wxApi
  }

  /**
   * 0 为登录
   * 1 为绑定微信
   * 2 为删除微信功能
   */
  fun requestLogin(mode: Int = 0, callback: (Quadruple<User?, Int, String?, String>) -> Unit) {
    authMode = mode
    // The state is the package name, a dot, then the current milliseconds, so each request gets a
    // distinct key unless two start in the same millisecond.
    authState = LCApp.app.packageName + "." + System.currentTimeMillis()
    callbacks[authState] = callback
    val req = SendAuth.Req()
    req.scope = "snsapi_userinfo"
    req.state = authState
    getWxApi().sendReq(req)
  }

  @SuppressLint("CheckResult")
  fun onWeChatResponse(errCode: Int?, state: String?, code: String?) {
    // An unknown or already handled state returns without calling anything, so a repeated response
    // is ignored.
    val callback = callbacks.remove(state) ?: return

    if (errCode != 0 || code == null) {
      // A missing errCode is reported as -5.
      callback(Quadruple(null, errCode ?: -5, "", ""))
      return
    }
    when (authMode) {
      // 从登录页登陆微信执行的回调
      0 -> scope.launch(defaultDispatcher) {
        val result = UserRepository.getInstance().loginViaWeChat(code)
        if (result is HttpState.Success)
          toMain {
            callback(result.t)
          }
        if (result is HttpState.Error) {
          toMain {
            val e = result.exception.toLcApiException()
            callback(Quadruple<User?, Int, String?, String>(null, e.errorCode, e.error, ""))
          }
        }
      }
      // 绑定微信
      1 -> scope.launch(defaultDispatcher) {
        // The bind call runs on serialDispatcher, and its status and message are passed back with
        // a null user.
        val (apiStatus, message) = withContext(serialDispatcher) {
          UserRepository.getInstance().bindWeChat(code)
        }
        toMain {
          callback(Quadruple(null, apiStatus, message, ""))
        }
      }
      // 删除微信
      2 -> scope.launch(defaultDispatcher) {
        val (apiStatus, message) = withContext(serialDispatcher) {
          UserRepository.getInstance().getDeleteWxToken(code)
        }
        toMain {
          callback(Quadruple(null, apiStatus, message, ""))
        }
      }
    }
  }

  fun register(context: Context) {
    // Any Context that is not an Application throws.
    if (context !is Application) {
      throw IllegalArgumentException()
    }
    setWxApi(WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true))
    getWxApi().registerApp("YOUR_WECHAT_APP_ID")
  }

  fun getWxApi(): IWXAPI {
    return wxApi
  }


  fun onResponse(resp: BaseResp?) {
    // A null response counts as a failure for the most recent state, so that callback receives -5.
    resp ?: run {
      onWeChatResponse(null, authState, null)
      return
    }
    when (resp) {
      is SendAuth.Resp -> onWeChatResponse(resp.errCode, resp.state, resp.code)
      is WXOpenBusinessWebview.Resp,
      is WXOpenBusinessView.Resp,
      -> onPayResponse(resp)
    }
  }

  fun onPayResponse(resp: BaseResp) {
    // Cancel and OK get fixed messages; any other code includes errStr in the message.
    when (resp.errCode) {
      BaseResp.ErrCode.ERR_USER_CANCEL -> {
        EventBus.getInstance().postEvent(WxPayEvent(resp.errCode, "已取消微信支付"))
      }
      BaseResp.ErrCode.ERR_OK -> {
        EventBus.getInstance().postEvent(WxPayEvent(resp.errCode, "支付成功"))
      }
      else -> {
        EventBus.getInstance().postEvent(WxPayEvent(resp.errCode, "微信支付错误：${resp.errStr}"))
      }
    }
  }
}
