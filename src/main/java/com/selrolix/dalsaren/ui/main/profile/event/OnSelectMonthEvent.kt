/*
 * Carries a chosen month and year as a BaseModel-derived payload.
 */
package com.selrolix.dalsaren.ui.main.profile.event

import com.selrolix.dalsaren.model.BaseModel

class OnSelectMonthEvent(val month: Int, val year: Int) : BaseModel()
