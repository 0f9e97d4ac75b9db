/*
 * Author entry for the recipe detail adapter with value equality over all four string fields, so
 * two separately built items holding the same data compare equal.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

class AuthorItem(
    val authorId: String,
    val imageUrl: String,
    val authorName: String,
    val description: String
) : RecipeAdapterItem ()
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorItem) return false

        if (authorId != other.authorId) return false
        if (imageUrl != other.imageUrl) return false
        if (authorName != other.authorName) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme over the same four fields equals checks, so equal items
        // always produce equal hashes.
        var result = authorId.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + authorName.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels fields as id, image, name and des rather than by property names.
        return "AuthorItem(id=$authorId, image=$imageUrl, name=$authorName, des=$description)"
    }
}
