/*
 * Field-less marker class; an instance carries nothing beyond its type.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

class OnSubTitleChangeEvent
