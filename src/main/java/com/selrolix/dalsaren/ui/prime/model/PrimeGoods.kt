/*
 * Describes one purchasable item with its pricing, display texts and a selection flag. The
 * @Parcelize annotation generates the Parcelable code, so instances can be written to and restored
 * from a Parcel.
 */
package com.selrolix.dalsaren.ui.prime.model

import android.os.Parcelable
import com.selrolix.dalsaren.model.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * Most fields default to empty strings, zero or false, so only id, discount_price and price must
 * be supplied, and discount_price may be null.
 */
@Parcelize
data class PrimeGoods(
    val desc: String = "",
    val id: String,
    val kind: Int = 0,
    val months: Int = 0,
    val name: String = "",
    val original_price: String = "",
    val display_price: String = "",
    val discount_price: Int?,
    val price: Int,
    val promotion: String = "",
    val strike_text: String? = "",
    val remark: String = "",
    val product_id: String = "",
    val policy_text: String = "",
    val buy_button_text: String = "",
    val isSelected: Boolean = false,
) : BaseModel(), Parcelable
