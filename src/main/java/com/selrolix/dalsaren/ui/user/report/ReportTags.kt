/*
 * One report reason, with a mutable isCheck flag so its selection can be toggled.
 */
package com.selrolix.dalsaren.ui.user.report

data class ReportTags(val reason: String, var isCheck: Boolean = false)
