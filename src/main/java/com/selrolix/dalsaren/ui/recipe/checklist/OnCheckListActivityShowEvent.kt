/*
 * Empty type with only an empty companion object; carries no data.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

class OnCheckListActivityShowEvent {
    companion object
}
