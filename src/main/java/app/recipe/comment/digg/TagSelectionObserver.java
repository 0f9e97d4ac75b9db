/*
 * Builds the list models for the recipe comment screen from a RecipeCommentState. It is a
 * two-argument function object: invoke casts the controller and the state and calls buildModels.
 * buildModels walks the feeds in order, stamps each item with its position and adds a model whose
 * callbacks capture this observer and that item. Placeholders cover an empty feed list.
 */
package app.recipe.comment.digg;

import app.recipe.comment.digg.model.CommentModel_;
import app.recipe.comment.digg.model.CommentUserModel_;
import app.recipe.comment.digg.model.ExpandTextModel_;
import app.ui.list.ModelController;

import com.selrolix.dalsaren.config.LCApp;
import com.selrolix.dalsaren.ui.base.EmptyView_;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TagSelectionObserver extends Lambda implements Function2 {
   public final RecipeCommentFragment fragment;

   // Without feeds a loading or empty placeholder is shown; otherwise one model per feed item and a load-more row.
   public final void buildModels(ModelController receiver, RecipeCommentState state) {
      int index = 0;
      if (!state.getFeeds().isEmpty()) {
         int count = state.getFeeds().size();

         while(true) {
            if (index >= count) {
               // The load-more row is added only after every feed item, and only when another page
               // exists.
               if (state.hasNextPage()) {
                  LoadingViewModel_ loadingModel = new LoadingViewModel_();
                  // The id embeds the feed count, for example 20 items give "loadingView20" and 40
                  // give "loadingView40", so each page gets a distinct load-more model.
                  loadingModel.id("loadingView" + state.getFeeds().size());
                  loadingModel.onBind(new LoadMoreBindCallback<>(this, state));
                  loadingModel.addTo(receiver);
               }
               break;
            }

            // The next counter value is taken before the body runs, and every branch ends by
            // advancing index to it.
            int nextIndex = index + 1;
            RecipeCommentItem item = (RecipeCommentItem) state.getFeeds().get(index);
            // This mutates the shared item itself, so its stored index always matches its current
            // list position.
            item.setIndex(index);
            // Items matching none of the three types are skipped and get no model.
            if (item instanceof RecipeCommentItem.CommentItem) {
               CommentModel_ commentModel = new CommentModel_();
               commentModel.onBind(new CommentBindCallback(this, item));
               commentModel.id(((RecipeCommentItem.CommentItem) item).getId());
               commentModel.setItem((RecipeCommentItem.CommentItem) item);
               commentModel.setOnClick(new CommentClickCallback(this, item));
               commentModel.setOnLongClick(new CommentLongClickCallback(this, item));
               commentModel.setOnReply(new CommentReplyCallback(this, item));
               commentModel.addTo(receiver);
            } else if (item instanceof RecipeCommentItem.ExpandTextItem) {
               ExpandTextModel_ expandModel = new ExpandTextModel_();
               expandModel.id(((RecipeCommentItem.ExpandTextItem) item).getId());
               expandModel.setItem((RecipeCommentItem.ExpandTextItem) item);
               // The expand callback also captures the loop index, besides the item.
               expandModel.setOnClick(new ExpandClickCallback(this, item, index));
               expandModel.addTo(receiver);
            } else if (item instanceof RecipeCommentItem.RecipeCommentUserItem) {
               CommentUserModel_ userModel = new CommentUserModel_();
               userModel.id(((RecipeCommentItem.RecipeCommentUserItem) item).getId());
               // User items get only an id, with no item data and no callbacks.
               userModel.addTo(receiver);
            }

            index = nextIndex;
         }
      } else if (state.isLoading()) {
         LoadingViewModel_ loadingModel = new LoadingViewModel_();
         // This fixed id follows the same pattern as the load-more row when the feed count is
         // zero.
         loadingModel.id("loadingView0");
         loadingModel.addTo(receiver);
      } else {
         EmptyView_ emptyView = new EmptyView_();
         emptyView.id("emptyView");
         // The empty text is read from the application context, not from the fragment.
         String emptyText = LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.tag_selection_empty);
         emptyView.text(emptyText);
         emptyView.addTo(receiver);
      }

   }

   @Override
   public Object invoke(Object receiver, Object state) {
      buildModels((ModelController) receiver, (RecipeCommentState) state);
      return Unit.INSTANCE;
   }

   public TagSelectionObserver(RecipeCommentFragment fragment) {
      // Arity 2 matches the controller and state arguments that invoke expects.
      super(2);
      this.fragment = fragment;
   }
}
