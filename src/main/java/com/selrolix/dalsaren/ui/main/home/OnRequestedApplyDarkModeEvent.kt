package com.selrolix.dalsaren.ui.main.home

/**
 * 请求applyDarkMode
 */
class OnRequestedApplyDarkModeEvent
