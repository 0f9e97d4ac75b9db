package com.selrolix.dalsaren.common.theme.color

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

/**
 * The last six fields have defaults (the light ones for the two backgrounds). Callers must supply
 * the other eight.
 */
data class LcColors(
  val primary: Int,
  val primarySecondary: Int,
  val textTitle: Int,
  val text: Int,
  val textSecondary: Int,
  val icon: Int,
  val iconSecondary: Int,
  val line: Int,
  val dialogMaskBackGround: Int = AOSPUtils.getColor(R.color.dialog_mask_background),
  val textHighLight: Int = AOSPUtils.getColor(R.color.text_highlight),
  val progressBar: Int = AOSPUtils.getColor(R.color.progressBar),
  val background: Int = AOSPUtils.getColor(R.color.background),
  val cardBackground: Int = AOSPUtils.getColor(R.color.colorWindowBackground),
  val imagePlaceholder: Int = AOSPUtils.getColor(R.color.background)
)
