// Stand-in for the ByteDance AppLog analytics SDK: start-up settings, kept but not acted on.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

/**
 * Keeps each setting in its own field, but only channel, autoStart and abEnable can be read back;
 * appId, uriConfig, versionCode, version and picker are written and never read.
 */
public class InitConfig {
    private final String appId;
    private String channel;
    private boolean autoStart;
    private boolean abEnable;
    private int uriConfig;
    private int versionCode;
    private String version;
    private Picker picker;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isAbEnable() {
        return abEnable;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setPicker(Picker picker) {
        this.picker = picker;
    }
}
