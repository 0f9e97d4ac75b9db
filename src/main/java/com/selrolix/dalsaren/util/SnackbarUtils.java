/*
 * Builds a Material Snackbar and styles it through chained setters that each return the same
 * wrapper. make creates the Snackbar, keeps it only through a weak reference, and applies a
 * default background. The setters then look up the Snackbar's own view, its message text view or
 * its action button by resource id, and change size, margins, gravity, text or colors. Every
 * method first calls getSnackbar and does nothing when that returns null, so a chain never fails
 * on a cleared Snackbar. The reference is one static field shared by all instances, so
 * constructing a new wrapper points every older one at the new Snackbar.
 */
package com.selrolix.dalsaren.util;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.selrolix.dalsaren.R;

import java.lang.ref.WeakReference;

/**
 * SnackbarUtils wraps the Snackbar implementation, it provides a semantic function interface, convenient for flexible implementation
 */
@SuppressWarnings("unused")
public class SnackbarUtils {
    /**
     * Static, so whichever wrapper was constructed last decides the Snackbar that every instance
     * reads; weak, so this field alone does not keep the Snackbar alive.
     */
    public static WeakReference<Snackbar> snackbarRef;

    public SnackbarUtils(WeakReference<Snackbar> snackbarRef) {
        SnackbarUtils.snackbarRef = snackbarRef;
    }

    /**
     * The Snackbar is first made with LENGTH_SHORT, and setDuration then replaces that with the
     * caller's value, which may be a LENGTH_ constant or a time in milliseconds. It starts with an
     * opaque dark background that a later setBackgroundColor2 or setBackgroundResource2 call
     * overrides.
     */
    public static SnackbarUtils make(View view, String message, int duration) {
        WeakReference<Snackbar> sbr = new WeakReference<>(Snackbar.make(view, message,Snackbar.LENGTH_SHORT).setDuration(duration));
        return new SnackbarUtils(sbr).setBackgroundColor2(0xFF323232);
    }

    /**
     * Writes pixel values straight into the view's current layout params, then requests a layout,
     * because changing the params object alone does not start a new measure pass.
     */
    public SnackbarUtils setSize(int height, int width){
        if(getSnackbar()!=null){
            getSnackbar().getView().getLayoutParams().height = height;
            getSnackbar().getView().getLayoutParams().width = width;
            getSnackbar().getView().requestLayout();
        }
        return this;
    }

    /**
     * hide
     */
    public void dismiss() {
        if (getSnackbar() != null) {
            getSnackbar().dismiss();
        }
    }

    /**
     * Setting snackbar click event
     */
    public SnackbarUtils setAction(CharSequence clickTxt, View.OnClickListener listener) {
        if (getSnackbar() != null) {
            getSnackbar().setAction(clickTxt, listener);
        }
        return this;
    }

