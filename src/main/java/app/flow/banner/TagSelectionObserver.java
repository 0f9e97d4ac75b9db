/*
 * Opens a banner's link when it is clicked. If the URL contains the app's own site path and
 * DeepLinkRouter maps it to an activity class and extras, that activity starts. Otherwise the URL
 * opens in a web view screen.
 */
package app.flow.banner;

import app.analytics.event.DeepLinkRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrolix.dalsaren.ui.webview.WebViewActivity;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class TagSelectionObserver implements View.OnClickListener {
    /**
     * The link URL is read from this object's model on each click, so the URL current at click
     * time is used.
     */
    public final FragmentUtils outer;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Links to the app's own site open in-app when a matching screen exists
        if (StringsKt.contains(this.outer.getModel().getLinkUrl(), "lanfanapp.com/", false)) {
            Pair<Class<? extends Activity>, Bundle> match = DeepLinkRouter.INSTANCE.match(this.outer.getModel().getLinkUrl());
            // A null match means no route fits, and control falls through to the web view.
            if (match != null) {
                Context context = view.getContext();
                Intent intent = new Intent(view.getContext(), match.getFirst());
                intent.putExtras(match.getSecond());
                context.startActivity(intent);
                // Returning here stops the web view from also opening.
                return;
            }
        }
        Context context2 = view.getContext();
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context1 = view.getContext();
        context2.startActivity(companion.createIntent(context1, this.outer.getModel().getLinkUrl()));
    }

    public TagSelectionObserver(FragmentUtils fragmentUtils) {
        this.outer = fragmentUtils;
    }
}
