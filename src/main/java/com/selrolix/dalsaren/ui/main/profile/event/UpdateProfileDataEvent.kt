/*
 * Carries only an index; the empty companion permits companion-extension declarations.
 */
package com.selrolix.dalsaren.ui.main.profile.event

data class UpdateProfileDataEvent(val index: Int){
  companion object
}
