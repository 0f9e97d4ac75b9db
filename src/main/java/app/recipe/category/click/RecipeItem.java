/*
 * Fills an Epoxy controller with one action button per category group in a TagState, acting as a
 * two-argument builder callback. invoke unpacks the controller and state and hands them to
 * buildFeeds. buildFeeds either flags the fragment as empty or adds one model per feed, in list
 * order. Each model's click listener gets the fragment's NavController only when clicked, then
 * navigates with a bundle built from the clicked string.
 */
package app.recipe.category.click;

import androidx.navigation.NavController;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup;
import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment;
import com.selrolix.dalsaren.ui.search.collect.tag.CollectTagFragment;
import com.selrolix.dalsaren.ui.search.collect.tag.TagState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class RecipeItem extends Lambda implements Function2 {
    public final CollectTagFragment fragment;

    public RecipeItem(CollectTagFragment collectTagFragment) {
        // Arity 2 matches Function2: the controller first, then the state.
        super(2);
        this.fragment = collectTagFragment;
    }

    public final void buildFeeds(EpoxyController controller, TagState state) {
        Intrinsics.checkNotNullParameter(controller, "$receiver");
        Intrinsics.checkNotNullParameter(state, "state");
        // Empty state is flagged only when feeds are empty and the request's fx() is false; with
        // no feeds and fx() true, the loop below runs zero times and nothing is added.
        if (state.getFeeds().isEmpty() && !state.getRequest().fx()) {
            CollectTagFragment.setEmptyState(this.fragment, true);
            return;
        }
        Iterator<Integer> it = RangesKt.until(0, state.getFeeds().size()).iterator();
        while (it.hasNext()) {
            int index = ((IntIterator) it).nextInt();
            final CollectCategoryGroup group = state.getFeeds().get(index);
            ActionButtonFactory actionButtonFactory = new ActionButtonFactory();
            // The id pairs the group name with its category count as text, so a group "Soup" with
            // 3 categories gets ("Soup", "3"), and any change in count gives a new id.
            actionButtonFactory.id(group.getName(), String.valueOf(group.getCategories().size()));
            actionButtonFactory.group(group);
            actionButtonFactory.clickListener(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String value) {
                    NavController navController = CollectTagFragment.getNavController(fragment);
                    SearchCollectFragment.Companion companion = SearchCollectFragment.Companion;
                    Intrinsics.checkNotNullExpressionValue(value, "it");
                    navController.navigate(2131297198, companion.generateBundle(value));
                    return Unit.INSTANCE;
                }
            });
            // Models are added in feed index order, which fixes their order in the controller.
            actionButtonFactory.addTo(controller);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Unchecked casts: arguments other than an EpoxyController then a TagState throw
        // ClassCastException.
        buildFeeds((EpoxyController) obj, (TagState) obj2);
        return Unit.INSTANCE;
    }
}
