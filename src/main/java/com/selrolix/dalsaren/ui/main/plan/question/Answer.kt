/*
 * Immutable answer option holding its id, text, checked flag and mutex flag.
 */
package com.selrolix.dalsaren.ui.main.plan.question

import com.selrolix.dalsaren.model.BaseModel

data class Answer(val checked: Boolean, val id: Int, val mutex: Boolean, val text: String) :
    BaseModel()
