/*
 * Timer task that, on each run, rebuilds the owner's map from list position to content item,
 * reading the owner's current live list value.
 */
package app.client.module.ui.profile.settings;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public final class DiscoveryFragmentFactory extends TimerTask {
  public final AnonymousParamCheckAction owner;

  public DiscoveryFragmentFactory(AnonymousParamCheckAction receiver) {
    super();
    this.owner = receiver;
  }

  // Rebuilds the position-to-item index from the current list.
  @Override public void run() {
    this.owner.getLiveListData().getValue();
    List<ListItem> items = (List<ListItem>) this.owner.getLiveListData().getValue();
    // A null list returns early and leaves the existing map untouched.
    if (items == null) {
      return;
    } else {
      // Clearing first removes entries for positions that no longer hold a content item.
      AnonymousParamCheckAction.getItemMap(this.owner).clear();
      int position = 0;
      Iterator<ListItem> iterator = items.iterator();

      while(iterator.hasNext()) {
         ListItem item = iterator.next();
         if (item instanceof ContentItem) {
            AnonymousParamCheckAction.getItemMap(this.owner).put(position, (ContentItem) item);
         }

         // Position advances for every item, not only content items, so keys match list indices;
         // for [header, content, content] the keys are 1 and 2.
         ++position;
      }
    }
  }
}
