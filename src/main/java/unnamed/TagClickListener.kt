package unnamed

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selrolix.dalsaren.ui.user.report.ReportActivity

/** Picks the tapped reason on the report page and updates its send button. */
class TagClickListener(private val activity: ReportActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.viewModel.selectTags((adapter.getItem(position) as ReportTag).name)
        activity.updateSubmitButton()
    }
}
