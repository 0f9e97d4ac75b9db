/*
 * Declares a fluent contract for configuring a video list item, where every setter returns this
 * interface so calls can be chained.
 */
package app.flow.event;

import com.airbnb.epoxy.OnModelBoundListener;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DeleteCommentHandler {

  DeleteCommentHandler callback(Function0<Unit> callback);

  DeleteCommentHandler onClick(View.OnClickListener onClick);

  DeleteCommentHandler video(FlowFeed.FlowRecipeVideo video);

  DeleteCommentHandler id(CharSequence id);

  /**
   * The listener receives the bound FlowVideoModel_ together with its FlowRecipeViewHolder.
   */
  DeleteCommentHandler onBind(
      OnModelBoundListener<FlowVideoModel_, FlowVideoModel.FlowRecipeViewHolder> listener);
}
