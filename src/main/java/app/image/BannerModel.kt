/*
 * Renders a search banner row in an Epoxy list. bind copies the start and end text from model,
 * sends the end text's clicks to an EndClickHandler, and fills the flow layout through a
 * SearchTagAdapter built from the model's tags. unbind undoes these steps so a recycled holder
 * keeps no listeners or tag views from the previous row. model is lateinit and must be set before
 * bind runs.
 */
package app.image

import android.annotation.SuppressLint
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.search.SearchModel

@EpoxyModelClass(layout = R.layout.search_banner)
abstract class BannerModel : BaseModelWithHolder<BannerModel.Holder>() {

    class Holder : KotlinHolder() {
        val startTextView by bind<TextView>(R.id.start_text)
        val endTextView by bind<TextView>(R.id.end_text)
        val flowLayout by bind<FlowTagLayout>(R.id.flow_layout)
    }

    companion object

    @EpoxyAttribute
    lateinit var model: SearchModel

    @EpoxyAttribute
    lateinit var endClick: () -> Unit

    @EpoxyAttribute
    lateinit var tagClick: (SearchModel.SearchTag) -> Unit


    /**
     * Clears the click listeners and tag views that bind added, so a reused holder starts empty.
     */
    override fun unbind(holder: Holder) = with(holder){
        super.unbind(holder)
        endTextView.setOnClickListener(null)
        startTextView.setOnClickListener(null)
        flowLayout.removeAllViews()
    }


    @SuppressLint("CheckResult")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.startTextView.text = model.startText
        holder.endTextView.text = model.endText

        holder.endTextView.setBold()
        // The returned subscription is not stored, which is why the CheckResult lint is suppressed
        // on bind.
        holder.endTextView.clicks().subscribe(EndClickHandler(this))

        holder.flowLayout.apply {
            itemSpacing = dp(5)
            lineSpacing = dp(10)
        }.setAdapter(SearchTagAdapter(model.tags, this))

    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

}
