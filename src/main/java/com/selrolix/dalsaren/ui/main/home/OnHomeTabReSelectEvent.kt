/*
 * Event carrying the position of a home tab that was selected again.
 */
package com.selrolix.dalsaren.ui.main.home

class OnHomeTabReSelectEvent(val position: Int)
