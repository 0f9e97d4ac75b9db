/*
 * Gives access to a player's IPlayerBasic, which holds its playback controls and state.
 */
package com.selrolix.dalsaren.play.listener

interface IPlayer {
    fun getPlayerBasic(): IPlayerBasic
}
