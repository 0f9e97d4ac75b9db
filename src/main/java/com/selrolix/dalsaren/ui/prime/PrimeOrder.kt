/*
 * Holds one order record with its purchased goods, payment state and timestamps as plain strings.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.annotation.Keep
import com.selrolix.dalsaren.model.BaseModel

@Keep
data class PrimeOrder(
    val create_time: String,
    val delivery_record_id: String,
    val goods: PrimeGoods,
    val goods_type: String,
    val id: String,
    val pay_status: String,
    val pay_time: String = "",
    val total_price: String,
    val update_time: String,
    val user_id: String,
): BaseModel()
