/*
 * Marker type for the views that BaseActionBar.addPanel places in the centre group.
 */
package com.selrolix.lcactionbar.actionbar

interface ILCPanel
