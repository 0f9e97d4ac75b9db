package com.selrolix.dalsaren.ui.main.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The category a flow page shows: its id ("-1" for the recommended feed) and its name.
 */
@Parcelize
data class RecommendFragmentArgs(val id: String, val name: String) : Parcelable
