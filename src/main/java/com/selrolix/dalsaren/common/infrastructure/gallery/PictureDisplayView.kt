/*
 * Grid of picture tiles plus an optional trailing add tile, backed by one thread-safe list that
 * both models and pictures expose. The controller rebuilds from that list on each model build: one
 * ExhibitItemModel per picture, keyed by its id, then an AddItemModel while the count is below
 * maxImages. Deleting a tile removes it from the list, notifies onDeleteObj and rebuilds. The
 * view's public methods change the list and then request a build. XML attributes are read once in
 * init and set the grid, spacing and flags.
 */
package com.selrolix.dalsaren.common.infrastructure.gallery

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.epoxy.EpoxyRecyclerView
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setRecyclerSpacing
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment

import java.util.concurrent.CopyOnWriteArrayList

import unnamed.AddItemModel
import unnamed.ExhibitItemModel
import unnamed.PictureInput
import unnamed.PictureModel
import unnamed.dp

class PictureDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {
    /**
     * Copy-on-write, so forEach in the build walks a snapshot even if a delete or addModels
     * changes the list meanwhile.
     */
    private val pictureModels = CopyOnWriteArrayList<PictureModel>()

    val models: List<PictureModel>
        get() = pictureModels

    /** The live list itself, for a screen that shows a given set of pictures (clear, add, then [refresh]). */
    val pictures: MutableList<PictureModel>
        get() = pictureModels

    fun refresh() = requestModelBuild()

    /**
     * By default opens the gallery screen at the clicked URL, passing every current URL so the
     * viewer can page through them.
     */
    var onClickImg: ((PictureModel) -> Unit)? = {
        context.startActivity(
            GalleryActivity.createIntent(
                context, GalleryFragment.GalleryFragmentArgs(
                    it.url,
                    urls
                )
            )
        )
    }

    var onAddObj: (() -> Unit)? = null
    var onDeleteObj: ((PictureModel) -> Unit)? = null
    /**
     * Only the add tile uses these colors, so there is nothing to rebuild when it is hidden.
     */
    var dark = false
        set(value) {
            field = value
            if (!showAddButton) return
            controller.requestModelBuild()
        }

    // 图片数量
    var maxImages: Int = 3

    // 当前图片数量
    val imgSize: Int
        get() = pictureModels.size

    /**
     * Read once when the GridLayoutManager is made in init; assigning it later doesn't change the
     * grid.
     */
    var spanCount = 4
    /**
     * Checked when a tile is tapped rather than at build time, so a change applies without a
     * rebuild.
     */
    var clickEnabled = true
    var showDelete = true
    var showAddButton = true
    var controller: BaseEpoxyController
    var showLabel = false
    /**
     * Recomputed from the live list on each read, so the default click handler sees deletions.
     */
    private val urls: List<String>
        get() = models.map { it.url }

    init {
        controller = BaseEpoxyController {
            // Reads showDelete, clickEnabled and the callbacks at build time; the delete and click
            // lambdas look them up again when tapped.
            pictureModels.forEach { model ->
                val item = ExhibitItemModel()
                item.id(model.id)
                item.model(model)
                item.showDeleteButton(showDelete)
                item.onItemClick {
                    if (clickEnabled)
                        onClickImg?.invoke(model)
                }
                item.onDeleteClick {
                    // Removing before the callback means onDeleteObj already sees the shortened
                    // list, and the rebuild drops the tile.
                    pictureModels.remove(model)
                    onDeleteObj?.invoke(model)
                    this@PictureDisplayView.requestModelBuild()
                }
                add(item)
            }

            // Example: with maxImages 3, two pictures give two tiles plus the add tile, and a
            // third picture hides it.
            if (showAddButton && pictureModels.size < maxImages) {
                val colors = LcTheme.getColors(dark)
                val addItem = AddItemModel()
                // A fixed id is enough because at most one add tile exists per build.
                addItem.id("add")
                addItem.colors(colors)
                addItem.onItemClick {
                    onAddObj?.invoke()
                }
                add(addItem)
            }
        }

        context.obtainStyledAttributes(
            attrs,
            R.styleable.PictureDisplayView,
            defStyleAttr,
            0
        ).apply {
            maxImages = getInt(R.styleable.PictureDisplayView_display_max_img_size, maxImages)
            spanCount =
                getInt(R.styleable.PictureDisplayView_display_max_span_count, spanCount)
            showAddButton =
                getBoolean(R.styleable.PictureDisplayView_display_show_add_button, showAddButton)
            showDelete = getBoolean(R.styleable.PictureDisplayView_display_show_delete, showDelete)
            showLabel = getBoolean(R.styleable.PictureDisplayView_display_show_label, showLabel)
            clickEnabled =
                getBoolean(R.styleable.PictureDisplayView_display_view_click_enabled, clickEnabled)
            // Read before recycle(), since the typed array must not be used after it is released.
            val needPadding = getBoolean(R.styleable.PictureDisplayView_display_view_needs_padding, true)
            recycle()

            layoutManager = GridLayoutManager(context, spanCount)
            setController(controller)

            clipChildren = false
            clipToPadding = false

            // Gives 12dp gaps between cells and at the top and bottom, with 24dp at the start and
            // end.
            if (needPadding) {
                val row = 12.dp
                val col = 12.dp
                val start = 24.dp
                val end = 24.dp
                val top = 12.dp
                val bottom = 12.dp
                setRecyclerSpacing(col, row, start, top, end, bottom)
            }
            isNestedScrollingEnabled = false
        }
    }


    /**
     * Appends every input without checking maxImages; the count only decides whether the add tile
     * appears. Each input becomes a PictureModel from its localIndex and url.
     */
    fun addModels(models: List<PictureInput>) {
        pictureModels.addAll(
            models.map {
                PictureModel(
                    it.localIndex,
                    it.url
                )
            }
        )
        requestModelBuild()
    }
}
