package unnamed

/**
 * Theme modes of a screen: [UNSET] before the first styling, then [LIGHT] or [DARK].
 */
object ThemeResolver {
    const val UNSET = -1
    const val LIGHT = 0
    const val DARK = 1

    /** The mode for [darkMode]; the current one does not change the result. */
    fun resolve(current: Int, darkMode: Boolean): Int = if (darkMode) DARK else LIGHT
}
