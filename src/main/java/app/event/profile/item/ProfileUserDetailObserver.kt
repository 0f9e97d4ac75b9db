package app.event.profile.item

import app.analytics.event.DateHeaderItem
import com.selrolix.dalsaren.model.recipe.ApiRecipe

/**
 * Immutable row; text joins nameAdj and name, which are also kept separately.
 */
data class ProfileUserDetailObserver(
    val id: String,
    val image: String, //图片
    val text: String,
    val nameAdj: String,
    val name: String,
    val checked: Boolean = false,
    val content: String = ""
) {
    /**
     * Labels the output CollectItem rather than the class name.
     */
    override fun toString(): String =
        "CollectItem(id=$id, image=$image, text=$text, nameAdj=$nameAdj, name=$name, checked=$checked, content=$content)"

    companion object {
        /**
         * Builds an unchecked row; a missing image or nameAdj becomes "", so nameAdj "Spicy" and
         * name "Tofu" give text "SpicyTofu" with no space.
         */
        fun from(
            recipe: ApiRecipe
        ): ProfileUserDetailObserver =
            ProfileUserDetailObserver(
                id = recipe.id,
                checked = false,
                image = recipe.image?.squareMicroRes ?: "",
                text = (recipe.nameAdj ?: "") + recipe.name,
                nameAdj = recipe.nameAdj ?: "",
                name = recipe.name,
                content = recipe.note?.let {
                    // Reached only when the recipe has a note; otherwise content is "".
                    val note = recipe.note
                    "👌 已做过 · ${DateHeaderItem.format(note?.createTime)}"
                } ?: "",//是否做过
            )
    }
}
