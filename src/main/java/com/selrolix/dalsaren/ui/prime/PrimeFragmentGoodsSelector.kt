/*
 * Handles a goods pick by refreshing the fragment's subscribe text, then setting view-model state
 * with the goods and its stored index.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.ui.prime.model.PrimeGoods

private class PrimeFragmentGoodsSelector(
    private val fragment: PrimeFragment,
    private val index: Int
): (PrimeGoods) -> Unit {
    override fun invoke(goods: PrimeGoods) {
        fragment.setSubscribeText(goods.buy_button_text, goods.policy_text)
        val model = fragment.viewModel
        model.setState(SelectGoodAction(goods, model, index))
    }

}
