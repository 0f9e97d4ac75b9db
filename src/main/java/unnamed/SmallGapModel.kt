package unnamed

import android.view.View
import com.airbnb.epoxy.EpoxyModel

/** A small gap between list items; lists give it a narrower spacing than their content rows. */
abstract class SmallGapModel : EpoxyModel<View>()
