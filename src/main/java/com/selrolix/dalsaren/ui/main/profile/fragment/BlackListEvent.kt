package com.selrolix.dalsaren.ui.main.profile.fragment

/**
 * 描述: 拉黑列表事件
 */
data class BlackListEvent(val id: String, val isBlack: Boolean)
