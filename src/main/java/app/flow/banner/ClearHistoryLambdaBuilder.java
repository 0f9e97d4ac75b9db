/*
 * Configures one ClearHistoryLambda Epoxy model; every setter returns the builder, so share data,
 * click listener, id and bind callback chain in one expression.
 */
package app.flow.banner;

import com.airbnb.epoxy.OnModelBoundListener;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface ClearHistoryLambdaBuilder {
    ClearHistoryLambdaBuilder share(FlowFeed.Share share);

    ClearHistoryLambdaBuilder clickListener(View.OnClickListener listener);

    ClearHistoryLambdaBuilder id(CharSequence s);

    ClearHistoryLambdaBuilder onBind(OnModelBoundListener<ClearHistoryLambda, CollectRequest.Holder> listener);
}
