/*
 * Shows a list of image filters, each row with a preview of the image at uri under that filter,
 * the filter's name, and a selected state taken from isActivated. A change notification with a
 * payload only refreshes the selected state. Any other bind redraws the whole row and wires its
 * click back to onClickFilter.
 */
package app.image.bitmap.ui.filter.core

import app.image.bitmap.R
import app.image.bitmap.bitmap.util.bindView
import app.image.bitmap.model.Filters.ImageFilter
import app.analytics.event.LutFilterPresets
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ProfileUserDetailObserver(
    val data: List<ImageFilter>,
    private val uri: String,
    private val onClickFilter: ((ImageFilter, Int) -> Unit)
) : RecyclerView.Adapter<ProfileUserDetailObserver.ImageFilterViewHolder>() {

    override fun onBindViewHolder(holder: ImageFilterViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(
        holder: ImageFilterViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means an ordinary bind, so the row is fully redrawn.
        holder.bind(data[position], payloads.isNotEmpty())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageFilterViewHolder =
        ImageFilterViewHolder(View.inflate(parent.context, R.layout.item_imagefilter, null), uri, onClickFilter)

    class ImageFilterViewHolder(
        view: View,
        private val uri: String,
        private val onClickFilter: ((ImageFilter, Int) -> Unit)
    ) :
        RecyclerView.ViewHolder(view) {
        private val imageView: ImageView by bindView(R.id.imageView)

        private val textView: TextView by bindView(R.id.textView)

        private val context: Context = itemView.context

        fun bind(imageFilter: ImageFilter, update: Boolean = false) {
            // Both the payload path and the full path use this, so the selected state is set the
            // same way in each.
            val updateActivation = {
                textView.isSelected = imageFilter.isActivated()
            }

            // Payload updates only refresh the activation state.
            if (update) {
                updateActivation()
                return
            }

            LutFilterPresets.get().load(uri, imageFilter.resName, imageView)
            textView.text = imageFilter.name
            updateActivation()

            itemView.setOnClickListener {
                // The position is read when the click happens rather than when the row was bound,
                // so it follows any moves since binding.
                onClickFilter(imageFilter, adapterPosition)
            }
        }
    }
}
