package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel

/** The models an Epoxy list shows now (a copy), or null when the list has no Epoxy adapter. */
fun RecyclerView.getModels(): List<EpoxyModel<*>>? = (adapter as? EpoxyControllerAdapter)?.copyOfModels
