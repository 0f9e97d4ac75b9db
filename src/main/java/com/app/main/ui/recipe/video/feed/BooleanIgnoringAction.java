/*
 * Builds the Epoxy item list for the video feed. When invoked with a controller and a VideoState,
 * it adds one VideoItemModel per feed entry. Each item's click listeners capture the entry, this
 * action, the controller and the state, so a handler can reach the fragment when it is clicked.
 */
package com.app.main.ui.recipe.video.feed;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BooleanIgnoringAction extends Lambda implements Function2 {
    public final VideoFragment fragment;

    public BooleanIgnoringAction(VideoFragment videoFragment) {
        // Arity 2 matches Function2.
        super(2);
        this.fragment = videoFragment;
    }

    // Adds one video item per feed entry to the controller.
    public final void buildItems(EpoxyController container, VideoState state) {
        // An empty feed adds no items.
        Iterator it = state.getFeeds().iterator();
        while (it.hasNext()) {
            final RecipeVideoModel model = (RecipeVideoModel) it.next();
            VideoItemModel videoItemModel = new VideoItemModel();
            // The id combines the video URL and the name, so the same entry keeps its id when the
            // list is rebuilt.
            videoItemModel.id(model.getVideoUrl(), model.getName());
            videoItemModel.setModel(model);
            videoItemModel.setCoverClickListener(new VideoPagerAdapter(this.fragment, model, this, container, state));
            videoItemModel.setPlayClickListener(new VideoCoverClickListener(model, this, container, state));
            videoItemModel.setDetailClickListener(new DetailTabClickListener(model, this, container, state));
            videoItemModel.setTabClickListener(new TabClickListener(model, this, container, state));
            videoItemModel.setCollectClickListener(new ErrorToastConsumer(model, this, container, state));
            videoItemModel.setOpenNoteClickListener(new CalendarDayClickHandler(model, this, container, state));
            // Added last, after every setter has run, so the model is complete when the controller
            // takes it.
            videoItemModel.addTo(container);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Casts the untyped arguments; anything other than a controller and a VideoState throws
        // ClassCastException.
        buildItems((EpoxyController) obj, (VideoState) obj2);
        return Unit.INSTANCE;
    }
}
