/*
 * Implements all three IUiListener callbacks with empty bodies, so completion, errors and
 * cancellation trigger nothing.
 */
package app.client.ui.share.platform;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

// QQ share callbacks; results are ignored.
public final class QqShareListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

}
