/*
 * Lists the four report reason descriptions, SPAM to OTHER, at positions 0 to 3, then a cancel
 * label at position 4.
 */
@file:JvmName("ReportResourceTypeKt")

package com.selrolix.dalsaren.model.enum_

fun getReportReasonTypes(): Array<String> {
    return arrayOf(
        ReportReasonType.SPAM.description,
        ReportReasonType.PIRACY.description,
        ReportReasonType.UNCORRELATED.description,
        ReportReasonType.OTHER.description,
        "取消"
    )
}
