/*
 * Parcelable wrapper that holds one string key, so it can travel in a Bundle.
 */
package com.selrolix.dalsaren.ui.search.collect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchCollectFragmentArgs(val key: String) : Parcelable
