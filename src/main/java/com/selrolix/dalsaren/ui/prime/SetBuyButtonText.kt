/*
 * Shows the goods' buy text on pay; null or empty text leaves it unchanged.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.ui.prime.model.PrimeGoods

private suspend fun PrimeFragment.setBuyButtonText(value: PrimeGoods?) {
    val text = value?.buy_button_text
    if(text.isNullOrEmpty()) return
    bind.pay.text = value?.buy_button_text
}
