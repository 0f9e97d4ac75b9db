/*
 * Holds one feedback message's fields, filled through chainable setters, and copies them onto an
 * FbDetailView that it builds in code. bind pushes the text, time, user and pictures on every
 * call. It applies colors only when they were set, so a view bound without them keeps whatever
 * text colors it had. Visibility changes reported by Epoxy go to the listener given through
 * onVisibilityStateChanged. Equality compares the user only by id and leaves that listener out,
 * and this decides when Epoxy rebinds.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.main.profile.feedback.detail.FbDetailView

/** The Epoxy model of one ticket message, shown by [FbDetailView]. */
class FbMsgModel : EpoxyModel<FbDetailView>() {
    private var text = ""
    private var user: User? = null
    private var images: List<RemotePic> = emptyList()
    private var createTime = ""
    private var colors: LcColors? = null
    private var visibilityListener: OnModelVisibilityStateChangedListener<FbMsgModel, FbDetailView>? = null

    override fun id(vararg ids: Number?): FbMsgModel = apply { super.id(*ids) }
    fun text(text: String) = apply { this.text = text }
    fun user(user: User?) = apply { this.user = user }
    fun images(images: List<RemotePic>) = apply { this.images = images }
    fun createTime(createTime: String) = apply { this.createTime = createTime }
    fun colors(colors: LcColors) = apply { this.colors = colors }
    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<FbMsgModel, FbDetailView>) =
        apply { visibilityListener = listener }

    override fun getDefaultLayout() = R.layout.view_service_detail

    /**
     * The view is built in code instead of being inflated from getDefaultLayout. Full width and
     * wrapped height are set because a new view has no layout params.
     */
    override fun buildView(parent: ViewGroup): View = FbDetailView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: FbDetailView) {
        view.setContent(text)
        view.setTime(createTime)
        view.setUser(user)
        view.setPictures(images)
        colors?.let { view.applyTextColors(it) }
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: FbDetailView) {
        visibilityListener?.onVisibilityStateChanged(this, view, visibilityState)
    }

    override fun equals(other: Any?) = other is FbMsgModel && super.equals(other) && text == other.text &&
        user?.id == other.user?.id && images == other.images && createTime == other.createTime && colors == other.colors

    /**
     * Hashes the same fields that equals compares, with the user by id, so equal models hash
     * alike.
     */
    override fun hashCode() = listOf(super.hashCode(), text, user?.id, images, createTime, colors).hashCode()
}
