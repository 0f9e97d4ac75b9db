/*
 * Marks a panel that also accepts adjustTint percent updates.
 */
package com.selrolix.lcactionbar.actionbar.adjustopacity

import com.selrolix.lcactionbar.actionbar.ILCPanel

interface IAOPanel : ILCPanel, IAdjustableTint
