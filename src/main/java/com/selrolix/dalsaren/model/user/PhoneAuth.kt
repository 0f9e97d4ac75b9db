/*
 * Phone login data that maps the country_code and phone_number JSON fields.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName

data class PhoneAuth(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("phone_number")
    val phone: String
)
