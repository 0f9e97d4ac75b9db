/*
 * Logs the outcome of device token registration with Meiqia. On success it reads the device id
 * from DeviceInfo again, the value that MeiqiaInitCallback passed as the token.
 */
package app.main.base;

import app.main.base.device.info.DeviceInfo;
import app.main.base.util.Logger;

import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;

public final class MeiqiaRegisterTokenCallback implements OnRegisterDeviceTokenCallback {
    @Override
    public void onSuccess() {
        Logger.Companion.d("LCApp", "meiqia注册token成功-- token = " + DeviceInfo.INSTANCE.getDeviceId());
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.Companion.d("LCApp", "meiqia注册token失败-- code = " + code + " msg = " + message);
    }
}
