package unnamed

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.ui.main.profile.feedback.FeedBackActivity

/** Opens feedback ticket [ticketId] (FeedBackActivity shows an existing ticket for its TICKET_ID). */
class TicketClickListener(private val fragment: Fragment, private val ticketId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.requireContext(), FeedBackActivity::class.java).putExtra("TICKET_ID", ticketId))
    }
}
