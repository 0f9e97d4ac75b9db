/*
 * Holds one picked image: its source Uri and compressed file path, plus its media details.
 */
package com.selrolix.dalsaren.util.picture

import android.net.Uri

data class PictureModel(
    val originalUri: Uri,
    val availablePath: String,
    val mimeType:String,
    val width: Int,
    val height: Int,
    val size: Long,
    val name:String,
){

}
