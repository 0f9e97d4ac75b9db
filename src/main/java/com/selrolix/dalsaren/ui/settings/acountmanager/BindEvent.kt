/*
 * Holds a country code and phone number pair as a BaseModel.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager

import com.selrolix.dalsaren.model.BaseModel

data class BindEvent(
    val countryCode: String,
    val phone: String,
) : BaseModel()
