/*
 * Room entity for the user table, keyed by a caller-supplied string id.
 */
package com.selrolix.dalsaren.model.user

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selrolix.dalsaren.model.RemotePic

@Entity(tableName = "user")
class DbUser(
    @PrimaryKey(autoGenerate = false)
    var id: String,
    var name: String,
    var image: RemotePic?,
    val followedByReqUser: Boolean,
    var desc: String
) {
    constructor() : this("", "", null, false, "")
    /**
     * isPrime is always false and contract null, since neither is stored.
     */
    fun toUser() = User(id, name, image, followedByReqUser, desc, false)
}
