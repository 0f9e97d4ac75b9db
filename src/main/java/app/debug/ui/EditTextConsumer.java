/*
 * Rx consumer that writes each emitted string into the held EditText, replacing its text;
 * NameItemProvider subscribes it on the main thread.
 */
package app.debug.ui;

import android.widget.EditText;

import io.reactivex.functions.Consumer;

public final class EditTextConsumer<T> implements Consumer<String> {
    public final EditText input;
    public EditTextConsumer(EditText input) {

        this.input = input;
    }
    @Override
    public final void accept(String it) {
        this.input.setText(it);
    }

}
