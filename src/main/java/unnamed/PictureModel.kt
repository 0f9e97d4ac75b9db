package unnamed

/** A picture shown by PictureDisplayView: [id] keeps its tile apart, [url] is what is loaded. */
data class PictureModel(val id: String, val url: String)
