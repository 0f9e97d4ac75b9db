// Stand-in for the Meiqia customer-chat SDK: its chat screen. The chat service can't be had here,
// so the screen opens empty.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
