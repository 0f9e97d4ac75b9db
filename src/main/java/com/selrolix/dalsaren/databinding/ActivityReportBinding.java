/*
 * Holds typed references to the report screen's views under a LinearLayoutCompat root. bind looks
 * up twelve child ids in a fixed order and builds the binding only when all of them are found. The
 * first absent id ends the lookup with a NullPointerException naming that id's resource. getRoot
 * then hands back the view that was passed to bind.
 */
package com.selrolix.dalsaren.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvetix.statex.view.StateView;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.common.infrastructure.LCButton;
import com.selrolix.dalsaren.common.infrastructure.LCEditText;
import com.selrolix.dalsaren.common.infrastructure.LCTextView;
import com.selrolix.dalsaren.common.infrastructure.gallery.PictureDisplayView;
import com.selrolix.dalsaren.util.view.ChunchunToolbar;

public final class ActivityReportBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayoutCompat. That cast runs only after every child
     * has been found.
     */
    public final LinearLayoutCompat rootView;

    public final LCButton button;

    public final LCEditText editText;

    /**
     * A constraint Group, which only links the visibility of the views it references and holds no
     * children.
     */
    public final Group group;

    public final StateView stateView;

    public final ChunchunToolbar toolbar;

    public final RecyclerView recyclerView;

    public final LCTextView headerText;

    /**
     * Spelled galleyView, but bound from report_gallery_view.
     */
    public final PictureDisplayView galleyView;

    public final LCTextView sectionText;

    public final TextView hintText;

    public final LCTextView labelText;

    public final TextView counterText;

    /**
     * Stores each view as given, with no checks. bind is the path that ensures none of them is
     * null.
     */
    public ActivityReportBinding(LinearLayoutCompat rootView, LCButton button,
            LCEditText editText, Group group,
            StateView stateView, ChunchunToolbar toolbar,
            RecyclerView recyclerView, LCTextView headerText,
            PictureDisplayView galleyView, LCTextView sectionText,
            TextView hintText, LCTextView labelText,
            TextView counterText) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.group = group;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
        this.galleyView = galleyView;
        this.sectionText = sectionText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.counterText = counterText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Children are found with ViewBindings.findChildViewById, which searches below rootView and
     * skips rootView itself. None of these ids may therefore be the root's own id.
     */
    public static ActivityReportBinding bind(View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the missing
        // view's id. The code after the block uses it to build the message.
        missingId: {
            id = R.id.report_button;
            LCButton button = ViewBindings.findChildViewById(rootView, id);
            // For example, if report_button is absent, id stays report_button and none of the
            // later eleven lookups run.
            if (button == null) {
                break missingId;
            }

            id = R.id.report_edit_text;
            LCEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.report_group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.report_state_view;
            StateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.report_toolbar;
            ChunchunToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.report_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.report_header_text;
            LCTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.report_gallery_view;
            PictureDisplayView galleyView = ViewBindings.findChildViewById(rootView, id);
            if (galleyView == null) {
                break missingId;
            }

            id = R.id.report_section_text;
            LCTextView sectionText = ViewBindings.findChildViewById(rootView, id);
            if (sectionText == null) {
                break missingId;
            }

            id = R.id.report_hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.report_label_text;
            LCTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.report_counter_text;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. A root of any other type fails here
            // with ClassCastException instead of the missing-view exception.
            return new ActivityReportBinding((LinearLayoutCompat) rootView, button, editText,
                    group, stateView, toolbar, recyclerView, headerText, galleyView, sectionText,
                    hintText, labelText, counterText);
        }
        // getResourceName turns the numeric id into its package:type/entry form. A missing counter
        // view, for example, yields a name ending in id/report_counter_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
