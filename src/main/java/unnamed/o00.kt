package unnamed

import com.airbnb.epoxy.EpoxyControllerAdapter

/** The adapter an Epoxy controller puts on its RecyclerView. */
typealias o00 = EpoxyControllerAdapter
