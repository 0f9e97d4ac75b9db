/*
 * Combines three search data sources into the list of sections for the search screen, acting as an
 * RxJava three-argument combiner. The result always ends with a category section followed by a
 * hot-keyword section. A recent-history section comes before them only when histories exist. Each
 * section is a SearchModel of a title, a second label and its tags.
 */
package app.image;

import com.selrolix.dalsaren.model.Category;
import com.selrolix.dalsaren.model.SearchSuggestKeywordModel;
import com.selrolix.dalsaren.model.recipe.SearchHistory;
import com.selrolix.dalsaren.ui.search.SearchModel;
import com.selrolix.dalsaren.ui.search.SearchModel.SearchTag;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DebugMenuProvider<T1, T2, T3, R> implements Function3<SearchHistory[], List<Category>, List<SearchSuggestKeywordModel>, List<SearchModel>> {
      public static final DebugMenuProvider INSTANCE = new DebugMenuProvider();

      @Override
      public final List<SearchModel> apply(SearchHistory historyList[],
          List<Category> cateroryList, List<SearchSuggestKeywordModel> hotkeyList) {
        Intrinsics.checkNotNullParameter(historyList, "historyList");
        Intrinsics.checkNotNullParameter(cateroryList, "cateroryList");
        Intrinsics.checkNotNullParameter(hotkeyList, "hotkeyList");
        List<SearchModel> sections = new ArrayList<>();
        // An empty history array adds no section at all, so the result has two entries; for
        // example, three histories give three sections, with the history section first.
        if (!(historyList.length == 0)) {
          List<SearchTag> list = new ArrayList<>();
          for (SearchHistory historyItem : historyList) {
            // Kotlin default-argument constructor: mask 2 leaves the second value at its default
            list.add(new SearchTag(historyItem.getText(), null, 2, null));
          }
          // The recent-search section carries a clear label; its tags hold only the history text.
          sections.add(new SearchModel("最近搜索", "清空", list));
        }
        List<SearchTag> categoryTags = new ArrayList<>();
        for (Category category : cateroryList) {
          // Category tags pair the name with the fake name as the tag's second value.
          categoryTags.add(new SearchTag(category.getName(), category.getFakeName()));
        }
        // The category and hot sections are added even when their input lists are empty, giving
        // sections with no tags.
        sections.add(new SearchModel("分类", "全部分类", categoryTags));
        List<SearchTag> hotKeys = new ArrayList<>();
        for (SearchSuggestKeywordModel hotkeyRaw : hotkeyList) {
          // Hot-keyword tags put the query first and the display text second.
          hotKeys.add(new SearchTag(hotkeyRaw.getQuery(), hotkeyRaw.getText()));
        }
        // The hot section passes an empty second string where the other sections pass a label.
        sections.add(new SearchModel("热门", "", hotKeys));
        return sections;
      }
}
