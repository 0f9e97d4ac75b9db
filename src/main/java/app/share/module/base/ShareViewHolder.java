/*
 * Shows one ShareItem in a RecyclerView row. The constructor looks up the row's icon and label
 * views once. bind fills those views and sets a click listener that records the click and passes
 * the item's Share model to the callback given at construction.
 */
package app.share.module.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.module.base.item.ShareItem;

import com.selrolix.dalsaren.shareloginlib.R;
import com.selrolix.dalsaren.shareloginlib.Share;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShareViewHolder extends RecyclerView.ViewHolder {
	public final ImageView imageView;
	public final TextView textView;
	public final Function1<Share, Unit> onClick;

	public ShareViewHolder(View view, Function1<? super Share, Unit> onClick) {
		super(view);
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(onClick, "onClick");
		this.onClick = (Function1) onClick;
		View found = view.findViewById(R.id.item_share_ImageView);
		Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_share_ImageView)");
		this.imageView = (ImageView) found;
		found = view.findViewById(R.id.item_share_TextView);
		Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_share_TextView)");
		this.textView = (TextView) found;
	}

	public final void bind(final ShareItem builder) {
		Intrinsics.checkNotNullParameter(builder, "builder");
		// The model is read once at bind time, so the listener passes this captured value even if
		// the item later returns a different one.
		final Share model = builder.getModel();
		this.imageView.setImageResource(builder.getIcon());
		this.textView.setText(builder.getName());
		this.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The click is recorded before the callback runs.
				builder.recordClick();
				ShareViewHolder.this.onClick.invoke(model);
			}
		});
	}
}
