/*
 * Empty listener type taken by IPlayerControl's visibility setter; it declares no callbacks.
 */
package com.selrolix.dalsaren.play.listener

interface IControlVisibilityListener {

}
