/*
 * Binds an editable profile row. convert shows the title, writes edits into the item's value, and
 * fills the field from the item's observable on the main thread. Each binding's subscription is
 * kept as a tag on the EditText, so a later rebind or a detach can dispose of it. The item is also
 * tagged on the view, so that text callbacks can check which item the view currently shows.
 */
package com.selrolix.dalsaren.ui.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCEditText
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.util.getMainThreadScheduler
import com.selrolix.lcactionbar.R
import io.reactivex.disposables.Disposable

class PreferenceProfileFieldItemProvider : BaseItemProvider<PreferenceProfileFieldItem>() {

    override val layoutId: Int get() = R.layout.item_preference_edit_entry
    override val itemViewType: Int get() = GenericPreferenceAdapter.TYPE_PREFERENCE_EDITABLE

    /**
     * Holds the latest subscription from any bound row; disposal goes through the view tag
     * instead.
     */
    var job: Disposable? = null

    /**
     * Disposes of the subscription tagged on this row's field, so that it stops writing into a
     * detached view.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.getView<LCEditText>(R.id.editText).getTag(R.id.editTextTitle) as? Disposable)?.dispose()
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: PreferenceProfileFieldItem) {
        val fieldTextView: TextView = helper.getView<LCTextView>(R.id.editTextTitle)
        fieldTextView.text = item.title

        val editText = helper.getView<LCEditText>(R.id.editText)
        editText.setTag(R.id.editText, item)
        AOSPUtils.afterTextChanged (editText) {
            // Writes only while the view is still tagged with this item, so a reused view does not
            // update an item it no longer shows.
            if (editText.getTag(R.id.editText) === item) item.value = it
        }
        (editText.getTag(R.id.editTextTitle) as? Disposable)?.dispose()
        job =  item.observeValue()
            .observeOn(getMainThreadScheduler())
            .subscribe{
                editText.setText(it)
            }
        editText.setTag(R.id.editTextTitle, job)
        val isDarkMode = DarkModelUtil.isDarkMode
        if (isDarkMode) {
            fieldTextView.setTextColor(Color.WHITE)
            editText.setTextColor(Color.WHITE)
        } else {
            fieldTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            editText.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        }
    }

}
