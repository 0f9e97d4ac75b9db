/*
 * Handles Umeng push registration. On success the device token is logged, saved in DeviceInfo and
 * passed to UserRepository.bindToken, which is run with an empty subscriber. A failure only logs
 * both strings.
 */
package app.main.base;

import android.util.Log;

import app.comment.source.UserRepository;
import app.main.base.device.info.DeviceInfo;
import app.main.base.util.Subscribers;

import com.umeng.message.IUmengRegisterCallback;

public final class PushRegisterCallback implements IUmengRegisterCallback {
    @Override
    public void onSuccess(String deviceToken) {
        Log.d("LCApp", "push 注册成功：" + "deviceToken：" + "-------->  " + deviceToken);
        // The token is saved before the repository request starts.
        DeviceInfo.INSTANCE.saveDeviceToken(deviceToken);
        UserRepository.Companion.getInstance().bindToken(deviceToken).subscribe(Subscribers.empty()).execute();
    }

    @Override
    public void onFailure(String s, String s1) {
        Log.d("LCApp", "push 注册失败：-------->  " + "s:" + s + ",s1:" + s1);
    }
}
