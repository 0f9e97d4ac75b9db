package com.selrolix.dalsaren.ui.main.profile.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The ticket screens' argument: the ticket shown (-1 or below 1 for a new one) and its type. */
@Parcelize
data class FbTagArg(val ticketId: Int, val type: Int = 0) : Parcelable
