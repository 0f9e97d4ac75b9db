/*
 * Cancels one renewal. It is invoked as an extension on a CoroutineScope and sends the cancel
 * request on the IO dispatcher. On success it marks the renewal as selected in the shared view
 * model; any exception sets the model's error message instead.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.RenewalInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class TurnOffRenewal(
    private val model: PrimeRenewalListViewModel,
    private val renewalInfo: RenewalInfo
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            val closeRenewalRequest = async(Dispatchers.IO) {
                UserRepository.instance.send(
                    UserRepository.instance.service.cancelRenewal(
                        renewalInfo.platform ?: "",
                        renewalInfo.contractCode ?: ""
                    )
                )
            }
            closeRenewalRequest.await()
            // This uses value, not postValue, so the scope must run on the main thread.
            model.selectedRenewalData.value = renewalInfo
        } catch (e: Exception) {
            model.errorMessage.value = "取消订阅失败"
        }
    }
}
