package unnamed

/** The staff account that answers feedback; a message from it without an avatar shows [icon]. */
object DEFAULT_USER {
    const val id = "0"
    const val icon = ""
}
