/*
 * Builds the dark and light palettes as two top-level LcViewColors values from paired resources.
 * Each Revert field takes the opposite palette's color; for example, DARK_COLORS.textRevert reads
 * text_light. These vals are initialized along with their file class, so the resources are read
 * once, on first access.
 */
package com.draberia.dalsaren.common.ui.color

import com.draberia.dalsaren.common.util.getColorRes
import com.selrolix.dalsaren.common.R

/**
 * Of the defaulted colors, only the mask background is overridden here, so textHighLight and
 * progressBar keep the shared resource values.
 */
val DARK_COLORS = LcViewColors(
  primary = getColorRes(R.color.primary_dark),
  primarySecondary = getColorRes(R.color.primary_secondary_dark),
  primarySecondaryRevert = getColorRes(R.color.primary_secondary_light),
  textTitle = getColorRes(R.color.text_title_dark),
  text = getColorRes(R.color.text_dark),
  textRevert = getColorRes(R.color.text_light),
  textSecondary = getColorRes(R.color.text_secondary_dark),
  icon = getColorRes(R.color.icon_dark),
  iconRevert = getColorRes(R.color.icon_light),
  iconSecondary = getColorRes(R.color.icon_secondary_dark),
  line = getColorRes(R.color.line_dark),
  dialogMaskBackGround = getColorRes(R.color.dialog_mask_background_dark)
)

/**
 * Mirrors DARK_COLORS with every dark and light suffix swapped. As a result,
 * LIGHT_COLORS.primarySecondaryRevert equals DARK_COLORS.primarySecondary.
 */
val LIGHT_COLORS = LcViewColors(
  primary = getColorRes(R.color.primary_light),
  primarySecondary = getColorRes(R.color.primary_secondary_light),
  primarySecondaryRevert = getColorRes(R.color.primary_secondary_dark),
  textTitle = getColorRes(R.color.text_title_light),
  text = getColorRes(R.color.text_light),
  textRevert = getColorRes(R.color.text_dark),
  textSecondary = getColorRes(R.color.text_secondary_light),
  icon = getColorRes(R.color.icon_light),
  iconRevert = getColorRes(R.color.icon_dark),
  iconSecondary = getColorRes(R.color.icon_secondary_light),
  line = getColorRes(R.color.line_light),
  dialogMaskBackGround = getColorRes(R.color.dialog_mask_background_light)
)
