/*
 * Plugin entry point that sets up the SDK and hands log reporting to the ReportManager singleton.
 * initPlugin runs a fixed sequence: it starts the logger, prepares SdkCore, gives SdkSettings the
 * Application, registers this object with ReportManager, adds a task checker tied to the settings'
 * enabled flag, and posts the core start. The reporting methods forward their arguments to the
 * same ReportManager. setSPLogEnable must come before initPlugin to affect logging, since the flag
 * is only read there.
 */
package com.dalrilor.fusion.asnp.adn.ad.plugin.pfg.sy.adsdk;

import android.app.Application;
import android.content.Context;

import com.dalrilor.fusion.Checker;
import com.dalrilor.fusion.asnp.adn.ad.plugin.analyse.ISPLogReporter;
import com.dalrilor.fusion.asnp.adn.ad.plugin.analyse.ISPReportCallback;
import com.dalrilor.fusion.SdkInfo;
import com.dalrilor.fusion.SdkSettings;
import com.dalrilor.fusion.SPLog;
import com.dalrilor.fusion.SdkCore;
import com.dalrilor.fusion.ReportManager;
import com.dalrilor.fusion.Logger;
import com.dalrilor.fusion.ThreadUtil;
import com.dalrilor.fusion.TaskManager;

import java.util.Map;

import unnamed.MapFactory;

public class AdxPlgSPEntry implements ISPLogReporter<SPLog> {
    /**
     * Read only by Logger.init inside initPlugin, so changing it after init does not reach the
     * logger.
     */
    private boolean splogEnabled = false;

    @Override
    public String getPluginVersion() {
        return SdkInfo.version();
    }

    @Override
    public void setSPLogEnable(boolean isEnable) {
        splogEnabled = isEnable;
    }

    @Override
    public Map<String, String> getPluginExtraInfo() {
        Map appMap = MapFactory.create("appId", "YOUR_APP_ID", "appKey", "YOUR_APP_KEY");
        return appMap;
    }

    @Override
    public void initPlugin(Context context) {
        // With a null context nothing is set up, not even the logger.
        if (context == null) return;
        try {
            Logger.init(splogEnabled, context);

            SdkCore.INSTANCE.prepare();

            final Application application;
            // Any other context is replaced by its application context, and the cast expects that
            // to be an Application.
            if (!(context instanceof Application)) {
                application = (Application) context.getApplicationContext();
            } else {
                application = (Application) context;
            }

            SdkSettings.INSTANCE.init(application, true, false);

            ReportManager.getInstance().register(this);

            // The checker reads SdkSettings each time it is asked, so it follows later changes to
            // the enabled state.
            TaskManager.getInstance().addChecker(new Checker() {
                @Override
                public Boolean check(Object arg) {
                    return SdkSettings.INSTANCE.isEnabled();
                }
            });

            // The start runs later through ThreadUtil.post, so a throwable from it is outside the
            // surrounding try.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    SdkCore.INSTANCE.start(application);
                }
            });

        } catch (Throwable e) {
            // A failure skips the remaining steps; it is only logged, and the caller gets no
            // error.
            Logger.log(e);
        }
    }

    @Override
    public void reportLog(Context context, SPLog spLog) {
        // Every log is forwarded whatever splogEnabled holds.
        ReportManager.getInstance().report(spLog);

    }

    @Override
    public void notifyLogReportResult(String uploadData, boolean isSuccess) {
        ReportManager.getInstance().notifyResult(uploadData, isSuccess);
    }

    @Override
    public void setReportCallback(ISPReportCallback callback) {
        ReportManager.getInstance().setCallback(callback);
    }
}
