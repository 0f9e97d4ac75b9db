/*
 * Asks the feedback repository for a ticket count and publishes whether it is above zero to
 * observers through read-only LiveData. When the ticket feature is off, nothing is fetched or
 * posted.
 */
package com.selrolix.dalsaren.model.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.main.profile.feedback.FeedbackRepository

class TicketUseCase : IUseCase {
    private val _ticketMutableLiveData = MutableLiveData<Boolean>()
    val tickLiveData: LiveData<Boolean> = _ticketMutableLiveData

    suspend fun requestTicketCountUnread() {
        if (!LCConstants.instance.isTicketEnabled()) return
        val result = FeedbackRepository.instance.getRepository().fetchTicketCount()
        (result.data as Int?)?.let {
            _ticketMutableLiveData.postValue(it > 0)
        }
    }

}
