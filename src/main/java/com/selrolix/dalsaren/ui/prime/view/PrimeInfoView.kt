/*
 * Shows the member header: user name, subscription status text and, for subscribers, an expiry
 * line. setSubscribed switches between two states. Subscribers get a gradient name and a visible
 * expiry line. Others get the plain text colour and the line is removed from the layout.
 * setExpireDate parses the server date string, reformats it as yyyy.MM.dd and appends "到期".
 */
package com.selrolix.dalsaren.ui.prime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.config.LCConstants
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.AppColors
import unnamed.applyGradient

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimeInfoView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Uses the device's default locale. The pattern is fixed.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    init {
        inflate(context, R.layout.view_header_prime_info, this)
    }

    /**
     * These are declared after init but are only read from prop setters, which run after the
     * layout is inflated.
     */
    private val userNameTextView: TextView by bindView(R.id.prime_user_name)
    private val tvSubscribeState: TextView by bindView(R.id.prime_user_status)
    private val userPrimeInfoTextView: TextView by bindView(R.id.prime_user_info)

    @ModelProp
    fun setSubscribed(subscribed: Boolean) {
        if (subscribed) {
            userPrimeInfoTextView.visibility = VISIBLE
            userNameTextView.applyGradient(
                startColor = AOSPUtils.getColor(R.color.primer_user_name_start_color),
                endColor = AOSPUtils.getColor(R.color.primer_user_name_end_color)
            )
        } else {
            userPrimeInfoTextView.visibility = GONE
            userNameTextView.setTextColor(AppColors.normal.text)
        }
    }

    @SuppressLint("SetTextI18n")
    @ModelProp
    fun setExpireDate(date: String) {
        val f = LCConstants.serverDateFormat()
        // An unparseable date falls back to -1L, one millisecond before the epoch. It still
        // formats, as a day near 1970 in the default zone, instead of throwing.
        val timestamp = try {
            f.parse(date).time
        } catch (e: ParseException) {
            -1L
        }
        // The display pattern comes from dateFormat, not from the server format used for parsing.
        userPrimeInfoTextView.text = dateFormat.format(timestamp) + "到期"
    }

    @ModelProp
    fun setUserName(name: String) {
        userNameTextView.text = name
    }

    @ModelProp
    fun setSubscribeState(status: String) {
        tvSubscribeState.text = status
    }
}
