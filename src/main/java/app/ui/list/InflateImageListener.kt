/*
 * When the ViewStub inflates, this listener loads the URI into the inflated ivImage view. It then
 * makes the image's parent clickable with a handler built from this listener and the resolved URL.
 */
package app.ui.list

import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import app.image.loader.DalsaRenApi
import app.util.ImageUriResolver
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity

class InflateImageListener(val activity: DraroDorActivity, val uri: Uri) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        // The inflated view must be non-null and must contain ivImage inside a View parent, or the
        // non-null assertions throw.
        val image = inflated!!.findViewById<ImageView>(R.id.ivImage)
        DalsaRenApi.get().load(uri, image)
        val url = ImageUriResolver.resolve(uri)
        (image!!.parent as View)!!.setOnClickListener(StateCollector(this, url))
    }
}
