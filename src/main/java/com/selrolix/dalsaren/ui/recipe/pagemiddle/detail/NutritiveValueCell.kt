/*
 * Binds the nutrition row of the recipe detail list: four value views with their labels, a locking
 * mask and a themed background. The adapter calls convert on every bind. Each call therefore
 * rewrites all text, visibility, colors and the mask listener from the item and from the current
 * prime and theme state, and does not rely on anything left on a recycled view.
 * PrimeConfig.isPrime decides between real values with units and dashes, and the same check shows
 * or hides the mask that leads to PrimeActivity.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import unnamed.AppColors
import unnamed.LoginChecker
import unnamed.NutritiveValueItem
import unnamed.PrimeConfig
import unnamed.ThemeManager
import unnamed.clickNoRepeat
import unnamed.dpF
import unnamed.isDarkTheme
import unnamed.roundBackground

@StabilityInferred(parameters = 0)
class NutritiveValueCell : BaseItemProvider<NutritiveValueItem>() {
    override val layoutId = R.layout.item_recipe_nutrition_value
    /**
     * The multi-type adapter uses this view type to route NutritiveValueItem rows to this
     * provider, so it must not collide with the numbers declared by the other providers registered
     * on the same adapter.
     */
    override val itemViewType = 114

    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("SetTextI18n", "UseCompatTextViewDrawableApis")
    override fun convert(holder: BaseViewHolder, item: NutritiveValueItem) {
        val energy = holder.getView<LCTextView>(R.id.tv_nutritive_energy)
        val energyLabel = holder.getView<LCTextView>(R.id.tv_nutritive_energy_label)
        val fat = holder.getView<LCTextView>(R.id.tv_nutritive_fat)
        val fatLabel = holder.getView<LCTextView>(R.id.tv_nutritive_fat_label)
        val carbohydrate = holder.getView<LCTextView>(R.id.tv_nutritive_carbohydrate)
        val carbohydrateLabel =
            holder.getView<LCTextView>(R.id.tv_nutritive_carbohydrate_label)
        val protein = holder.getView<LCTextView>(R.id.tv_nutritive_protein)
        val proteinLabel = holder.getView<LCTextView>(R.id.tv_nutritive_protein_label)
        val mask = holder.getView<View>(R.id.mask_primeVip)
        val rootView = holder.getView<View>(R.id.root)

        // mask
        mask.roundBackground(Color.WHITE, 20.dpF)
        // Units are appended to the item's preformatted strings: kcalStr "320" becomes "320kcal"
        // and fatStr "12.5" becomes "12.5g". Non-prime users see "--" in every slot, so no value
        // shows under the mask.
        if (PrimeConfig.isPrime()) {
            energy.text = item.kcalStr + "kcal"
            fat.text = item.fatStr + "g"
            carbohydrate.text = item.carbohydrateStr + "g"
            protein.text = item.proteinStr + "g"
        } else {
            energy.text = "--"
            fat.text = "--"
            carbohydrate.text = "--"
            protein.text = "--"
        }
        // Mask visibility is the inverse of the same prime check, so the dashes and the mask
        // appear together. A GONE mask takes no touches, which leaves the click listener below
        // inert for prime users.
        mask.isVisible = !PrimeConfig.isPrime()
        mask.clickNoRepeat {
            // The purchase screen opens only when the login check passes, tagged with the source
            // "nutritions" and this recipe's id and name; otherwise the tap ends here.
            if (LoginChecker.checkLogin()) {
                mask.context.apply {
                    startActivity(
                        PrimeActivity.buildIntent(
                            this,
                            PrimeActivity.PrimeArg("nutritions", item.recipe.id, item.recipe.name)
                        )
                    )
                }
            }
        }

        //dark theme
        val darkTheme = isDarkTheme()
        val channelStyle = ThemeManager.getChannelStyle(darkTheme)
        energy.setTextColor(channelStyle.primaryTextColor)
        energyLabel.setTextColor(channelStyle.primaryTextColor)
        fat.setTextColor(channelStyle.primaryTextColor)
        fatLabel.setTextColor(channelStyle.primaryTextColor)
        carbohydrate.setTextColor(channelStyle.primaryTextColor)
        carbohydrateLabel.setTextColor(channelStyle.primaryTextColor)
        protein.setTextColor(channelStyle.primaryTextColor)
        proteinLabel.setTextColor(channelStyle.primaryTextColor)

        // compoundDrawableTintList exists only from API 23, hence this guard in addition to the
        // RequiresApi annotation. On older devices the label icons are left as inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val color = if (darkTheme) {
                ContextCompat.getColorStateList(LCApp.getContext(), R.color.white)
            } else {
                ContextCompat.getColorStateList(LCApp.getContext(), R.color.B7)
            }
            proteinLabel.compoundDrawableTintList = color
            carbohydrateLabel.compoundDrawableTintList = color
            fatLabel.compoundDrawableTintList = color
            energyLabel.compoundDrawableTintList = color
        }

        // The root background color follows the theme, AppColors.C10 in dark mode and C11 in light
        // mode, the same pair RankTagProvider uses for its tags.
        rootView.roundBackground(
            if (darkTheme) AppColors.C10.color else AppColors.C11.color,
            12.dpF, 0F, 0F, 0F, 0F)
    }
}
