/*
 * Shows picked images in a four-column grid, built by an Epoxy controller from an internal list,
 * and adds an add tile while fewer than maxImgCount images are held. Callers append images through
 * addModels. Deleting a tile removes its image from the list, notifies onDeleteObj and rebuilds.
 * The view only invokes onAddObj, so its owner must supply the new images via addModels.
 */
package com.selrolix.dalsaren.ui.user.report

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.setGridSpacing
import java.util.concurrent.CopyOnWriteArrayList

class SelectGalleyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LCRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Created on first access from init through setController; buildModels reads modelList at each
     * build, not when the lambda is made.
     */
    private val epoxyController by lazy(LazyThreadSafetyMode.NONE) {
        BaseEpoxyController(
            buildModels = { controller ->
                modelList.forEach { imgSource ->
                    controller.add(
                        ImageExhibitItemView_()
                            .id("img-${imgSource.id}")
                            .image(imgSource)
                            .onDeleteClick {
                                // Removing before the callback means a listener reading models or
                                // imgSize already sees the shorter list; the rebuild may bring
                                // back the add tile.
                                modelList.remove(imgSource)
                                onDeleteObj?.invoke(imgSource)
                                requestModelBuild()
                            }.onImageClick {
                                onClickImg?.invoke(imgSource)
                            }
                    )
                }

                // The "add" tile is only shown while the image limit is not reached
                if (modelList.size < maxImgCount)
                    controller.add(
                        ImageAddItemView_()
                            .id("img-add")
                            .onAddClick {
                                onAddObj?.invoke()
                            }
                    )
            })
    }

    var onAddObj: (() -> Unit)? = null

    var onClickImg: ((ImageModel) -> Unit)? = null

    var onDeleteObj: ((ImageModel) -> Unit)? = null
    /**
     * Only the add tile checks this limit, and addModels does not cap the list: adding 4 images
     * shows all 4 and no add tile.
     */
    private var maxImgCount = 3

    /**
     * forEach in buildModels iterates a snapshot, so a concurrent removal cannot throw
     * ConcurrentModificationException.
     */
    private val modelList = CopyOnWriteArrayList<ImageModel>()

    /**
     * Returns the live list under a read-only type, so callers see later changes.
     */
    val models: List<ImageModel>
        get() = modelList

    val imgSize: Int
        get() = modelList.size

    init {
        // With a limit of 3, the images and the add tile fit one row: 2 images plus the add tile
        // fill 3 of the 4 cells.
        layoutManager = GridLayoutManager(context, 4)
        setController(epoxyController)
        clipChildren = false
        clipToPadding = false
        setGridSpacing(
            horizontalSpacing = dp(12),
            verticalSpacing = dp(12),
            top = dp(24),
            start = dp(24),
            end = dp(12),
            bottom = dp(12)
        )
    }

    fun addModels(model: List<ImageModel>) {
        modelList.addAll(model)
        requestModelBuild()
    }
}
