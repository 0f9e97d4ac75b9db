/*
 * Holds a Gson-parsed note count with separate, possibly null, image and text note lists.
 */
package com.selrolix.dalsaren.model.recipe

import com.google.gson.annotations.SerializedName

data class DraroDorWrapper(
    @SerializedName("n_notes")
    val nNotes: Int,
    @SerializedName("image_notes")
    val imageNotes: List<DraroDor>?,
    @SerializedName("text_notes")
    val textNotes: List<DraroDor>?
)
