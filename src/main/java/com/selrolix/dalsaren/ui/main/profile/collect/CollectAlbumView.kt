/*
 * Shows a horizontal strip of album cards inside a FrameLayout that holds one RecyclerView.
 * setData hands the list to a ListAdapter, which diffs it against the previous list with
 * CollectAlbumModel.diffCallback and then scrolls back to the start. Each bound row loads its
 * cover through ImageLoader, shows its title and sends throttled clicks to the listener set most
 * recently. The recycler and adapter are built lazily without locking, so they must be touched
 * from one thread.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.addItemDecoration
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumModel

import kotlin.LazyThreadSafetyMode

class CollectAlbumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView by lazy(LazyThreadSafetyMode.NONE) {
        RecyclerView(context).apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The qualifier is needed because a bare adapter inside apply would resolve to the
            // RecyclerView's own property.
            adapter = this@CollectAlbumView.adapter
            // Neighbours sit 10dp apart (5dp each side), with 24dp at both outer ends. With one
            // item, only the first branch matches, so it sets both outer insets.
            addItemDecoration { position, parent, outRect, itemCount ->
                when (position) {
                    0 -> {
                        outRect.left = 24.dp
                        outRect.right = if (itemCount == 1) 24.dp else 5.dp
                    }

                    itemCount - 1 -> {
                        outRect.left = 5.dp
                        outRect.right = 24.dp
                    }

                    else -> {
                        outRect.left = 5.dp
                        outRect.right = 5.dp
                    }
                }
            }
        }
    }

    /**
     * The empty lambda makes clickListener non-null but inert until setOnClickItemListener
     * replaces it.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AlbumAdapter {
        }
    }

    init {
        // This first access builds the recycler, which in turn builds the adapter, and
        // FrameLayout's default params make it fill the frame.
        addView(recyclerView)
    }

    fun setData(list: List<CollectAlbumModel>) {
        adapter.submitList(list) {
            // This runs only after the diff is committed, so the scroll applies to the new list
            // rather than the old one.
            recyclerView.scrollToPosition(0)
        }
    }

    fun setOnClickItemListener(listener: (CollectAlbumModel) -> Unit) {
        adapter.clickListener = listener
    }

    class AlbumAdapter(
        var clickListener: ((CollectAlbumModel) -> Unit)? = null
    ) : ListAdapter<CollectAlbumModel, AlbumAdapter.AlbumAdapterViewHolder>(
        CollectAlbumModel.diffCallback
    ) {
        class AlbumAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView by lazy(LazyThreadSafetyMode.NONE) {
                view.findViewById<ImageView>(R.id.album_cover)
            }
            /**
             * Each lazy lookup runs findViewById once per holder and reuses the result on later
             * binds.
             */
            val textView by lazy(LazyThreadSafetyMode.NONE) {
                view.findViewById<TextView>(R.id.album_name)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AlbumAdapterViewHolder {
            return AlbumAdapterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.album_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: AlbumAdapterViewHolder, position: Int) {
            val item = getItem(position)
            ImageLoader.instance
                .load(item.imageUrl, holder.imageView)
            holder.textView.text = item.title
            holder.itemView.setThrottledClickListener {
                // clickListener is read when the click happens, so a listener set after binding
                // still receives clicks from rows already on screen.
                clickListener?.invoke(item)
            }
        }
    }

    companion object
}
