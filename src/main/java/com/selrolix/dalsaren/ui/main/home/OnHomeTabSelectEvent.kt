/*
 * Event carrying the position of a selected home tab.
 */
package com.selrolix.dalsaren.ui.main.home

class OnHomeTabSelectEvent(val position: Int)
