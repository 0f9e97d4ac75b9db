/*
 * Holds one theme's set of view color ints as an immutable value. Eleven colors must be supplied,
 * and the last three fall back to shared R.color resources through getColorRes.
 */
package com.draberia.dalsaren.common.ui.color

import androidx.annotation.ColorInt
import com.draberia.dalsaren.common.util.getColorRes
import com.selrolix.dalsaren.common.R

/**
 * Kotlin evaluates each default argument anew on every construction that omits it, so the fallback
 * colors are looked up at that moment.
 */
data class LcViewColors(
  @ColorInt val primary: Int,
  @ColorInt val primarySecondary: Int,
  @ColorInt val primarySecondaryRevert: Int,
  @ColorInt val textTitle: Int,
  @ColorInt val text: Int,
  @ColorInt val textRevert: Int,
  @ColorInt val textSecondary: Int,
  @ColorInt val icon: Int,
  @ColorInt val iconRevert: Int,
  @ColorInt val iconSecondary: Int,
  @ColorInt val line: Int,
  @ColorInt val dialogMaskBackGround: Int = getColorRes(R.color.dialog_mask_background),
  @ColorInt val textHighLight: Int = getColorRes(R.color.text_highlight),
  @ColorInt val progressBar: Int = getColorRes(R.color.progress_color)
)
