package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

class NotificationNewExcellentNotesItem(
    val recipe: Recipe,
    val notes: List<DraroDor>
) : NotificationAdapterItem()
