package unnamed

/** A reason the report page offers; [selected] marks the one the user picked. */
data class ReportTag(val name: String, val selected: Boolean = false)
