/*
 * Loads the session user's small square image value from the database.
 */
package com.selrolix.dalsaren.app.notecomment

import com.selrolix.dalsaren.data.account.UserSession
import com.selrolix.dalsaren.data.db.DalsaRenApi

class ClearHistoryLambda {


    suspend operator fun invoke(): String {
        // Null anywhere in the chain gives an empty string.
        return DalsaRenApi.db.userDao().load(UserSession.id)?.image?.squareSmallRes?: ""

    }
}
