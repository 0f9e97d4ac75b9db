/*
 * Drives a WeChat open SDK sign-in through shared static state. login records the caller's
 * callback under a fresh random state string, sets the process-wide isBind flag and sends an auth
 * request. onAuthResult uses the returned state to find that callback. On success it either logs
 * in with the returned code through AccountRepository or launches a coroutine that binds the code
 * to the account. initialize runs once from the static block and must succeed before login can
 * send anything.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.account.AccountRepository;
import app.base2.Quadruple;
import app.coroutine.AppDispatchers;

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllll;
import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.model.user.User;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class WeChatAuthManager implements CoroutineScope {
  public static IWXAPI api = null;
  public static boolean isBind = false;
  public static final WeChatAuthManager INSTANCE = new WeChatAuthManager();
  /**
   * Holds callbacks only weakly, so the caller must keep its function strongly reachable until the
   * answer arrives, or the result is dropped.
   */
  public static final Map<String, WeakReference<Function1<Quadruple<User, Integer, String, String>, Unit>>> pendingActions = new HashMap();

  @Override // kotlinx.coroutines.CoroutineScope
  public CoroutineContext getCoroutineContext() {
    return Illllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(null, 1, null).plus(Kkkkkkkkkkkkkkk.AP());
  }

  static {
    // initialize throws IllegalArgumentException unless given an Application, so class loading
    // succeeds only if the app context passed here is one.
    INSTANCE.initialize(LCApp.Companion.getAppContext());
  }

  @SuppressLint({"CheckResult"})
  public final void onAuthResult(int errCode, String state, String code) {
    Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(state, "state");
    // Removing rather than reading makes each state answerable once, so a repeated or unknown
    // state does nothing.
    WeakReference<Function1<Quadruple<User, Integer, String, String>, Unit>> reference = pendingActions.remove(state);
    if (reference != null) {
      Function1<Quadruple<User, Integer, String, String>, Unit> action = reference.get();
      if (action != null) {
        Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(action, "actionStore.remove(state)?.get() ?: return");
        // A nonzero errCode or a null code ends here without invoking the callback, so failures
        // and cancellations are never reported to it.
        if (errCode == 0 && code != null) {
          // isBind is whatever the most recent login call set, not a value stored per state, so a
          // later call to login changes how an earlier pending result is handled.
          if (!isBind) {
            // The login result reaches the stored action through QuadrupleConsumer, and any error
            // is only printed by ThrowableConsumer.
            AccountRepository.Companion.getInstance().loginByCode(code)
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.QI())
                .subscribe(new QuadrupleConsumer(action), ThrowableConsumer.INSTANCE);
          } else {
            // Binding runs as a coroutine in this scope on AppDispatchers.dispatcher(), carrying
            // the code and the callback in BindWeChatCodeAction.
            Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this,
                AppDispatchers.dispatcher(), null, new BindWeChatCodeAction(code, action, null), 2, null);
          }
        }
      }
    }
  }

  /**
   * Returns the api set by initialize; when api is unset the method does not return normally,
   * ending at kb or at throw null.
   */
  public final IWXAPI getApi() {
    IWXAPI iwxapi = api;
    if (iwxapi != null) {
      return iwxapi;
    }
    Wwwwwwwwwwwwwwwwwwwwwwww_2.kb("wxApi");
    throw null;
  }

  public final void initialize(Context context) {
    Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
    if (context instanceof Application) {
      // The same app id passed here is registered below, and true turns on the SDK's signature
      // check.
      IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
      Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(createWXAPI, "WXAPIFactory.createWXAPI(context, APP_ID, true)");
      api = createWXAPI;
      IWXAPI iwxapi = api;
      if (iwxapi != null) {
        iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
      } else {
        Wwwwwwwwwwwwwwwwwwwwwwww_2.kb("wxApi");
        throw null;
      }
    } else {
      // Any other context type fails here, before api is assigned.
      throw new IllegalArgumentException();
    }
  }

  // Default-argument bridge: bit 0 of the mask leaves bind at false.
  public static void login$default(WeChatAuthManager manager, boolean bind, Function1 action, int mask, Object marker) {
    if ((mask & 1) != 0) {
      bind = false;
    }
    manager.login(bind, action);
  }

  public final void login(boolean bind, Function1<? super Quadruple<User, Integer, String, String>, Unit> action) {
    Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(action, "action");
    // This static flag is read later by onAuthResult to choose between login and bind.
    isBind = bind;
    // The state keys the pending callback until WeChat answers.
    String state = LCApp.Companion.getAppContext().getPackageName() + "." + UUID.randomUUID().toString();
    pendingActions.put(state, new WeakReference<>((Function1<Quadruple<User, Integer, String, String>, Unit>) action));
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    // The SDK returns this state with its response, which is how onAuthResult finds the matching
    // callback.
    req.state = state;
    IWXAPI iwxapi = api;
    if (iwxapi != null) {
      iwxapi.sendReq(req);
    } else {
      Wwwwwwwwwwwwwwwwwwwwwwww_2.kb("wxApi");
      throw null;
    }
  }
}
