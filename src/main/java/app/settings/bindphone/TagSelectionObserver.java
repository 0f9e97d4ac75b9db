/*
 * Drives the send-code button through a countdown: while it ticks, the button stays disabled and
 * shows the seconds left, and when it finishes, the button is enabled again and shows its request
 * label.
 */
package app.settings.bindphone;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity;

public final class TagSelectionObserver extends CountDownTimer {
   public final BannerModel owner;

   public TagSelectionObserver(BannerModel owner, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.owner = owner;
   }

   @Override
   @SuppressLint("SetTextI18n")
   public void onTick(long millisUntilFinished) {
      // Disabling on every tick, not only once, keeps the button locked even if it was enabled
      // again during the countdown.
      BindPhoneActivity.getSendCodeButton(this.owner.activity).setEnabled(false);
      // Integer division truncates, so 59500 ms left shows "59 s".
      BindPhoneActivity.getSendCodeButton(this.owner.activity).setText(millisUntilFinished / 1000 + " s");
   }

   @Override
   public void onFinish() {
      BindPhoneActivity.getSendCodeButton(this.owner.activity).setEnabled(true);
      BindPhoneActivity.getSendCodeButton(this.owner.activity).setText("获取验证码");
   }
}
