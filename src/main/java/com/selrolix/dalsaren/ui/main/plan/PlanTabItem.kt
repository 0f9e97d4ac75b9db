/*
 * Immutable plan tab whose alias is read from the JSON key "ident"; PlanTabView rewrites isCheck
 * and darkMode through copy.
 */
package com.selrolix.dalsaren.ui.main.plan

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class PlanTabItem(
    val id: Int,
    val name: String,
    @SerializedName("ident")
    val alias: String = "-1",
    val isCheck: Boolean = false,
    val darkMode: Long = Long.MIN_VALUE,
) : BaseModel()
