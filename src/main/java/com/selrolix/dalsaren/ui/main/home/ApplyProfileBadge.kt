/*
 * Shows or hides the badge on the activity's login profile tab.
 */
package com.selrolix.dalsaren.ui.main.home

fun applyProfileBadge(activity: HomeActivity, visibility: Boolean) {
    activity.getLoginProfileTab().setBadgeVisible(visibility)
}
