/*
 * Shows each RenewalInfo in items as one row, built from the item_prime_renewal layout. A tap on a
 * row's close button goes to the click handler with that row's item. Assigning items does not
 * notify the adapter, so whoever sets it must also call a notify method for the rows to change.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.user.RenewalInfo

/** Rows of the prime renewal list: platform, expiry, next renewal, and a close button where closing is allowed. */
class RenewalListAdapter(private val clickHandler: RenewalClickHandler) :
    RecyclerView.Adapter<RenewalListAdapter.ViewHolder>() {
    var items: List<RenewalInfo> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val platform: TextView = view.findViewById(R.id.tv_platform)
        val expires: TextView = view.findViewById(R.id.tv_expires_time)
        val nextRenew: TextView = view.findViewById(R.id.tv_next_renew_time)
        val close: TextView = view.findViewById(R.id.tv_close)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself. The parent is passed only so
     * the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prime_renewal, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = items[position]
        // Each text is set on every bind, so a recycled row keeps none of the previous item's
        // text.
        holder.platform.text = info.displayPlatform.orEmpty()
        holder.expires.text = info.displayExpiresTime.orEmpty()
        holder.nextRenew.text = info.displayNextRenewTime.orEmpty()
        // closeEnable is a nullable Boolean, and null hides the button just as false does.
        holder.close.isVisible = info.closeEnable == true
        // The listener is replaced on each bind and captures this info, so a tap always acts on
        // the row's current item.
        holder.close.setOnClickListener { clickHandler.onCloseClick(info) }
    }
}
