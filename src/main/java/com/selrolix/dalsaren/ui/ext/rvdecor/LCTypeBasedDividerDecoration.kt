/*
 * Draws a horizontal line over a RecyclerView between two neighbouring items, but only where the
 * pair of their view types has been registered. The Builder creates the decoration with a default
 * solid paint, then fills in type pairs, paint, height and margins. On each draw, onDrawOver walks
 * adjacent attached children, looks up their types in dividerTypes through hasDividerType, and
 * strokes a path across the width at the top edge of the lower item.
 */
package com.selrolix.dalsaren.ui.ext.rvdecor

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.common.DimensionUtil.dpToPxWithContext
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.config.LCApp

class LCTypeBasedDividerDecoration(
    paint: Paint? = null,
    var marginStart: Float = 0f,
    var marginEnd: Float = 0f
) : RecyclerView.ItemDecoration() {

    private val path = Path()

    /**
     * Used both as the default paint's stroke width and to centre the line. Changing it later does
     * not change the stroke width of a paint that was already created.
     */
    private var dividerHeight = dpToPxWithContext(0.3, LCApp.app).toFloat()

    /**
     * Keys are the upper item's view type; values are the lower view types that get a divider
     * below an item of that type.
     */
    private val dividerTypes = HashMap<Int, IntArray>()

    private var paint: Paint

    /**
     * The default paint is a solid line-coloured stroke whose width is the initial dividerHeight.
     */
    init {
        if (paint != null) {
            this.paint = paint
        } else {
            this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = LcTheme.colors.line
                strokeWidth = dividerHeight
                style = Paint.Style.STROKE
            }
        }

    }


    /**
     * Pairs are directional, so registering (A, B) does not draw a divider between a B above and
     * an A below.
     */
    fun hasDividerType(viewType: Int, anotherViewType: Int): Boolean {
        return dividerTypes[viewType]?.contains(anotherViewType) ?: false
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (parent.layoutManager is LinearLayoutManager) {
            (parent.layoutManager)?.let {
                // Pairs are formed in child order: n attached children give n - 1 pairs, and zero
                // or one child draws nothing.
                for (index in 0 until parent.childCount - 1) {
                    parent.getChildAt(index)?.let { firstView ->
                        parent.getChildAt(index + 1)?.let { secondView ->
                            val firstViewType = it.getItemViewType(firstView)
                            val secondViewType = it.getItemViewType(secondView)

                            if (hasDividerType(firstViewType, secondViewType)) {
                                // For example, a decorated top of 200 and a height of 1 put the
                                // centre at 200.5, so the stroke straddles the boundary between
                                // the two items.
                                val dividerYoffset =
                                    it.getDecoratedTop(secondView) + dividerHeight / 2
                                // With a width of 1080 and both margins at 16, the line runs from
                                // x = 16 to x = 1064.
                                val endX = parent.width.toFloat()
                                path.apply {
                                    reset()
                                    moveTo(marginStart, dividerYoffset)
                                    lineTo(endX - marginEnd, dividerYoffset)
                                }
                                c.drawPath(path, this.paint)
                            }
                        }
                    }
                }
            }
        }


    }


    class Builder {
        /**
         * Starts from the default paint and zero margins; the setters below change this same
         * instance, which build then returns.
         */
        val decoration = LCTypeBasedDividerDecoration()


        /**
         * Replaces the paint with a dashed stroke 0.5 dp wide, with 1 dp dashes and 5 dp gaps at
         * phase 0, sized with the given context rather than the application context.
         */
        fun withContext(context: Context): Builder {
            return setPaint(Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = LcTheme.colors.line
                strokeWidth = dpToPxWithContext(1.0 * 0.5, context).toFloat()
                style = Paint.Style.STROKE
                //设置虚线样式
                pathEffect = DashPathEffect(
                    floatArrayOf(
                        dpToPxWithContext(
                            1,
                            context
                        ).toFloat(),
                        dpToPxWithContext(
                            5,
                            context
                        ).toFloat()
                    ), 0f
                )
            })
        }

        /**
         * Affects only the vertical centring of the line, not the width of a paint that is already
         * set.
         */
        fun setDividerHeight(height: Float): Builder {
            decoration.dividerHeight = height
            return this
        }

        /**
         * Appends to any types already registered for firstViewType. Adding a pair twice stores a
         * duplicate, which does not change the contains check.
         */
        fun addDividerType(firstViewType: Int, secondViewType: Int): Builder {
            decoration.dividerTypes[firstViewType] =
                decoration.dividerTypes[firstViewType]?.let {
                    return@let it.plus(secondViewType)
                } ?: intArrayOf(secondViewType)

            return this
        }


        fun setPaint(paint: Paint): Builder {
            decoration.paint = paint
            return this
        }

        fun setMarginStart(marginStart: Float): Builder {
            decoration.marginStart = marginStart
            return this
        }

        fun setMarginEnd(marginEnd: Float): Builder {
            decoration.marginEnd = marginEnd
            return this
        }

        fun build(): LCTypeBasedDividerDecoration {
            return decoration
        }
    }

}
