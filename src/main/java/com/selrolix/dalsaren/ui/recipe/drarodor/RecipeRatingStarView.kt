/*
 * Shows a horizontal row of star images, filled up to the current rating, and lets a tap on a star
 * set the rating. The init block reads the XML attributes first, because the adapter and item
 * decoration copy size, images, count and spacing when they are built. A tap goes to the adapter,
 * which stores the new rating, redraws only the stars that changed, and calls its lambda. That
 * lambda forwards the value to ratingChangedListener.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.ext.rvdecor.LCTypeBasedItemDecoration
import kotlin.math.max
import kotlin.math.min

class RecipeRatingStarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private val adapter: RecipeRatingStarViewAdapter
    /**
     * These initializers only hold until init runs parseAttributes, which overwrites all four
     * fields.
     */
    private var spacing: Int = 0
    private var size = 30
    private var count = 5
    private var ratingRes = Pair(R.drawable.ic_star, R.drawable.ic_star_gray)
    /**
     * Read at each tap, so it may be set after construction; while null, taps still redraw the
     * stars but report nothing.
     */
    var ratingChangedListener: RatingChangedListener? = null

    interface RatingChangedListener {
        fun onRatingChanged(rating: Int)
    }

    companion object

    /**
     * Defaults are 10dp spacing, 30dp stars, 5 stars and the two star drawables; recycle releases
     * the TypedArray once every value has been copied into the fields.
     */
    private fun parseAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.RecipeRatingStarView, defStyleAttr, defStyleRes)
                .run {
                    spacing = getDimension(R.styleable.RecipeRatingStarView_rsv_spacing, DimensionUtil.dp2px(10, context).toFloat()).toInt()
                    size = getDimension(R.styleable.RecipeRatingStarView_rsv_size, DimensionUtil.dp2px(30, context).toFloat()).toInt()
                    count = getInt(R.styleable.RecipeRatingStarView_rsv_count, 5)
                    ratingRes = Pair(
                            getResourceId(R.styleable.RecipeRatingStarView_rsv_rating_res, R.drawable.ic_star),
                            getResourceId(R.styleable.RecipeRatingStarView_rsv_non_rating_res, R.drawable.ic_star_gray)
                    )
                    recycle()
                }
    }

    init {
        parseAttributes(attrs, defStyleAttr, 0)

        recyclerView = RecyclerView(context).apply {
            // 去掉滑动到边界时的显示
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        addView(recyclerView)
        // Values are passed once here, so later changes to the view's fields never reach the
        // adapter.
        adapter = RecipeRatingStarViewAdapter(size, ratingRes, count).apply {
            recyclerView.adapter = this
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerView.addItemDecoration(
                LCTypeBasedItemDecoration.Builder()
                        .setBaseOffsetValues(0, 0, spacing, 0)
                        .build()
        )

        // Bridges the adapter's lambda to the public listener interface.
        adapter.setOnRatingChangedListener {
            this.ratingChangedListener?.onRatingChanged(it)
        }
    }


    internal class RecipeRatingStarViewAdapter(
            private val imageSize: Int, private val ratingRes: Pair<Int, Int>, private val count: Int
    ) : RecyclerView.Adapter<RecipeRatingStarViewAdapter.Holder>(), View.OnClickListener {
        /**
         * Number of filled stars, counted from the left; 0 shows every star in the second image.
         */
        private var rating: Int = 0
        private var onRatingChanged: ((Int) -> Unit)? = null
        /**
         * Only stores the value; callers must notify the adapter themselves to redraw.
         */
        fun setRating(rating: Int) {
            if (this.rating > count || this.rating < 0) {
                throw IllegalArgumentException()
            }
            this.rating = rating
        }

        fun setOnRatingChangedListener(onRatingChanged: ((Int) -> Unit)?) {
            this.onRatingChanged = onRatingChanged
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(imageSize, imageSize)
                // One listener serves every star; onClick finds the tapped star through its layout
                // params.
                setOnClickListener(this@RecipeRatingStarViewAdapter)
            }
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val iv = holder.itemView as ImageView
            // With rating 3, positions 0, 1 and 2 get the first image and the rest get the second.
            iv.setImageResource(if (position < rating) ratingRes.first else ratingRes.second)
        }

        override fun getItemCount() = count

        override fun onClick(v: View?) {
            val lp = v!!.layoutParams
            if (lp is RecyclerView.LayoutParams) {
                // Adapter positions start at 0, so tapping the third star gives a rating of 3.
                val newRating = lp.viewAdapterPosition + 1
                if (newRating in 0..count) {
                    // range between the old and the new rating, taken before the rating changes
                    val start = min(newRating, rating) - 1
                    val end = max(newRating, rating) - 1
                    setRating(newRating)
                    // Old 2, tap the fifth star: start 1, end 4, so positions 2 to 4 redraw.
                    // Tapping the current rating gives a count of 0, so nothing redraws.
                    notifyItemRangeChanged(start + 1, end - start)
                    // Called on every accepted tap, even when the rating did not change.
                    onRatingChanged?.invoke(rating)
                }
            }
        }
    }
}
