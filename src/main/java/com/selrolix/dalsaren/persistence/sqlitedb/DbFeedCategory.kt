package com.selrolix.dalsaren.persistence.sqlitedb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A home feed category as stored in the feed category database.
 */
@Entity(tableName = "feed_category")
data class DbFeedCategory(
    @PrimaryKey val id: String,
    val name: String
)
