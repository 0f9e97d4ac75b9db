/*
 * Handles the result of Meiqia SDK initialization. A failure is only logged with its code and
 * message. A success logs the client id and then registers the DeviceInfo device id as the device
 * token, with the result reported through a new MeiqiaRegisterTokenCallback.
 */
package app.main.base;

import app.main.base.device.info.DeviceInfo;
import app.main.base.util.Logger;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.selrolix.dalsaren.config.LCApp;

public final class MeiqiaInitCallback implements OnInitCallback {

    public final LCApp app;

    public MeiqiaInitCallback(LCApp app) {
        this.app = app;
    }

    @Override
    public void onFailure(int code, String message) {
          Logger.Companion.d("LCApp", ("美恰初始化失败-- code = " + code) + ", message = " + message);
    }

    @Override
    public void onSuccess(String clientId) {
        Logger.Companion.d("LCApp", "美恰初始化成功-- clientId = " + clientId);
        // The stored app is used only here, as the context passed to MQManager.getInstance.
        MQManager.getInstance(app).registerDeviceToken(DeviceInfo.INSTANCE.getDeviceId(), new MeiqiaRegisterTokenCallback());
    }
}
