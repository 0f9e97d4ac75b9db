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
import io.reactivex.disposables.Disposable;

public final class NameItemProvider extends BaseItemProvider<RecipeItem, BaseViewHolder> {
    @SuppressLint({"CheckResult"})
    @Override
    public void convert(BaseViewHolder helper, RecipeItem data, int i) {
        TextView nameText = (TextView)helper.getView(R.id.name_text);
        nameText.setText(data.getTitle());
        EditText nameInput = (EditText)helper.getView(R.id.name_input);
        // The row's views are recycled: the field keeps one NameChangeListener, pointed at the item
        // bound now, and the subscription made for the item bound before is disposed.
        NameChangeListener listener = (NameChangeListener)nameInput.getTag(R.id.name_text);
        Disposable extras = (Disposable)nameInput.getTag(R.id.name_input);
        if (extras != null) {
            extras.dispose();
        }
        if (listener == null) {
            listener = new NameChangeListener(data);
            nameInput.setTag(R.id.name_text, listener);
            // Every edit to the field is pushed into the bound item through NameChangeListener.
            EditTextUtils.afterTextChanged(nameInput, listener);
        }
        listener.callback = data;
        // Values emitted by the item's extras overwrite the field on the main thread, until the
        // row is bound again.
        nameInput.setTag(R.id.name_input, data.getExtras().observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTextConsumer(nameInput)));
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
