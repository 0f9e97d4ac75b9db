/*
 * Pairs an upload status with an optional message that defaults to empty.
 */
package com.selrolix.dalsaren.ui.user.report

data class ReportStatusEvent(val status: UploadStatus, val message: String = "")
