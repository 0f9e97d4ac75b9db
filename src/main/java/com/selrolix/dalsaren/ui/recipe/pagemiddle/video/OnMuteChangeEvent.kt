/*
 * Empty marker class: an instance carries no data of its own.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

class OnMuteChangeEvent
