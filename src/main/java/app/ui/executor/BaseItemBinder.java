/*
 * Binds an item view and keeps it together with its context so subclasses can reach both later.
 * bindView must run before getContext or getItemView, because those getters throw an
 * uninitialized-property error while their field is still null.
 */
package app.ui.executor;

import android.content.Context;
import android.view.View;

import app.base.ViewBinder;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemBinder extends ViewBinder {
public Context        context;
public View           itemView;

@Override
public void bindView(View itemView) {
Intrinsics.checkNotNullParameter(itemView, "itemView");
// The context comes from the view itself, so after bindView the stored context belongs to the
// bound view.
Context context = itemView.getContext();
Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
setContext(context);
setItemView(itemView);

}

public Context getContext() {
Context context = this.context;
// Not yet bound
if (context == null) {
Intrinsics.throwUninitializedPropertyAccessException("context");
// Never reached, because the call above always throws; it only lets this branch end without
// returning a value.
throw null;
}
return context;
}

public View getItemView() {
View itemView = this.itemView;
// Not yet bound
if (itemView == null) {
Intrinsics.throwUninitializedPropertyAccessException("itemView");
throw null;
}
return itemView;
}

public void setContext(Context context) {
Intrinsics.checkNotNullParameter(context, "<set-?>");
this.context = context;
}

public void setItemView(View itemView) {
Intrinsics.checkNotNullParameter(itemView, "<set-?>");
this.itemView = itemView;
}
}
