/*
 * Debug settings screen that ties switches, a text field and a button to flags in
 * LCConfigRegistry, CommonRegistry and Vision. onCreateView inflates the layout, then
 * onViewCreated fills each control from stored values and attaches listeners that write changes
 * back, and onDestroyView saves the filter text. Some changes act at once, by posting an event or
 * switching dark mode, while the host switch clears user data and ends the process.
 */
package com.selrolix.dalsaren.ui.settings.items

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
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.CommonRegistry
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.event.OnAppStateChangeEvent
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.Vision
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil

class UEToolFragment : BasicFragment() {

    private val `switch`: Switch by bindView(R.id.open_ue_sv)
    private val switchTarck: Switch by bindView(R.id.open_track_sv)
    private val toolBar: ChunchunToolbar by bindView(R.id.tool_bar)
    private val host: Switch by bindView(R.id.host)
    private val _darkMode: Button by bindView(R.id.dark_mode)
    private val debugVideo: Switch by bindView(R.id.debug_detail_info)
    private val trackFilter: EditText by bindView(R.id.track_key_input)

    private val debugTrackUpload: Switch by bindView(R.id.track_upload_setting)

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Fills the filter from Vision.label and puts the cursor after its last character, for
        // example at position 5 for a five-character label.
        trackFilter.run {
            setText(Vision.label)
            setSelection(Vision.label.length)
        }
        toolBar.setTitleText("调试工具")
        toolBar.setBackListener {
            activity?.onBackPressed()
        }
        `switch`.run {
            text = "打开UE悬浮窗-(暂不支持,等待官方兼容)"
            isChecked = LCConfigRegistry.isUeFloatingEnabled()
        }

        debugVideo.run {
            text = "开启视频适配情况查看器"
            isChecked = LCConfigRegistry.isVideoDebugEnabled
            // Each toggle writes the new state straight to LCConfigRegistry, with no event or
            // restart.
            setOnCheckedChangeListener { cbView, isChecked ->
                LCConfigRegistry.isVideoDebugEnabled = isChecked
            }
        }
        switchTarck.run {
            text = "打开打点日志悬浮面板（如果没打开请重启APP"
            // Persists the flag, then posts OnAppStateChangeEvent carrying the new state so
            // EventBus subscribers receive it.
            setOnCheckedChangeListener { _, isChecked ->
                LCConfigRegistry.setTrackPanelEnabled(isChecked)
                EventBus.instance.post(
                    OnAppStateChangeEvent(isChecked)
                )
            }
        }
        debugTrackUpload.run {
            text = "允许测试包上传打点信息(重启生效)"
            isChecked = LCConfigRegistry.isTrackUploadEnabled
            // Only stored here; the label says the setting takes effect after a restart.
            setOnCheckedChangeListener { _, isChecked ->
                LCConfigRegistry.isTrackUploadEnabled = isChecked
            }
        }

        host.run {
            // Shows the host that LCConstants returns at the moment the view is built.
            text = "切换测试服务器(当前host:${LCConstants.getHost()})"
            val configRegistry = LCConfigRegistry
            isChecked = configRegistry.isTestHostEnabled
            setOnCheckedChangeListener { _, isChecked ->
                configRegistry.isTestHostEnabled = isChecked
                // Reads getHost again after the flag is stored, so the label reflects whatever
                // host the new setting yields.
                text = "切换测试服务器(当前host:\n${LCConstants.getHost()})"
                // Both user registries are cleared before the process ends, so the restarted app
                // starts without that stored user data.
                UserRegistry.clear()
                UserRegistry2.clear()
                // Disabling the switch blocks further toggles during the one-second wait before
                // the process is killed.
                this.isEnabled = false
                ToastUtil.show("切换成功，准备重启App...")
                // Restart the app so the new host takes effect
                postDelayed({
                    // Posting on the switch with a 1000 ms delay lets the toast appear before the
                    // kill.
                    Process.killProcess(AppUtils.getPid())
                }, 1000)
            }
        }

        _darkMode.run {
            // Maps the stored option to a label: dark_mode_force_disable gives off,
            // dark_mode_force_enable gives on, and any other value gives follow system.
            text = "Dark Mode(${
                when (CommonRegistry.getDarkModeOption()) {
                    "dark_mode_force_disable" -> "关"
                    "dark_mode_force_enable" -> "开"
                    else -> "跟随系统"
                }
            })"
            clickOnce {
                AlertDialog.Builder(requireActivity()).setItems(
                    arrayOf("开", "关", "跟随系统")
                ) { dialog, which ->
                    when (which) {
                        0 -> {
                            DarkModelUtil.setForceDark(true)
                        }
                        1 -> {
                            DarkModelUtil.setForceDark(false)
                        }
                        else -> {
                            DarkModelUtil.resetDarkMode()
                        }
                    }
                    // Re-reads the stored option after the change, so the button label matches
                    // whatever DarkModelUtil saved.
                    text = "Dark Mode(${
                        when (CommonRegistry.getDarkModeOption()) {
                            "dark_mode_force_disable" -> "关"
                            "dark_mode_force_enable" -> "开"
                            else -> "跟随系统"
                        }
                    })"
                }.show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ue_tool_fragment, container, false)
    }

    override fun onDarkModeChanged(dark: Boolean) {
        // Keeps the screen background white whatever the dark flag is.
        view?.setBackgroundColor(Color.WHITE)
    }

    override fun onDestroyView() {
        // Saves the filter text into Vision.tag before super tears the view down, while the bound
        // field still holds the typed text.
        trackFilter.editableText.toString().also {
            Vision.tag = it
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads and writes the bound views, so it runs only after onCreateView has
        // inflated the layout.
        initView()
        initData()
    }

    private fun initData() {
    }
}
