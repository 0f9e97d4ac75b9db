/*
 * Turns a NoteCommentState into list models on the controller it is given. With no feeds it adds
 * either a loading model or an empty-text model and stops. Otherwise it walks the feeds by
 * position, stores each item's index on the item, and adds a comment, header or footer model,
 * wiring callbacks that hold this builder so they can reach the fragment. When another page
 * exists, a trailing loading model is added whose bind callback requests more comments. invoke is
 * the two-argument entry point: it casts its arguments and delegates to buildModels.
 */
package app.client.base.feature.comment.notecomment;

import app.client.base.feature.comment.notecomment.views.CommentFooterModel;
import app.client.base.feature.comment.notecomment.views.CommentHeaderModel;
import app.client.base.feature.comment.notecomment.views.CommentItemModel;
import app.client.base.log.Logger;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.ui.base.EmptyView_;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

import java.util.Iterator;

public final class CommentModelBuilder extends Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2
        implements Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww_2 {
    public final NoteCommentFragment fragment;

    public CommentModelBuilder(NoteCommentFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        this.buildModels((Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww)object, (NoteCommentState)object2);
        return Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww.INSTANCE;
    }

    public final void buildModels(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteCommentState noteCommentState) {
        // An empty feed list shows the loading model while loading and the empty text otherwise,
        // never both.
        if (noteCommentState.getFeeds().isEmpty()) {
            if (noteCommentState.isLoading()) {
                new LoadingViewModel_().id("loadingView0").addTo(controller);
            } else {
                // 空列表提示文案
                new EmptyView_().id("emptyView").text(LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.note_comment_empty)).addTo(controller);
            }
            // Returning here means no load-more model is added for an empty list, even if
            // hasNextPage is true.
            return;
        }
        //评论列表
        Iterator<Integer> iterator = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Ooooo(0, noteCommentState.getFeeds().size())).iterator();
        while(iterator.hasNext()){
            int index = iterator.next().intValue();
            Logger.Companion.d("NoteCommentFragment", " feeds.size I = " + index);
            CheckListItem item = (CheckListItem) noteCommentState.getFeeds().get(index);
            // This must run before the listeners below are created, since the click listener later
            // reads it for the reply index and the scroll target. For example, the third feed gets
            // index 2.
            item.setIndex(index);

            if (item instanceof CheckListItem.CommentView){
                CommentItemModel commentViewModel = new CommentItemModel();
                CheckListItem.CommentView commentView = (CheckListItem.CommentView) item;
                commentViewModel.id(commentView.getId());
                commentViewModel.comment(commentView);
                // Each listener receives the same item, builder, controller and state, so any of
                // them can reach the fragment through builder.fragment.
                commentViewModel.commentCallback(new CommentItemCallback(item, this, controller, noteCommentState));
                commentViewModel.imageClickListener(new PostImageDetailClickListener(item, this, controller, noteCommentState));
                commentViewModel.avatarClickListener(new AvatarClickListener(item, this, controller, noteCommentState));
                commentViewModel.clickListener(new CommentItemClickListener(item, this, controller, noteCommentState));
                commentViewModel.addTo(controller);
            }else if(item instanceof CheckListItem.HeaderView){
                CommentHeaderModel headerViewModel = new CommentHeaderModel();
                CheckListItem.HeaderView headerView = (CheckListItem.HeaderView) item;
                headerViewModel.id(headerView.getId());
                headerViewModel.expanded(headerView.isExpanded());
                // The header toggle also captures index directly, as a value fixed at build time.
                headerViewModel.expandToggleListener(new ExpandToggleCallback(item, index, this, controller, noteCommentState));
                headerViewModel.addTo(controller);
            }else if(item instanceof CheckListItem.FooterView){
                CommentFooterModel footerViewModel = new CommentFooterModel();
                CheckListItem.FooterView footerView = (CheckListItem.FooterView) item;
                footerViewModel.id(footerView.getId());
                footerViewModel.addTo(controller);
            }
        }

        // The id includes the feed count, so with 20 feeds it is "loadingView20". This keeps it
        // distinct from "loadingView0", used for the initial empty-list loader, and changes it as
        // each page grows the list.
        if (noteCommentState.hasNextPage()) {
            /** 加载更多  **/
            new LoadingViewModel_().id("loadingView" + noteCommentState.getFeeds().size()).onBind(new LoadMoreBindCallback<>(this, noteCommentState)).addTo(controller);
        }
    }
}
