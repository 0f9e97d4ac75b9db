/*
 * Builds the Epoxy models for the profile notes list from a ProfileNoteState each time it is
 * invoked as a two-argument function with a controller and a state. It first checks that the
 * fragment is ready. It then adds a calendar model when the view model holds non-empty calendar
 * data, one note model per feed entry with click and long-click handlers, and a loading
 * placeholder if a cursor remains. The handlers and the placeholder's bind listener keep a
 * reference back to this builder to reach its fragment and view model.
 */
package app.event.profile.note.feed.list.builder;

import app.event.profile.note.feed.item.model.NoteItemModel;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteFragment;
import com.selrolix.dalsaren.ui.main.profile.note.ProfileNoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryAction extends Lambda implements Function2 {
    public final ProfileNoteFragment fragment;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException if the arguments are not a controller and a state;
        // Unit is returned to satisfy the Kotlin function type.
        buildModels((EpoxyController) obj, (ProfileNoteState) obj2);
        return Unit.INSTANCE;
    }

    // Adds the calendar, one item per note and a loading view while a cursor for more notes remains.
    public final void buildModels(EpoxyController recipeItem, ProfileNoteState profileNoteState) {
        // Nothing is added unless the fragment reports that it is ready for this feed and request.
        if (this.fragment.isReady(recipeItem, profileNoteState.getFeeds(), profileNoteState.getRequest())) {
            Triple<Integer, Integer, List<LanfanCalendarView.CalendarModel>> value = (Triple) ProfileNoteFragment.getViewModel(this.fragment).getCalendarData().getValue();
            List<LanfanCalendarView.CalendarModel> calendarModels;
            // The calendar is skipped when the calendar data is null, has no list, or has an empty
            // list.
            if (!(value == null || (calendarModels = value.getThird()) == null || calendarModels.isEmpty())) {
                RecipeItem recipeItem2 = new RecipeItem();
                // Putting the feed count in the id, for example "calendar-20" for 20 notes, gives
                // the calendar a new identity whenever the count changes.
                recipeItem2.id("calendar-" + profileNoteState.getFeeds().size());
                recipeItem2.onBind(new CalendarBindListener(this, profileNoteState));
                recipeItem2.onUnbind(new CalendarUnbindListener(this, profileNoteState));
                Triple<Integer, Integer, List<LanfanCalendarView.CalendarModel>> value2 = (Triple) ProfileNoteFragment.getViewModel(this.fragment).getCalendarData().getValue();
                List<LanfanCalendarView.CalendarModel> third = value2.getThird();
                Triple<Integer, Integer, List<LanfanCalendarView.CalendarModel>> value3 = (Triple) ProfileNoteFragment.getViewModel(this.fragment).getCalendarData().getValue();
                int intValue = value3.getFirst().intValue();
                Triple<Integer, Integer, List<LanfanCalendarView.CalendarModel>> value4 = (Triple) ProfileNoteFragment.getViewModel(this.fragment).getCalendarData().getValue();
                recipeItem2.setCalendar(new LanfanCalendarView.CalendarWrapperModel(third, intValue, value4.getSecond().intValue()));
                recipeItem2.addTo(recipeItem);
            }
            // Iterates the integers built from 0 and the feed count, using each one as an index
            // into the feeds.
            Iterator<Integer> it2 = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Ooooo(0,
                    profileNoteState.getFeeds().size())).iterator();
            while (it2.hasNext()) {
                int intValue2 = it2.next().intValue();
                NoteModel noteModel = profileNoteState.getFeeds().get(intValue2);
                NoteItemModel noteItemModel = new NoteItemModel();
                noteItemModel.id(noteModel.getNoteId(), noteModel.getNoteImage());
                noteItemModel.setNote(noteModel);
                noteItemModel.onClick(new BooleanIgnoringAction(noteModel, intValue2, this, recipeItem, profileNoteState));
                noteItemModel.setOnClickListener(NoOpClickListener.INSTANCE);
                noteItemModel.onLongClick(new DeleteCommentHandler(noteModel, intValue2, this, recipeItem, profileNoteState));
                noteItemModel.addTo(recipeItem);
            }
            String cursor = profileNoteState.getCursor();
            // A null or empty cursor means there are no more pages, so no loading view is added.
            if (cursor != null && cursor.length() > 0) {
                PlaceholderLoadingViewModel_ placeholderLoadingViewModel_ = new PlaceholderLoadingViewModel_();
                // The feed count in the id gives a fresh loading view after each page, and its
                // bind clears the loading flag through ArticleItem.
                placeholderLoadingViewModel_.id("loadingView", String.valueOf(profileNoteState.getFeeds().size()));
                placeholderLoadingViewModel_.onBind(new ArticleItem<>(this, profileNoteState));
                placeholderLoadingViewModel_.addTo(recipeItem);
            }
        }
    }

    public ClearHistoryAction(ProfileNoteFragment profileNoteFragment) {
        // The arity of 2 matches the two parameters of invoke.
        super(2);
        this.fragment = profileNoteFragment;
    }
}
