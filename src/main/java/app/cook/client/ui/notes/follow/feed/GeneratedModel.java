/*
 * Converts one page result, a list of recipe notes with its Cursor, into FollowModels in the same
 * order, paired with the cursor's next value. INSTANCE is a shared stateless mapper.
 */
package app.cook.client.ui.notes.follow.feed;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of recipe notes into follow models paired with the next cursor.
 */
public final class GeneratedModel<T, R> implements Function<Pair<? extends List<DraroDor>, Cursor>, Pair<List<FollowModel>, String>> {
    public static final GeneratedModel INSTANCE = new GeneratedModel();

    @Override
    public final Pair<List<FollowModel>, String> apply(Pair<? extends List<DraroDor>, Cursor> it) {
        // Capacity is the list size when the first element is a Collection, otherwise 10. For a
        // page of 3 notes, the list starts at capacity 3 and ends holding 3 models.
        List models = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) it.getFirst(), 10));
        for (DraroDor note : (Iterable<DraroDor>) it.getFirst()) {
            models.add(FollowModel.Companion.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(note));
        }
        return new Pair<List<FollowModel>, String>(models, it.getSecond().getNextCursor());
    }
}
