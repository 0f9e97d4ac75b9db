/*
 * Wraps a Handler as its Callback so that any RuntimeException thrown while it handles a message
 * is caught and dropped, and the message is always reported as handled.
 */
package com.didiglobal.booster.android.bugfix;

import android.os.Handler;
import android.os.Message;

public class CaughtCallback implements Handler.Callback {

    public final Handler delegate;

    public CaughtCallback(Handler handler) {
        this.delegate = handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try{
            delegate.handleMessage(msg);
        }catch (RuntimeException e){
            // swallowed on purpose
        }
        return true;
    }
}
