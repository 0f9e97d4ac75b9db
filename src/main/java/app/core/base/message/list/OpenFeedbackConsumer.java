/*
 * Opens the feedback screen for each emitted pair of strings, passing the first and second values
 * to the intent factory with an empty string as the last argument.
 */
package app.core.base.message.list;

import android.content.Context;

import com.selrolix.dalsaren.ui.main.profile.LanfanFeedbackActivity;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class OpenFeedbackConsumer<T> implements Consumer<Pair<String, String>> {
    public final Context context;

    public OpenFeedbackConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Pair<String, String> pair) {
        this.context.startActivity(LanfanFeedbackActivity.Companion.createFeedbackIntent(this.context, pair.getFirst(), pair.getSecond(), ""));
    }
}
