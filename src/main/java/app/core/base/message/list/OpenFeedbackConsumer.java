package app.core.base.message.list;

import android.content.Context;

import com.selrolix.dalsaren.ui.main.profile.LanfanFeedbackActivity;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class OpenFeedbackConsumer<T> implements Consumer<Pair<String, String>> {
    public final Context $this_startMeiqiaConversation;

    public OpenFeedbackConsumer(Context context) {
        this.$this_startMeiqiaConversation = context;
    }

    @Override
    public final void accept(Pair<String, String> pair) {
        this.$this_startMeiqiaConversation.startActivity(LanfanFeedbackActivity.Companion.createFeedbackIntent(this.$this_startMeiqiaConversation, pair.getFirst(), pair.getSecond(), ""));
    }
}
