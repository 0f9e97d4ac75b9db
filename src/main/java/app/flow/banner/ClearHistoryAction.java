/*
 * Turns a FlowState into list models on the fragment's Epoxy controller, one model per feed entry,
 * chosen by the entry's runtime type. Each entry gets a CollectRequest made for its index, which
 * is passed into that model's click, long-click or bind handlers so the list can ask for another
 * page. Nothing is added unless FlowFragment.shouldRebuild approves the current feeds and request.
 * When more pages exist, a loading placeholder is appended after every feed model.
 */
package app.flow.banner;

import app.flow.banner.model.ArticleItem;
import app.flow.banner.model.BannerModel_;
import app.flow.banner.model.ChartsModel_;
import app.flow.banner.model.LinkModel_;
import app.flow.banner.model.NoteModel_;
import app.flow.banner.model.ShareItem;
import app.flow.banner.model.TitleModel_;
import com.airbnb.mvrx.Async;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment$epoxyController$1;
import com.selrolix.dalsaren.ui.main.flow.FlowState;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function object whose invoke casts its argument to FlowState and builds the
 * models.
 */
public final class ClearHistoryAction extends Lambda implements Function1 {
    /**
     * Controller that receives every model built here; its this$0 is the owning FlowFragment.
     */
    public final FlowFragment$epoxyController$1 controller;

    public final void buildFeeds(FlowState state) {
        FlowFragment fragment = this.controller.this$0;
        List<FlowFeed> feeds = state.getFeeds();
        Async<Pair<List<FlowFeed>, String>> request = state.getRequest();

        // The decision uses the feeds list and the async page request together; on false, this
        // pass adds no models at all.
        boolean shouldRebuild = FlowFragment.shouldRebuild(fragment, this.controller, feeds, request);

        if (shouldRebuild) {

            // The size is read once, so the loop covers the entries present when it starts, with
            // indexes 0 to size-1.
            int size = state.getFeeds().size();
            for (int i = 0; i < size; i++) {
                FlowFeed feed = state.getFeeds().get(i);

                // Requests the next page when this item is bound near the end of the list
                CollectRequest collectRequest = new CollectRequest(this, i, state);
                // Only the seven listed feed types produce a model; an entry of any other type is
                // skipped, though its CollectRequest is still created.
                if (feed instanceof FlowFeed.FlowRecipeVideo) {

                    ArticleItem articleItem = new ArticleItem();
                    ArticleItem articleItem2 = articleItem;
                    // Every branch except Charts sets the model id from the feed id before adding,
                    // which is how the controller tells models apart between rebuilds.
                    articleItem2.id(feed.getId());
                    articleItem2.setVideo((FlowFeed.FlowRecipeVideo) feed);
                    // Video and Note handlers receive the index i as well as the feed, while
                    // Banner, Title and Link bind handlers get only the feed and collectRequest.
                    articleItem2.onClick(new StateCollector(this, feed, i, collectRequest));
                    articleItem2.onLongClick(new RecipeVideoLongClickHandler(this, feed, i, collectRequest));
                    articleItem2.onBind(new CalendarDayClickHandler<>(this, feed, i, collectRequest));
                    articleItem.addTo(this.controller);

                } else if (feed instanceof FlowFeed.Banner) {

                    BannerModel_ bannerModel_ = new BannerModel_();
                    BannerModel_ bannerModel_2 = bannerModel_;
                    bannerModel_2.id(feed.getId());
                    bannerModel_2.setBanner((FlowFeed.Banner) feed);
                    bannerModel_2.onBind(new BannerBindHandler<>(feed, collectRequest));
                    bannerModel_.addTo(this.controller);

                } else if (feed instanceof FlowFeed.Title) {

                    TitleModel_ titleModel_ = new TitleModel_();
                    TitleModel_ titleModel_2 = titleModel_;
                    titleModel_2.id(feed.getId());
                    titleModel_2.setTitle((FlowFeed.Title) feed);
                    titleModel_2.onBind(new TitleBindHandler<>(feed, collectRequest));
                    titleModel_.addTo(this.controller);

                } else if (feed instanceof FlowFeed.Charts) {

                    // Charts is built through its constructor and added with add instead of addTo,
                    // with no id or handlers set in this method.
                    ChartsModel_ chartsModel_ = new ChartsModel_((FlowFeed.Charts) feed);
                    this.controller.add(chartsModel_);

                } else if (feed instanceof FlowFeed.Share) {

                    ShareItem shareItem = new ShareItem();
                    ShareItem shareItem2 = shareItem;
                    shareItem2.id(feed.getId());
                    shareItem2.setShare((FlowFeed.Share) feed);
                    // The Share click handler receives the feed and collectRequest but not the
                    // index.
                    shareItem2.onClick(new BooleanIgnoringAction(this, feed, collectRequest));
                    shareItem2.onBind(new DeleteCommentHandler<>(this, feed, collectRequest));
                    shareItem.addTo(this.controller);

                } else if (feed instanceof FlowFeed.Note) {

                    NoteModel_ noteModel_ = new NoteModel_();
                    NoteModel_ noteModel_2 = noteModel_;
                    noteModel_2.id(feed.getId());
                    noteModel_2.setNote((FlowFeed.Note) feed);
                    noteModel_2.onClick(new NoteClickHandler(this, feed, i, collectRequest));
                    noteModel_2.onLongClick(new NoteLongClickHandler(this, feed, i, collectRequest));
                    noteModel_2.onBind(new NoteBindHandler<>(this, feed, i, collectRequest));
                    noteModel_.addTo(this.controller);

                } else if (feed instanceof FlowFeed.Link) {

                    LinkModel_ linkModel_ = new LinkModel_();
                    LinkModel_ linkModel_2 = linkModel_;
                    linkModel_2.id(feed.getId());
                    linkModel_2.setLink((FlowFeed.Link) feed);
                    linkModel_2.onBind(new LinkBindHandler<>(feed, collectRequest));
                    linkModel_.addTo(this.controller);

                }
            }
            // Checked after the loop so the placeholder is always the last model in the list.
            if (state.hasNextPage()) {

                PlaceholderLoadingViewModel_ placeholderLoadingViewModel_ = new PlaceholderLoadingViewModel_();
                PlaceholderLoadingViewModel_ placeholderLoadingViewModel_2 = placeholderLoadingViewModel_;
                // The id includes the feed count, so with 20 feeds it is loading20 and becomes
                // loading40 after a second page of 20, giving each page's placeholder its own id.
                placeholderLoadingViewModel_2.id("loading" + state.getFeeds().size());
                // This bind handler is given the whole state, not a single feed.
                placeholderLoadingViewModel_2.onBind(new AnonymousParamCheckAction<>(this, state));
                placeholderLoadingViewModel_.addTo(this.controller);

            }

        }
    }

    @Override
    public Object invoke(Object state) {
        // A non-FlowState argument fails the cast with ClassCastException; the Kotlin caller
        // receives Unit as the result.
        buildFeeds((FlowState) state);
        return Unit.INSTANCE;
    }

    public ClearHistoryAction(FlowFragment$epoxyController$1 flowFragment$epoxyController$1) {
        // Arity 1 matches the single FlowState parameter.
        super(1);
        this.controller = flowFragment$epoxyController$1;
    }
}
