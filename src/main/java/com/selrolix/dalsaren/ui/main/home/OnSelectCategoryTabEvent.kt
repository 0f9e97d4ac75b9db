/*
 * Event carrying the position, name and id of a category tab.
 */
package com.selrolix.dalsaren.ui.main.home

data class OnSelectCategoryTabEvent(val position: Int, val name: String, val id: String)
