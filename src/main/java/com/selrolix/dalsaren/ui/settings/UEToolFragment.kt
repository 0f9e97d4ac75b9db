/*
 * Debug settings screen: after onCreateView inflates the layout, onViewCreated calls initView,
 * which loads stored flags from LCConfigRegistry and CommonRegistry into the switches and button.
 * It then attaches listeners that write each change back. Toggling the UE switch shows or hides
 * the UETool menu at once, and the track switch stores its flag and posts OnAppStateChangeEvent.
 * The host switch clears both user registries and kills the process a second later. The track
 * filter text comes from Vision when the view is built and goes back through Vision.setTag in
 * onDestroyView.
 */
package com.selrolix.dalsaren.ui.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.selrolix.dalsaren.common.CommonRegistry
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.event.OnAppStateChangeEvent
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import unnamed.setDebouncedClick
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.dev.Vision
import me.ele.uetool.UETool

class UEToolFragment : BaseSimpleMvrxFragment() {

    /**
     * Each view is looked up through bindView by its id in fragment_ue_setting, which onCreateView
     * inflates before initView touches them.
     */
    private val host: Switch by bindView(R.id.txt_switch_host)
    private val switch: Switch by bindView(R.id.txt_switch)
    private val switchTarck: Switch by bindView(R.id.txt_track)
    private val darkMode: Button by bindView(R.id.dark_mode)
    private val toolBar: ChunchunToolbar by bindView(R.id.tool_bar)
    private val trackFilter: EditText by bindView(R.id.track_filter)

    @SuppressLint("SetTextI18n")
    private fun initView() {
        trackFilter.setText(Vision.getLabel())
        // Puts the cursor after the restored text, so a four-character label leaves the caret at
        // index 4.
        trackFilter.setSelection(Vision.getLabel().length)
        toolBar.setTitleText("调试工具")
        toolBar.setBackListener { activity?.onBackPressed() }
        val enabled = LCConfigRegistry.ueToolEnabled
        // The label shows the action the switch offers next, so an enabled tool gets the closing
        // wording.
        switch.text = if (enabled) "关闭UE悬浮窗" else "打开UE悬浮窗"
        switch.isChecked = enabled
        switch.setOnCheckedChangeListener { button, b ->
            LCConfigRegistry.ueToolEnabled = b
            if (b) {
                UETool.showUETMenu()
                button.text = "关闭UE悬浮窗"
            } else {
                UETool.dismissUETMenu()
                button.text = "打开UE悬浮窗"
            }
        }
        val ueTrack = LCConfigRegistry.trackLogEnabled
        switchTarck.text = "打开打点日志悬浮面板（如果没打开请重启APP"
        switchTarck.isChecked = ueTrack
        switchTarck.setOnCheckedChangeListener { button, b ->
            LCConfigRegistry.trackLogEnabled = b
            // The event is posted after the flag is written, so any handler that reads
            // LCConfigRegistry sees the new value.
            EventBus.instance.post(OnAppStateChangeEvent(b))
        }
        host.text = "切换测试服务器(当前host:${LCConstants.getApiHost()})"
        host.isChecked = LCConfigRegistry.testHostEnabled
        host.setOnCheckedChangeListener { button, b ->
            LCConfigRegistry.testHostEnabled = b
            host.text = "切换测试服务器(当前host:\n${LCConstants.getApiHost()})"
            // Both user registries are cleared before the restart, so no session from the previous
            // host carries over.
            UserRegistry.clearSession()
            UserRegistry2.clear()
            // The switch is disabled so it cannot be toggled again during the one-second wait
            // before the process is killed.
            host.isEnabled = false
            ToastUtil.show("切换成功，准备重启App...")
            // Kill the process so the app restarts against the new host
            host.postDelayed({ Process.killProcess(AppUtils.getPid()) }, 1000)
        }
        // The stored setting maps to a label. Any value other than the two force strings falls to
        // the follow-system label.
        darkMode.text = "Dark Mode(${
            when (CommonRegistry.getDarkModeSetting()) {
                "dark_mode_force_enable" -> "开"
                "dark_mode_force_disable" -> "关"
                else -> "跟随系统"
            }
        })"
        darkMode.setDebouncedClick {
            AlertDialog.Builder(requireActivity()).apply {
                // The item order must match the when below: index 0 forces dark, 1 forces light,
                // and anything else follows the system.
                setItems(arrayOf("开", "关", "跟随系统")) { _, which ->
                    when (which) {
                        0 -> DarkModelUtil.setForceDark(true)
                        1 -> DarkModelUtil.setForceDark(false)
                        else -> DarkModelUtil.followSystem()
                    }
                    // The label is rebuilt by re-reading the stored setting rather than from
                    // which, so it shows what DarkModelUtil actually saved.
                    darkMode.text = "Dark Mode(${
                        when (CommonRegistry.getDarkModeSetting()) {
                            "dark_mode_force_enable" -> "开"
                            "dark_mode_force_disable" -> "关"
                            else -> "跟随系统"
                        }
                    })"
                }
            }.show()
        }
    }

    private fun initData() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ue_setting, container, false)
    }

    override fun onDarkModeChanged(dark: Boolean) {
        view?.setBackgroundColor(Color.WHITE)
    }

    override fun onDestroyView() {
        // The filter text is read while the EditText is still bound, before super tears the view
        // down.
        Vision.setTag(trackFilter.editableText.toString())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
