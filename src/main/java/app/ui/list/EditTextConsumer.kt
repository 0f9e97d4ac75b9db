/*
 * An Rx consumer that sends each text emission, trimmed, to the view model of the
 * DraroDorActivity.
 */
package app.ui.list

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity
import io.reactivex.functions.Consumer

class EditTextConsumer(private val activity: DraroDorActivity) : Consumer<CharSequence> {
    override fun accept(t: CharSequence?) {
       var viewModel=DraroDorActivity.getViewModelOf(activity)
        // Null text becomes an empty string, so the view model never receives null; for example, "
        // ab " becomes "ab".
        viewModel.editImageViewDelegate(t?.toString()?.trim() ?: "")
        DraroDorActivity.getLifecycleHelperOf(activity)
    }
}
