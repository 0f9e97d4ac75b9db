/*
 * Builds the follow feed's Epoxy models from a FollowState as a Kotlin two-argument lambda. invoke
 * casts its arguments to the controller and the state, then delegates to buildFeeds. Nothing is
 * added unless the fragment's checkRequestState accepts the feeds and request. Each feed becomes a
 * FollowItemModel wired to eight click listeners. A loading placeholder is appended when the state
 * holds a cursor for further pages.
 */
package app.flow.event;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class BooleanNoOpConsumer extends Lambda implements Function2 {
    public final FollowFragment fragment;

    public BooleanNoOpConsumer(FollowFragment followFragment) {
        super(2);
        this.fragment = followFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The argument order is fixed: controller first, then state. A wrong type fails here with
        // a ClassCastException.
        buildFeeds((EpoxyController) obj, (FollowState) obj2);
        return Unit.INSTANCE;
    }

    public final void buildFeeds(final EpoxyController controller, FollowState followState) {
        // When checkRequestState returns false, this build adds no feed or loading models.
        if (this.fragment.checkRequestState(controller, followState.getFeeds(), followState.getRequest())) {
            // Walks the indices 0 until the feed count: for 3 feeds that is 0, 1 and 2. An empty
            // list adds no item models.
            for (Iterator iterator = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(RangesKt.until(0, followState.getFeeds().size())).iterator(); iterator.hasNext();) {
                int intValue2 = ((Number) iterator.next()).intValue();
                final FollowModel followModel = (FollowModel) followState.getFeeds().get(intValue2);
                final FollowItemModel itemModel = new FollowItemModel();
                // The Epoxy id combines the note id with the note image as an extra key, so the
                // same note with a different image gets a different id.
                itemModel.id(followModel.getNoteId(), new CharSequence[]{followModel.getNoteImage()});
                itemModel.followModel(followModel);
                // Every listener receives the feed, its index, this builder, the controller and
                // the state snapshot used for this build.
                itemModel.onItemClick(new FeedItemClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onAvatarClick(new FeedAvatarClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onNameClick(new FeedNameClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onFollowClick(new FeedFollowClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onLikeClick(new FeedLikeClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onCommentClick(new FeedCommentClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onRecipeClick(new FeedRecipeClickListener(followModel, intValue2, this, controller, followState));
                itemModel.onMoreClick(new FeedMoreClickListener(followModel, intValue2, this, controller, followState));
                // Models are added in index order, so the list order follows the order of the
                // feeds in the state.
                itemModel.addTo(controller);
            }
            // A non-empty cursor means more pages can be loaded
            CharSequence cursor = followState.getCursor();
            if (cursor != null && cursor.length() > 0) {
                PlaceholderLoadingViewModel_ loadingModel = new PlaceholderLoadingViewModel_();
                // The feed count becomes part of the loader's id. With 20 feeds and then 40, the
                // id changes, so Epoxy treats the loader as a new model after each page.
                CharSequence[] otherKeys = {String.valueOf(followState.getFeeds().size())};
                loadingModel.id("loadingView", otherKeys);
                // The bind listener gets this builder and the current state, so binding the
                // placeholder can act on the state it was built from.
                loadingModel.onBind(new LoadingViewBoundListener<>(this, followState));
                loadingModel.addTo(controller);
            }
        }
    }
}
