/*
 * Lists report targets, each carrying the integer code in value.
 */
package com.selrolix.dalsaren.ui.user.report

enum class ReportTargetType(val value: Int) {
    NOTE(1), NOTE_COMMENT(2), RECIPE_COMMENT(3), USER(4)
}
