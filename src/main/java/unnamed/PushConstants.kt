package unnamed

/** The charset that push payloads are decoded with. */
object PushConstants {
    val CHARSET = Charsets.UTF_8
}
