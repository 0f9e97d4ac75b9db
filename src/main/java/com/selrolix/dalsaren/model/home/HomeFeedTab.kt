/*
 * Room entity for one home feed tab, stored in table home_feed_tab with ident as primary key, and
 * parcelable for passing between screens.
 */
package com.selrolix.dalsaren.model.home

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

@Entity(tableName = "home_feed_tab")
@Parcelize
data class HomeFeedTab(
    @PrimaryKey var ident: String,
    var text: String
) : Parcelable {

    /**
     * Ident values of the built-in tabs.
     */
    companion object {
        const val DEFAULT_RECOMMENDED = "rcmd"
        const val DEFAULT_FOLLOW = "follow"
        const val DEFAULT_WEEKLY_MENU = "weekly_menu"
    }
}
