/*
 * Reads the newest pinned recipe from the database on the caller's dispatcher, then switches to
 * the main dispatcher to fill or hide the suggestion panel in the floating pin view.
 */
package app.base.core.util

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.core.R
import app.base.core.core.helper.AppDispatchers
import app.analytics.event.ActivityCounter
import com.bumptech.glide.Glide
import com.selrolix.dalsaren.model.recipe.PinRecipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Loads the latest pinned recipe, then shows it on the floating pin view.
suspend fun updatePin(
    scope: CoroutineScope,
    pinViewManager: FloatingPinViewManager,
){
    var mRecipe:PinRecipe?=null
    var firstStart=false
    // Asks for the latest recipe only when at least one row exists; otherwise the panel is hidden.
    if(ActivityCounter.getInstance().pinRecipeDao().getCount()>=1){
        firstStart=true
        mRecipe=ActivityCounter.getInstance().pinRecipeDao().getLatest()
    }
    // View changes must happen on the main thread, so only the UI work is wrapped here.
    withContext(AppDispatchers.main()){
        var view2=pinViewManager
        var pinIconView = view2.mView
        var pinImageview = pinIconView.findViewById<ImageView>(R.id.iv_recipe)
        var llSuggestRecipe= pinIconView?.findViewById<LinearLayout>(R.id.ll_suggest_recipe)
        if(firstStart&&mRecipe!==null){
            llSuggestRecipe?.visibility=View.VISIBLE

            var v=mRecipe as PinRecipe
            var materials:String=""
            for((index,v0)in (v.recipe_materials?:emptyList()).withIndex()){
                // Stops after index 3, so at most four ingredients are shown: six materials yield
                // four "name amount " pieces, each with a trailing space.
                if(index>3){
                    break
                }
                materials+="${v0.ingredient_name} ${v0.amount} "
            }
            llSuggestRecipe?.findViewById<TextView>(R.id.button)?.text=v.recipe_name
            llSuggestRecipe?.findViewById<TextView>(R.id.textView)?.text=materials

            // The thumbnail falls back to the no-image drawable while loading and on failure.
            Glide.with(pinIconView.context)
                .load(v.recipe_thumbnail)
                .centerInside()
                .placeholder(R.drawable.ic_noimage)
                .error(R.drawable.ic_noimage)
                .into(pinImageview)

        }else{
            llSuggestRecipe?.visibility=View.GONE
        }
    }

}
