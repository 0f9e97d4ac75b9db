package com.selrolix.dalsaren.ui.infrastructure

import android.content.Context
import android.util.AttributeSet
import android.util.Xml
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.widget.MsgView
import com.selrolix.dalsaren.R
import org.xmlpull.v1.XmlPullParser

/**
 * The app's sliding tab strip over a ViewPager, with message badges on its tabs.
 */
class LCTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlidingTabLayout(context, attrs ?: defaultAttrs(context), defStyleAttr) {

    companion object {
        /** SlidingTabLayout reads its height from its attributes, so a strip made in code takes res/xml/lc_tab_layout's. */
        private fun defaultAttrs(context: Context): AttributeSet {
            val parser = context.resources.getXml(R.xml.lc_tab_layout)
            while (parser.next() != XmlPullParser.START_TAG) Unit
            return Xml.asAttributeSet(parser)
        }
    }

    /** The badge of a tab; null while the strip has no such tab yet (its callers check for null). */
    override fun getMsgView(position: Int): MsgView? =
        if (position < tabCount) super.getMsgView(position) else null

    /** Shows a tab's badge; nothing while the strip has no such tab yet. */
    override fun showMsg(position: Int, num: Int) {
        if (position < tabCount) super.showMsg(position, num)
    }

    /**
     * Runs with the tab's position on every tap on a tab, whether it was selected already or not.
     */
    fun setOnClickTabListener(listener: (Int) -> Unit) {
        setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                listener(position)
            }

            override fun onTabReselect(position: Int) {
                listener(position)
            }
        })
    }
}
