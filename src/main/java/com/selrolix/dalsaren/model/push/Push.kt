/*
 * Data holder for a push message's title, description, open_type code, nested content and sound,
 * with sound defaulting to SOUND_DEFAULT.
 */
package com.selrolix.dalsaren.model.push

data class Push(
    val title: String,
    val description: String,
    val open_type: Int,
    val custom_content: Content,
    val pkg_content: String,
    val sound: String = SOUND_DEFAULT
) {
    companion object {
        const val SOUND_DEFAULT = "default"
    }

    data class Content(
        val l: String,
        val pt: String,
        val pid: String
    )
}
