/*
 * Pill-shaped promotion button that is hidden when PrimeConfig reports the user as prime;
 * otherwise a tap opens PrimeActivity. The constructor inflates and styles the content, and
 * initView wires the click and sets visibility. updatePromotion loads the plan list through
 * PrimeRepository and writes its text into the two labels inside a withMain block.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.withMain
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.repositories.PrimeRepository
import com.selrolix.dalsaren.ui.prime.PrimeActivity

import unnamed.DimenUtils
import unnamed.LoginChecker
import unnamed.PrimeConfig
import unnamed.ViewBackgroundUtils
import unnamed.ViewClickUtils
import unnamed.i1
import unnamed.vo
import unnamed.xo

class MemberPromotionButton @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

   private val tvBottomContent: TextView by bindView(R.id.tvBottomContent)
   private val tvBottomStrike: TextView by bindView(R.id.tvBottomStrike)

   init {
      inflate(context, R.layout.primecommon_view_member_promotion, null).apply {
         layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DimenUtils.dpToPx(50)
         )
         // addViewInLayout with preventRequestLayout true attaches the inflated view without
         // asking for a layout pass. tvBottomStrike is read only after this, once the inflated
         // children belong to this view.
         this@MemberPromotionButton.addViewInLayout(this, -1, layoutParams, true)
         tvBottomStrike.paintFlags = tvBottomStrike.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
         // A 25dp radius against the 50dp height gives fully rounded ends.
         ViewBackgroundUtils.setRoundBackground(this@MemberPromotionButton, AOSPUtils.getColor(R.color.c_red5), DimenUtils.dpToPxF(25))
      }
   }

   fun initView(from: String) {
      ViewClickUtils.click(this) {
         // Without a login the tap does nothing more.
         if (!LoginChecker.checkLogin()) return@click
         context.startActivity(PrimeActivity.newIntent(context, PrimeActivity.PrimeArg(from, "", "")))
      }
      visibility = if (PrimeConfig.instance.isPrime()) GONE else VISIBLE
   }

   fun updatePromotion(scope: xo) {
      val isPrime = PrimeConfig.instance.isPrime()
      visibility = if (isPrime) GONE else VISIBLE
      // Prime users see nothing, and no plan list is fetched.
      if (isPrime) return
      i1.j(scope, vo.f()) {
         val planList = PrimeRepository.getInstance().getPromotionToPlanList()
         withMain {
            if (context == null) return@withMain
            tvBottomContent.text = when {
               // An empty promotion string falls back to a fixed label; strikeText is used as it
               // is.
               planList.promotion.isEmpty() -> "开通会员解锁全部计划"
               else -> planList.promotion
            }
            tvBottomStrike.text = planList.strikeText
         }
      }
   }
}
