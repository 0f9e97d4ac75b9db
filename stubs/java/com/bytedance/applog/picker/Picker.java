// Stand-in for the ByteDance AppLog analytics SDK: its visual event picker, which has no service
// to talk to here.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
