/*
 * Declares a fluent setup contract for a follow-feed item: each method takes one input (a
 * FollowModel, an id or a click handler) and returns the same interface, so calls can be chained
 * in any order.
 */
package app.cook.client.ui.notes.follow.feed;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface BooleanIgnoringAction {
    BooleanIgnoringAction id(CharSequence charSequence, CharSequence... charSequenceArr);

    BooleanIgnoringAction feed(FollowModel followModel);

    BooleanIgnoringAction onClickAuthor(View.OnClickListener onClickListener);

    BooleanIgnoringAction onClickAvatar(View.OnClickListener onClickListener);

    BooleanIgnoringAction onClickCallback(Function0<Unit> callback);

    BooleanIgnoringAction onClickComment(View.OnClickListener onClickListener);

    BooleanIgnoringAction onClickFollow(View.OnClickListener onClickListener);

    BooleanIgnoringAction onClickLike(View.OnClickListener onClickListener);

    BooleanIgnoringAction onClickMore(View.OnClickListener onClickListener);

    /**
     * The title takes SpringTextView's own listener type rather than a View.OnClickListener, so a
     * plain view listener cannot be passed here.
     */
    BooleanIgnoringAction onClickTitle(SpringTextView.OnSpringClickListener listener);
}
