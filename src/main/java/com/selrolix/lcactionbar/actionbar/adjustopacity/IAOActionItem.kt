/*
 * Marks an action item that also accepts adjustTint percent updates.
 */
package com.selrolix.lcactionbar.actionbar.adjustopacity

import com.selrolix.lcactionbar.actionbar.ILCActionItem

interface IAOActionItem : ILCActionItem, IAdjustableTint
