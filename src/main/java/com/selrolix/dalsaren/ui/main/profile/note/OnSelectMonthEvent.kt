/*
 * Event carrying the month and year picked in the month list.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import com.selrolix.dalsaren.model.BaseModel

class OnSelectMonthEvent(
    val month: Int,
    val year: Int
) : BaseModel()
