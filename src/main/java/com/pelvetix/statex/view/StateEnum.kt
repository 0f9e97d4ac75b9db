/*
 * The four display states a StateView can switch between.
 */
package com.pelvetix.statex.view

enum class StateEnum {
    LOADING,
    EMPTY,
    ERROR,
    CONTENT
}
