package app.debug.ui;

import android.annotation.SuppressLint;
import android.widget.EditText;
import android.widget.TextView;

import app.debug.ui.settings.adapter.item.RecipeItem;
import app.debug.ui.util.EditTextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class NameItemProvider extends BaseItemProvider<RecipeItem, BaseViewHolder> {
    @SuppressLint({"CheckResult"})
    @Override
    public void convert(BaseViewHolder helper, RecipeItem data, int i) {
        TextView nameText = (TextView)helper.getView(R.id.name_text);
        nameText.setText(data.getTitle());
        EditText nameInput = (EditText)helper.getView(R.id.name_input);
        // Every edit to the field is pushed into the item through NameChangeListener.
        EditTextUtils.afterTextChanged(nameInput, new NameChangeListener(data));
        // Values emitted by the item's extras overwrite the field on the main thread. The
        // subscription is not kept, which is why CheckResult is suppressed.
        data.getExtras().observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTextConsumer(nameInput));
    }

    @Override
    public int layout() {
        return 2131493027;
    }

    @Override
    public int viewType() {
        // Must differ from the other providers' view types in the same adapter; ActionItemProvider
        // uses 103.
        return 102;
    }
}
