/*
 * Two overridable flags for bar and title-bar expansion, both true by default.
 */
package com.draberia.dalsaren.common.expand

interface IBarExpand {

    fun canExpandBar() : Boolean = true

    fun canExpandTitleBar() : Boolean = true
}
