/*
 * Serves app-wide lookups from one stateless singleton: whether any pending items exist, whether
 * WeChat is installed, the app's version name, the distribution channel and a string resource. The
 * version, channel and string lookups never return null; they fall back to an empty string or a
 * fixed channel name.
 */
package com.lannolix.core.base;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.lannolix.core.share.wechat.WeChatApiHolder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.selrolix.dalsaren.LCApp;

public final class ProfileVisibilityObserver {
    public static final ProfileVisibilityObserver INSTANCE = new ProfileVisibilityObserver();

    public final boolean hasPendingItems() {
        return RecipeItem.Companion.get().getCount() > 0;
    }

    public final boolean isWeChatInstalled() {
        IWXAPI wxApi = WeChatApiHolder.INSTANCE.getWxApi();
        // The log line calls isWXAppInstalled separately from the return, so the installed check
        // runs twice per call.
        Logger.Companion.log("isWeChatAppInstalled", "isWXAppInstalled = " + wxApi.isWXAppInstalled() + ",wxAppSupportAPI = " + wxApi.getWXAppSupportAPI());
        return wxApi.isWXAppInstalled();
    }

    public final String getVersionName() {
        try {
            String packageName = LCApp.Companion.getAppContext().getPackageName();
            String str = LCApp.Companion.getAppContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            // The PackageInfo versionName field can be null, so it is mapped to an empty string.
            return str == null ? "" : str;
        } catch (Throwable e) {
            // sneakyThrow never returns; it rethrows the original exception (for example
            // NameNotFoundException) unchanged, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    public final String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        if (channel == null) {
            // This fallback is used when Walle finds no channel in the installed package.
            channel = "kitchenapp";
        }
        return channel;
    }

    public final String getString(int resId) {
        String string = LCApp.Companion.getAppContext().getString(resId);
        // A null result is mapped to an empty string, like getVersionName.
        return string == null ? "" : string;
    }

    // Rethrows checked exceptions (such as NameNotFoundException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
