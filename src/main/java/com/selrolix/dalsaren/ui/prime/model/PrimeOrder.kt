/*
 * Records one purchase order, embedding the bought PrimeGoods with its status, timestamps and
 * total price, all held as strings.
 */
package com.selrolix.dalsaren.ui.prime.model

import com.selrolix.dalsaren.model.BaseModel

/**
 * Only pay_time has a default (an empty string), so every other field must be given when an order
 * is built.
 */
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
) : BaseModel()
