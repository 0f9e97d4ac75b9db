/*
 * Epoxy row view for one feedback message, with the author's name and avatar, a time, the text and
 * an optional picture gallery. Each ModelProp setter writes straight into the views bound from the
 * inflated layout, so the generated model can call them in any order. The name, time and content
 * colors come only from the LcColors passed to applyTextColors.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setRecyclerSpacing
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.common.infrastructure.gallery.PictureDisplayView
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.util.ktx.setRightIcon
import unnamed.DEFAULT_USER
import unnamed.PictureModel
import unnamed.dp

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class FbDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val tvName: TextView by bindView(R.id.tv_name)

    private val tvTime: TextView by bindView(R.id.tv_time)

    private val tvContent: TextView by bindView(R.id.tv_content)

    private val ivUserIcon: ImageView by bindView(R.id.iv_user_icon)

    private val galleyView: PictureDisplayView by bindView(R.id.gallery_view)

    init {
        inflate(context, R.layout.view_service_detail, this)
        // Gallery spacing is set once at construction, so rebinding new pictures does not re-apply
        // it.
        galleyView.setRecyclerSpacing(12.dp, 12.dp, 0, 0, 0, 0)
    }

    @ModelProp
    fun setPictures(list: List<RemotePic>) {
        // An empty list hides the gallery but still clears its old pictures below.
        galleyView.isVisible = list.isNotEmpty()
        val pictures = list.map {
            PictureModel(it.picIdent, it.mediumRes)
        }
        // Clearing before adding replaces the previous row's pictures rather than appending to
        // them when a recycled view is rebound.
        galleyView.pictures.clear()
        galleyView.pictures.addAll(pictures)
        galleyView.refresh()
    }

    /**
     * DoNotHash leaves the user out of the model's hash, so a change only in the user does not
     * make Epoxy's diff rebind the row.
     */
    @ModelProp(ModelProp.Option.DoNotHash)
    fun setUser(user: User?) {
        // A null user returns early and leaves whatever name and icon the view already showed.
        user ?: return

        tvName.text = user.name
        // setRightIcon gets the isPrime flag, so the name's right icon follows the user's prime
        // status.
        tvName.setRightIcon(user.isPrime)

        val iconRes = user.image?.smallRes ?: ""
        // A user without an avatar who matches DEFAULT_USER gets its icon instead
        if (iconRes.isNotEmpty() || user.id != DEFAULT_USER.id) {
            ivUserIcon.loadImage(iconRes)
        } else {
            ivUserIcon.loadImage(DEFAULT_USER.icon)
        }
    }

    @ModelProp
    fun applyTextColors(style: LcColors) {
        tvName.setTextColor(style.text)
        tvTime.setTextColor(style.textSecondary)
        tvContent.setTextColor(style.text)
    }

    @ModelProp
    fun setContent(content: String) {
        tvContent.text = content
    }

    @ModelProp
    fun setTime(content: String) {
        tvTime.text = content
    }
}
