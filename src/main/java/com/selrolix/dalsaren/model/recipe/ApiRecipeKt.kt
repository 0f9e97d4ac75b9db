/*
 * Supplies a placeholder ApiRecipe with empty strings, empty lists and null objects, for callers
 * that need a non-null recipe value.
 */
@file:JvmName("ApiRecipeKt")

package com.selrolix.dalsaren.model.recipe

/**
 * Omitted parameters keep their defaults: watchType 1, nComments and nNotes 0, servingValue and
 * servingUnit "", and empty rankings.
 */
inline fun emptyApiRecipe(): ApiRecipe =
  ApiRecipe(note = null,
      serving = "",
      nCollects = "",
      nViews = "",
      id = "",
      name = "",
      nameAdj = "",
      image = null,
      vodVideo = null,
      vodVideoSquare = null,
      desc = "",
      score = "",
      timeConsumption = "",
      difficulty = "",
      createTime = "",
      tips = "",
      steps = emptyList(),
      ingGroups = emptyList(),
      url = "",
      collected = false,
      track = null,
      cookingSkills = emptyList(),
      author = null
  )
