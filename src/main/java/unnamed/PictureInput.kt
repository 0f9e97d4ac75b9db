package unnamed

import com.selrolix.dalsaren.model.RemotePic

/**
 * A picked picture on its way to the server: [id] tells it apart in the upload queue, [path] is the
 * local file, [ident] and [pic] are set once the server has it.
 */
data class PictureInput(
    val id: String,
    val path: String,
    val width: Int = 0,
    val height: Int = 0,
    val tag: String = path,
    val ident: String = "",
    val pic: RemotePic? = null,
) {
    val localIndex: String get() = id
    val url: String get() = path
}
