/*
 * Forwards every touch event to Tracker before normal dispatch, and hands each new intent to the
 * push auto-track helper after the framework processes it.
 */
package com.facebook.flipper.android.diagnostics;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class FlipperDiagnosticActivity extends Activity {

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Called before super, so Tracker sees every event whatever the view hierarchy returns.
    Tracker.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  @SensorsDataInstrumented
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    PushAutoTrackHelper.onNewIntent(this,intent);
  }
}
