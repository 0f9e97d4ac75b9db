/*
 * Speaks text aloud in Chinese through the platform TextToSpeech engine, tied to a lifecycle
 * owner. The engine is created in onCreate or on the first speak, and its init finishes later
 * through a callback. A speak before that point stores the word, and the callback speaks it on
 * success or drops it on error. onStop drops any waiting word and stops speech, while onDestroy
 * shuts the engine down and resets state so a later speak builds a new one.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.speech.tts.TextToSpeech
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.selrolix.dalsaren.common.LCryptoUtil
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import java.util.Locale

/**
 * 视频播放 朗读
 */
class TextToSpeechUseCase : DefaultLifecycleObserver {
    companion object {
        private const val TAG = "TextToSpeechUseCase"

        private fun onInitStatus(ttsuc: TextToSpeechUseCase, status: Int) {
            when (status) {
                TextToSpeech.SUCCESS -> {
                    LCLogger.logInfo(TAG, "tts init SUCCESS")
                    // ready is still set when the language data is missing or unsupported; that
                    // result is only logged.
                    val result = ttsuc.tts?.setLanguage(Locale.CHINA)
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        LCLogger.logInfo(TAG, "tts init SUCCESS 数据丢失或不支持")
                    }
                    ttsuc.ready = true
                    ttsuc.pendingWord?.let {
                        ttsuc.pendingWord = null
                        ttsuc.speak(it)
                    }
                }
                TextToSpeech.ERROR -> {
                    ttsuc.pendingWord = null
                    LCLogger.logInfo(TAG, "tts 初始化失败，将不能朗读文字！")
                }
            }
        }
    }

    @JvmField
    var tts: TextToSpeech? = null

    private var ready = false

    /**
     * Holds only the latest word asked for before init ends; each call overwrites it.
     */
    private var pendingWord: String? = null


    fun stopSpeaking() {
        tts?.stop()
    }

    /**
     * 朗读文字
     */
    fun speak(word: String) {
        // Empty text, or text over the engine's input limit, is dropped without a message.
        if (word.isEmpty() || word.length > TextToSpeech.getMaxSpeechInputLength()) {
            return
        }
        initTts()
        if (!ready) {
            pendingWord = word
            return
        }
        if (tts?.isSpeaking == true) {
            tts?.stop()
        }
        //设置音调
        tts?.setPitch(1F)
        //设置语速
        tts?.setSpeechRate(0.95f)
        //朗读
        val result =
            tts?.speak(word, TextToSpeech.QUEUE_FLUSH, null, LCryptoUtil.md5("${word}_${System.currentTimeMillis()}"))
        result?.let {
            if (result == TextToSpeech.ERROR) {
                ToastUtil.showLong("朗读失败,result = $result")
            }
        }
    }

    fun initTts() {
        if (tts == null) {
            tts = TextToSpeech(LCApp.getApp()) { status ->
                onInitStatus(this, status)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        initTts()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        tts?.shutdown()
        tts = null
        ready = false
        pendingWord = null
        super.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        pendingWord = null
        tts?.stop()
        super.onStop(owner)
    }
}
