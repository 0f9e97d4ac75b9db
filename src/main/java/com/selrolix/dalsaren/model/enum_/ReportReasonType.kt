package com.selrolix.dalsaren.model.enum_

/**
 * value holds the reason code; description holds its readable label.
 */
enum class ReportReasonType(val value: String, val description: String) {
    //举报理由(spam: 广告或垃圾信息, piracy: 盗图或抄袭, uncorrelated: 与主题不符, other:其他)
    SPAM("spam", "广告或垃圾信息"),
    PIRACY("piracy", "盗图或抄袭"),
    UNCORRELATED("uncorrelated", "与主题不符"),
    OTHER("other", "其他")
}
