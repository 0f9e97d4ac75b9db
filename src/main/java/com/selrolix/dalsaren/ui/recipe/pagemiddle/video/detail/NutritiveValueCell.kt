/*
 * Binds a NutritiveValueItem into the recipe list's nutrition row, registered under
 * RecipeRecyclerAdapter.TYPE_NUTRITIVE_VALUE. Each convert call reads the prime flag from
 * UserRegistry2 to choose between real values and placeholders, shows or hides the blur overlay,
 * and links that overlay to the prime page. It then reapplies text colors, unit icon tints and the
 * root's rounded background for the current dark mode setting, so a recycled row always shows the
 * current theme.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.ktx.setBackgroundByFlag

class NutritiveValueCell : BaseItemProvider<NutritiveValueItem>() {

    override val layoutId: Int get() {
        return R.layout.item_nutritive_value
    }

    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_NUTRITIVE_VALUE
    }

    @SuppressLint("SetTextI18n", "UseCompatTextViewDrawableApis")
    override fun convert(helper: BaseViewHolder, item: NutritiveValueItem) {
        val calories = helper.getView<LCTextView>(R.id.itemNutritiveValueCalories)
        val caloriesUnit = helper.getView<LCTextView>(R.id.itemNutritiveValueCaloriesUnit)
        val carbohydrate = helper.getView<LCTextView>(R.id.itemNutritiveValueCarbohydrate)
        val carbohydrateUnit = helper.getView<LCTextView>(R.id.itemNutritiveValueCarbohydrateUnit)
        val fat = helper.getView<LCTextView>(R.id.itemNutritiveValueFat)
        val fatUnit = helper.getView<LCTextView>(R.id.itemNutritiveValueFatUnit)
        val protein = helper.getView<LCTextView>(R.id.itemNutritiveValueProtein)
        val proteinUnit = helper.getView<LCTextView>(R.id.itemNutritiveValueProteinUnit)
        val blurLayout = helper.getView<View>(R.id.itemNutritiveValueBlurLayout)
        val root = helper.getView<View>(com.umeng.R.id.root)
        // The overlay gets a white background with 20dp rounded corners on every bind, whether or
        // not it ends up visible.
        blurLayout.setRoundedBackground(Color.WHITE, DimensionUtil.dpToPxFloat(20).toFloat())
        // Values are only shown to prime users; others see the blur layout that leads to the prime page
        if (!UserRegistry2.getIsPrime()) {
            calories.text = "--"
            carbohydrate.text = "--"
            fat.text = "--"
            protein.text = "--"
        } else {
            // Item values are strings shown as given with a unit appended, so calories "320" shows
            // as "320kcal" and fat "12.5" as "12.5g".
            calories.text = "${item.calories}kcal"
            carbohydrate.text = "${item.carbohydrate}g"
            fat.text = "${item.fat}g"
            protein.text = "${item.protein}g"
        }
        // Visibility is set in both directions on each bind, so a recycled row never keeps the
        // overlay state from an earlier item.
        blurLayout.isVisible = !UserRegistry2.getIsPrime()
        blurLayout.clickOnce {
            // The prime page opens only when checkLogin() returns true. A null recipe id or name
            // is sent as an empty string, and "nutritions" is the first PrimeArg value.
            if (checkLogin()) {
                blurLayout.context.let {
                    it.startActivity(
                        PrimeActivity.createIntent(
                            it, PrimeActivity.PrimeArg(
                                "nutritions",
                                objectId = item.recipe.id ?: "",
                                objectName = item.recipe.name ?: ""
                            )
                        )
                    )
                }
            }
        }

        val isDark = DarkModelUtil.instance.isDarkMode()
        // All eight value and unit labels use the theme's title text color.
        val colors = LcTheme.getColors(isDark)
        calories.setTextColor(colors.textTitle)
        caloriesUnit.setTextColor(colors.textTitle)
        carbohydrate.setTextColor(colors.textTitle)
        carbohydrateUnit.setTextColor(colors.textTitle)
        fat.setTextColor(colors.textTitle)
        fatUnit.setTextColor(colors.textTitle)
        protein.setTextColor(colors.textTitle)
        proteinUnit.setTextColor(colors.textTitle)
        // compoundDrawableTintList needs API 23, so below it the unit icons keep their untinted
        // drawables. Dark mode uses the 100 variant of the brand color and light mode the 75
        // variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val list: ColorStateList? = if (isDark) {
                ContextCompat.getColorStateList(LCApp.getApp(), R.color.color_brand_op_100)
            } else {
                ContextCompat.getColorStateList(LCApp.getApp(), R.color.color_brand_op_75)
            }
            proteinUnit.compoundDrawableTintList = list
            fatUnit.compoundDrawableTintList = list
            carbohydrateUnit.compoundDrawableTintList = list
            caloriesUnit.compoundDrawableTintList = list
        }
        // The root background is black in dark mode and white otherwise, with corners rounded at
        // 12dp.
        root.setRoundedBackground(
            if (isDark) getColor(R.color.color_black100) else getColor(R.color.color_white),
            DimensionUtil.dpToPxFloat(12)
        )
    }
}
