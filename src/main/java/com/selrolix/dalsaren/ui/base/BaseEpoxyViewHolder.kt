/*
 * An Epoxy holder that keeps the bound item view and its context, and offers chainable setters for
 * child views found by id. Every setter goes through getView, which asks getViewOrNull and throws
 * if the id is missing. getViewOrNull searches the item view only on the first request per id and
 * caches the result. bindView must run before any lookup or setter, because itemView and context
 * are lateinit. Each setter returns the holder, so calls can be chained, for example setText(a,
 * "x").setGone(b, true).
 */
package com.selrolix.dalsaren.ui.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyHolder

@Keep
open class BaseEpoxyViewHolder : EpoxyHolder() {

    /**
     * Cache of child views keyed by view id. It is filled only by getViewOrNull, and entries are
     * only ever added.
     */
    private val views: SparseArray<View> by lazy {
        SparseArray<View>()
    }
    lateinit var itemView: View
    lateinit var context: Context

    /**
     * Subclasses must call super, so that itemView and context are set before any view lookup.
     */
    @CallSuper
    override fun bindView(itemView: View) {
        this.itemView = itemView
        context = itemView.context
    }

    /**
     * Because T is erased, the cast inside getViewOrNull is unchecked. A view of the wrong type
     * therefore fails with ClassCastException where the caller uses it, not here.
     */
    open fun <T : View> getView(viewId: Int): T {
        return getViewOrNull(viewId) ?: throw IllegalStateException("No view found with id $viewId")
    }

    // Looks the view up once and caches it by id
    open fun <T : View> getViewOrNull(viewId: Int): T? {
        // On a cache miss the item view is searched. Only non-null results are cached, so a
        // missing id is searched again on every call.
        var view = views[viewId]
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            if (view != null) {
                views.put(viewId, view)
            }
        }
        return view as? T
    }

    open fun setBackgroundColor(viewId: Int, color: Int): BaseEpoxyViewHolder {
        val view = getView<View>(viewId)
        view.setBackgroundColor(color)
        return this
    }

    open fun setBackgroundResource(viewId: Int, backgroundRes: Int): BaseEpoxyViewHolder {
        val view = getView<View>(viewId)
        view.setBackgroundResource(backgroundRes)
        return this
    }

    open fun setEnabled(viewId: Int, isEnabled: Boolean): BaseEpoxyViewHolder {
        val view = getView<View>(viewId)
        view.isEnabled = isEnabled
        return this
    }

    open fun setGone(viewId: Int, isGone: Boolean): BaseEpoxyViewHolder {
        val view = getView<View>(viewId)
        // GONE removes the view from layout. Compare setVisible, which uses INVISIBLE and keeps
        // the view's space.
        view.visibility = if (isGone) View.GONE else View.VISIBLE
        return this
    }

    open fun setImageBitmap(viewId: Int, bitmap: Bitmap): BaseEpoxyViewHolder {
        val imageView = getView<ImageView>(viewId)
        imageView.setImageBitmap(bitmap)
        return this
    }

    open fun setImageDrawable(viewId: Int, drawable: Drawable): BaseEpoxyViewHolder {
        val imageView = getView<ImageView>(viewId)
        imageView.setImageDrawable(drawable)
        return this
    }

    open fun setImageResource(viewId: Int, imageResId: Int): BaseEpoxyViewHolder {
        val imageView = getView<ImageView>(viewId)
        imageView.setImageResource(imageResId)
        return this
    }

    open fun setText(viewId: Int, value: CharSequence): BaseEpoxyViewHolder {
        val view = getView<TextView>(viewId)
        view.text = value
        return this
    }

    /**
     * This overload takes a string resource id, while the CharSequence overload sets literal text;
     * Kotlin picks between them by argument type.
     */
    open fun setText(viewId: Int, @StringRes strId: Int): BaseEpoxyViewHolder {
        val view = getView<TextView>(viewId)
        view.setText(strId)
        return this
    }

    open fun setTextColor(viewId: Int, @ColorInt color: Int): BaseEpoxyViewHolder {
        val view = getView<TextView>(viewId)
        view.setTextColor(color)
        return this
    }

    open fun setTextColorRes(viewId: Int, @ColorRes colorRes: Int): BaseEpoxyViewHolder {
        val view = getView<TextView>(viewId)
        // The color resource is resolved to a color int through the item view's resources before
        // it is applied, unlike setTextColor, which takes the int directly.
        view.setTextColor(itemView.resources.getColor(colorRes))
        return this
    }

    open fun setVisible(viewId: Int, isVisible: Boolean): BaseEpoxyViewHolder {
        val view = getView<View>(viewId)
        view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
