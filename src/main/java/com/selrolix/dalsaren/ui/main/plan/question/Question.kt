/*
 * Models one question and its answers; index, dark and checked are @Transient fields filled in by
 * the view model.
 */
package com.selrolix.dalsaren.ui.main.plan.question

import com.selrolix.dalsaren.model.BaseModel

data class Question(
    val answers: List<Answer>,
    val id: Int,
    val question_type: Int,
    val stem: String,
    @Transient val index: String,
    @Transient val dark: Long = Long.MIN_VALUE,
    @Transient val checked: Boolean = false,
) : BaseModel() {
}
