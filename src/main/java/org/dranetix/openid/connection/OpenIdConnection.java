/*
 * Receives service bind callbacks for an OpenIdClient. On connect it stores the converted service
 * in the client and wakes the thread waiting on the client's lock; on disconnect it clears the
 * stored service.
 */
package org.dranetix.openid.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.dranetix.openid.aidl.IOpenId;

public class OpenIdConnection implements ServiceConnection {
    public final OpenIdClient holder;

    public OpenIdConnection(OpenIdClient holder){
        this.holder = holder;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.holder.openIdService = IOpenId.Stub.asInterface(binder);
        // wake up the thread waiting for the service to be bound
        synchronized (this.holder.lock) {
            // notify wakes a single thread waiting on the lock, which then finds the service
            // already stored.
            this.holder.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.holder.openIdService = null;
    }
}
