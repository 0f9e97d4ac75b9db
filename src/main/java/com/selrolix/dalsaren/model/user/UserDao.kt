/*
 * Declares DbUser storage: load by user id, which may return null, plus save and nukeLocalUsers.
 */
package com.selrolix.dalsaren.model.user

interface UserDao {

    fun load(userId: String): DbUser?

    fun save(user: DbUser)

    fun nukeLocalUsers()

}
