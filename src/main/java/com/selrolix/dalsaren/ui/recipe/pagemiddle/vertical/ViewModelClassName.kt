/*
 * Returns the JVM name of the given view-model class whenever it is called.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import kotlin.reflect.KClass

/**
 * viewModel class name
 */
internal class ViewModelClassName(
    val viewModelClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
