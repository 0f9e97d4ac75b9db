/*
 * Declares a contract for any type that exposes a read-only string id.
 */
package com.selrolix.dalsaren.ui.leaderboard

interface IDListener {
    val id: String
}
