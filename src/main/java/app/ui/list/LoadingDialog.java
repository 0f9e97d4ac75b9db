/*
 * A Dialog whose only content is a centered ProgressBar spinner, styled with the shared
 * DialogTheme.
 */
package app.ui.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selrolix.dalsaren.common.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built in code with no layout resource: one FrameLayout holding one
        // ProgressBar.
        FrameLayout layout = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(layout.getContext());
        // WRAP_CONTENT keeps the bar at its natural size, and CENTER gravity then places it in the
        // middle of the frame instead of the top-left default.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        layout.addView(progressBar);
        setContentView(layout);
    }
}
