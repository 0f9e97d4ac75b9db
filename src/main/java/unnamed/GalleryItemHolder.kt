package unnamed

import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R

/** The views of one gallery tile (layout gallery_view_holder): its card, add icon, picture and close button. */
class GalleryItemHolder : BaseHolder() {
    val bgContainer: CardView by bindView(R.id.bgContainer)
    val iv: ImageView by bindView(R.id.iv)
    val ivPlay: ImageView by bindView(R.id.ivPlay)
    val ivClose: ImageView by bindView(R.id.ivClose)
}
