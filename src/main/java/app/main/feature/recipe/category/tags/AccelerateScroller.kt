/*
 * Shows recipe tags as a tab-like list in a RecyclerView, with the base class diffing items
 * through RecipeTag.DIFF_CALLBACK. onCreateViewHolder inflates the row and the ViewHolder prepares
 * it for click streams. Then onBindViewHolder styles the row by the tag's isSelected flag and
 * subscribes AppLogger to its clicks with the bound position.
 */
package app.main.feature.recipe.category.tags

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.feature.common.ViewClicks
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.RecipeTag
import shared.base.adapter.DeleteCommentHandler

class AccelerateScroller(var onSelectTag: (Int) -> Unit = {}) :
    DeleteCommentHandler<RecipeTag, AccelerateScroller.ViewHolder>(
        RecipeTag.DIFF_CALLBACK
    ) {
    // Fetched once from the application context and reused for every row this adapter inflates.
    private val inflater = LCApp.appContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.textView.text = item.name
        // GONE rather than INVISIBLE, so unselected rows keep no space for the underline.
        holder.lineView.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        // Selected tags get dark text and unselected ones grey, matching the underline shown
        // above.
        if (item.isSelected) {
            holder.textView.setTextColor(Color.parseColor("#171717"))
        } else {
            holder.textView.setTextColor(Color.parseColor("#A8A8A8"))
        }

        // Every bind subscribes again, passing this adapter and the position current at bind time.
        ViewClicks.clicks(holder.itemView).subscribe(AppLogger(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflate = inflater.inflate(R.layout.tag_parent_item, parent, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Runs once per holder at creation, not on every bind.
            ViewClicks.prepareView(view)
        }

        /**
         * The lookup runs on first access and the found view is cached for later binds.
         */
        val textView: TextView by lazy {
            itemView.findViewById(R.id.tv_group_tag_name)
        }
        val lineView: View by lazy {
            itemView.findViewById(R.id.view_group_tag_select)
        }
    }
}
