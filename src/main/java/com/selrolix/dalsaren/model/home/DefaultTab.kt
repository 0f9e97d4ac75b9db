/*
 * Parcelable pair of tab identifier and display label, made passable between Android components by
 * Parcelize.
 */
package com.selrolix.dalsaren.model.home

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DefaultTab(
    val ident: String,
    val text: String,
) : Parcelable
