/*
 * Shows a filter item's tags in a tag flow layout as borderless checkboxes and keeps the query's
 * tag collection in step with them. getView checks each box whose tag the query already holds. On
 * selection and unselection the typeface changes, the tag text is added or removed, and then reset
 * and fire are called on the query.
 */
package app.main.module.ui.search.result;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.main.module.ui.widget.tagflow.TagAdapter;
import app.main.module.util.ViewIdGenerator;
import app.main.module.util.ViewUtils;

import com.selrolix.dalsaren.ui.search.result.SearchFilterItem;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import java.util.List;

public final class TagSelectionObserver extends TagAdapter<String> {
    public final View $editText;
    public final SearchResultFragment this$0;
    public final SearchFilterItem searchFilterItem;

    public TagSelectionObserver(View view, List list, SearchResultFragment fragment, SearchFilterItem searchFilterItem) {
        super(list);
        this.$editText = view;
        this.this$0 = fragment;
        this.searchFilterItem = searchFilterItem;
    }

    @Override
    public void onUnselected(int i, View view) {
        View view2;
        super.onUnselected(i, view);
        // Only a CheckBox is handled; any other view leaves the query untouched and triggers no
        // reset or fire.
        if (!(view instanceof CheckBox)) {
            view2 = null;
        } else {
            view2 = view;
        }
        CheckBox checkBox = (CheckBox) view2;
        if (checkBox != null) {
            checkBox.setTypeface(Typeface.DEFAULT);
            SearchResultFragment.access$getQuery$p(this.this$0).getTags().remove(checkBox.getText().toString());
            SearchResultFragment.access$getQuery$p(this.this$0).reset();
            SearchResultFragment.access$getQuery$p(this.this$0).fire();
        }
    }

    @Override
    public void onSelected(int i, View view) {
        View view2;
        super.onSelected(i, view);
        if (!(view instanceof CheckBox)) {
            view2 = null;
        } else {
            view2 = view;
        }
        CheckBox checkBox = (CheckBox) view2;
        if (checkBox != null) {
            checkBox.setTypeface(Typeface.DEFAULT_BOLD);
            // The contains check keeps a tag from being added twice when the same box is selected
            // again.
            if (!SearchResultFragment.access$getQuery$p(this.this$0).getTags().contains(checkBox.getText().toString())) {
                SearchResultFragment.access$getQuery$p(this.this$0).getTags().add(checkBox.getText().toString());
            }
            SearchResultFragment.access$getQuery$p(this.this$0).reset();
            SearchResultFragment.access$getQuery$p(this.this$0).fire();
        }
    }

    @Override
    public CheckBox getView(View parent, int i, String tag) {
        CheckBox checkBox = new CheckBox(this.$editText.getContext());
        // The text comes from the filter item's tag at position i, not from the tag argument, so i
        // must be a valid index into that list.
        checkBox.setText(this.searchFilterItem.getTags().get(i));
        // A null button drawable removes the check mark graphic, so the text is all that shows.
        checkBox.setButtonDrawable((Drawable) null);
        checkBox.setTextSize(14.0f);
        ViewUtils.setStateTextColors(checkBox, Color.parseColor("#2BBBEE"), Color.parseColor("#171717"));
        checkBox.setId(ViewIdGenerator.nextId());
        // With query tags ["soup"], a "soup" box starts checked and bold, so a rebuilt view shows
        // the earlier selection.
        checkBox.setChecked(SearchResultFragment.access$getQuery$p(this.this$0).getTags().contains(this.searchFilterItem.getTags().get(i)));
        checkBox.setTypeface(checkBox.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        checkBox.setPadding(0, 0, 0, 0);
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        return checkBox;
    }
}
