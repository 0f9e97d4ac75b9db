/*
 * Acts as the bind callback for the trailing loading row that CommentModelBuilder adds when
 * another page exists. Whenever that row is bound, it asks the fragment's view model to load
 * comments, passing false.
 */
package app.client.base.feature.comment.notecomment;

import com.selrolix.dalsaren.ui.base.LoadingView;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

/** 加载更多的CallBack  获取更多评论**/
public final class LoadMoreBindCallback<T extends Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww<?>, V> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk<LoadingViewModel_, LoadingView> {
    public final NoteCommentState state;
    public final CommentModelBuilder builder;

    public LoadMoreBindCallback(CommentModelBuilder builder, NoteCommentState noteCommentState) {
        this.builder = builder;
        this.state = noteCommentState;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(LoadingViewModel_ loadingViewModel_, LoadingView loadingView, int position) {
        //准备加载更多数据
        NoteCommentFragment.viewModelOf(this.builder.fragment).loadComments(false);
    }
}