    /**
     * To set Snackbar text size, unit sp
     */
    public SnackbarUtils setTextSize2(float size) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            // The message text view is found by the Snackbar's own resource id, and the size is in
            // sp, so 14 gives 14sp on any screen density.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextSize(size);
        }
        return this;
    }

    /**
     * Settings Snackbar text Color
     */
    public SnackbarUtils setTextColor2(@ColorInt int color) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(color);
        }
        return this;
    }

    /**
     * Set Snackbar text bold
     */
    public SnackbarUtils setTextBold(boolean isBold) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            // Replacing the typeface sets the default family in bold or normal style, so any
            // custom font set on the text earlier is lost.
            if (isBold) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
        return this;
    }

    /**
     * Set Snackbar margins
     */
    public SnackbarUtils setMargins2( int left,  int top, int right, int bottom) {
        if (getSnackbar() != null) {
            // The cast assumes that the Snackbar view's params extend MarginLayoutParams; setting
            // them back triggers the relayout that applies the new pixel margins.
            ViewGroup.LayoutParams params = getSnackbar().getView().getLayoutParams();
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            getSnackbar().getView().setLayoutParams(params);
        }
        return this;

    }

    /**
     * Set Snackbar height
     */
    public SnackbarUtils setHeight( int height) {
        if (getSnackbar() != null) {
            getSnackbar().getView().getLayoutParams().height = height;
            getSnackbar().getView().requestLayout();
        }
        return this;
    }

    //set Snackbar background resource id
    public SnackbarUtils setBackgroundResource2( int resId) {
        if (getSnackbar() != null) {
            getSnackbar().getView().setBackgroundResource(resId);
        }
        return this;
    }

    //set Snackbar background color
    public SnackbarUtils setBackgroundColor2(@ColorInt int color) {
        if (getSnackbar() != null) {
            getSnackbar().getView().setBackgroundColor(color);
        }
        return this;
    }

    /**
     * To set Snackbar gravity
     */
    public SnackbarUtils setGravity( int gravity) {
        if (getSnackbar() != null) {
            // The new CoordinatorLayout params copy only the width and height from the current
            // ones, so margins from setMargins2 are dropped; call setGravity before setMargins2 to
            // keep both.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(getSnackbar().getView().getLayoutParams().width, getSnackbar().getView().getLayoutParams().height);
            params.gravity = gravity;
            getSnackbar().getView().setLayoutParams(params);
        }
        return this;
    }


    /**
     * Get snackbar object
     */
    public Snackbar getSnackbar(){
        // Returns null when no Snackbar has been made yet or when garbage collection has cleared
        // the weak reference; every other method relies on this check.
        if (snackbarRef == null || snackbarRef.get() == null) {
            return null;
        }
        return snackbarRef.get();
    }

    /**
     * show
     **/
    public void show() {
        // Returns nothing, so it ends a chain and normally comes after all the styling calls.
        if (getSnackbar() != null) {
            getSnackbar().show();
        }
    }


    /**
     * To set button text size, unit sp
     */
    public SnackbarUtils setButtonTextSize(float size) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            // The size is in sp, the same unit as setTextSize2 uses for the message.
            Button button = sbView.findViewById(R.id.snackbar_action);
            button.setTextSize(size);
        }
        return this;
    }

    /**
     * Bold button text
     */
    public SnackbarUtils setButtonTextBold(final Boolean isBold) {
        // isBold is a boxed Boolean, so passing null throws when it is unboxed; the instanceof
        // check skips styling when the action view is not a text view.
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            View actionView = sbView.findViewById(R.id.snackbar_action);
            if (actionView instanceof TextView) {
                if (isBold) {
                    ((TextView) actionView).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ((TextView) actionView).setTypeface(Typeface.DEFAULT);
                }
            }
        }
        return this;
    }


    /**
     * Set the button size, the unit is pixels px
     */
    public SnackbarUtils setButtonSize( int width,  int height) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            Button button = sbView.findViewById(R.id.snackbar_action);
            // The existing params object is edited in place, so the pixel width and height take
            // effect on the next layout; padding is cleared and the text centered so the label
            // sits in the middle of exactly that box.
            ViewGroup.LayoutParams params = button.getLayoutParams();
            button.setPadding(0, 0, 0, 0);
            params.width = width;
            params.height = height;
            button.setGravity(Gravity.CENTER);
        }
        return this;
    }


    /**
     * Set button text color
     */
    public SnackbarUtils setButtonTextColor( @ColorInt int color) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            Button button = sbView.findViewById(R.id.snackbar_action);
            button.setTextColor(color);
        }
        return this;
    }

    /**
     * Set button background resource
     */
    public SnackbarUtils setButtonBackground(int resId) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            View actionView = sbView.findViewById(R.id.snackbar_action);
            // Takes a drawable or color resource id and replaces the action view's whole
            // background with it.
            actionView.setBackgroundResource(resId);
        }
        return this;
    }
}
