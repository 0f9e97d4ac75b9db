package app.flow.banner;

import com.airbnb.epoxy.OnModelBoundListener;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface ClearHistoryAction {
    /**
     * Setters return the interface, so callers can chain without naming ClearHistoryLambda.
     */
    ClearHistoryAction share(FlowFeed.Share share);

    ClearHistoryAction clickListener(View.OnClickListener listener);

    ClearHistoryAction id(CharSequence s);

    ClearHistoryAction onBind(OnModelBoundListener<ClearHistoryLambda, CollectRequest.Holder> listener);
}
