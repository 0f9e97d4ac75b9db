/*
 * Holds the renewal list screen's state as LiveData. loadRenewalList fetches renewals on the IO
 * dispatcher and publishes them. Failures go to a separate error message instead. The selected
 * renewal is set from outside, for example by TurnOffRenewal after a successful cancel. Each
 * *LiveData property is the same object as its backing field.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.RenewalInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PrimeRenewalListViewModel : ViewModel() {
    val renewalListData =
        MutableLiveData<List<RenewalInfo>>()
    val renewalListLiveData: MutableLiveData<List<RenewalInfo>> = renewalListData
    val errorMessage = MutableLiveData<String>()
    val errorMessageLiveData: MutableLiveData<String> = errorMessage

    val selectedRenewalData = MutableLiveData<RenewalInfo>()
    val selectedRenewalLiveData: MutableLiveData<RenewalInfo> =
        selectedRenewalData


    fun loadRenewalList() {
        // Catches failures that escape the try block and shows the same message.
        val handler = CoroutineExceptionHandler { _, e ->
            errorMessage.value = "获取订阅列表失败，请稍后重试~"
            e.toString()
        }

        // viewModelScope runs on the main thread, so value can be set directly, and the load is
        // cancelled when the view model is cleared.
        viewModelScope.launch(handler) {
            val renewalList = ArrayList<RenewalInfo>()

            try {
                val getSubscriptionListRequest = async(Dispatchers.IO) {
                    UserRepository.instance.getRenewalList()
                }

                renewalList.addAll(getSubscriptionListRequest.await())
            } catch (e: Exception) {
                errorMessage.value = "获取订阅列表失败，请稍后重试~"
            } finally {
                // Runs on failure too, so observers then receive an empty list alongside the error
                // message.
                renewalListData.postValue(renewalList)
            }
        }
    }

}
