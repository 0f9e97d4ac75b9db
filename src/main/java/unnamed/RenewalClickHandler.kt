package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.selrolix.dalsaren.model.user.RenewalInfo
import com.selrolix.dalsaren.ui.prime.PrimeRenewalListActivity
import com.selrolix.dalsaren.ui.prime.PrimeRenewalListViewModel
import com.selrolix.dalsaren.ui.prime.TurnOffRenewal
import kotlinx.coroutines.launch

/** A tap on a renewal's close button: turns that renewal off through the list's view model. */
class RenewalClickHandler(private val activity: PrimeRenewalListActivity) {
    fun onCloseClick(renewalInfo: RenewalInfo) {
        val model = ViewModelProvider(activity)[PrimeRenewalListViewModel::class.java]
        model.viewModelScope.launch {
            with(TurnOffRenewal(model, renewalInfo)) { invoke() }
        }
    }
}
