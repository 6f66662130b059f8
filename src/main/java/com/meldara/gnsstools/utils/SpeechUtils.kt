/*
 * Wraps one Android TextToSpeech engine behind a process-wide singleton so callers can speak short
 * text. init must run first: it builds the engine and, once the engine reports its status, sets
 * the language, falls back to US English if needed, and reports to the callback. speakText,
 * speaking, stop and isReady act on whatever engine is current and return a default when there is
 * none. destroy shuts the engine down and clears it, so init is needed again after it.
 */
package com.meldara.gnsstools.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.Toast
import com.meldara.gnsstools.R
import com.meldara.gnsstools.callback.ICommonCallback
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class SpeechUtils {
    private var textToSpeech: TextToSpeech? = null

    fun init(context: Context, locale: Locale, callback: ICommonCallback?) {
        // The listener fires after construction, so it reads the field rather than a local
        // variable; destroy() may have cleared that field by then.
        textToSpeech = TextToSpeech(context) { status ->
            if (TextToSpeech.SUCCESS == status) {
                if (null != textToSpeech) {
                    val result = textToSpeech!!.setLanguage(locale)
                    // If the requested locale lacks data or support, US English is used instead.
                    // Only Locale.CHINESE gets a toast about this, and onSuccess is still called
                    // either way.
                    if (TextToSpeech.LANG_MISSING_DATA == result || TextToSpeech.LANG_NOT_SUPPORTED == result) {
                        textToSpeech!!.setLanguage(Locale.US)
                        if (Locale.CHINESE == locale)
                            Toast.makeText(
                                context,
                                R.string.not_support_tts_of_cn,
                                Toast.LENGTH_SHORT
                            ).show()
                    }
                    textToSpeech?.setPitch(1.0f)
                    textToSpeech?.setSpeechRate(1.0f)
                }
                callback?.onSuccess()
            } else {
                callback?.onFailed(context.getString(R.string.init_tts_failed))
            }
        }
    }

    fun isReady() = isReady(Locale.getDefault())

    /**
     * Checks only that the engine reports the locale as usable; it does not confirm that init's
     * listener has run.
     */
    fun isReady(locale: Locale): Boolean {
        if (null != textToSpeech) {
            val result = textToSpeech!!.isLanguageAvailable(locale)
            return TextToSpeech.LANG_MISSING_DATA != result && TextToSpeech.LANG_NOT_SUPPORTED != result
        }
        return false
    }

    /**
     * Returns the engine's speak result, or -9 when no engine exists; QUEUE_FLUSH drops anything
     * still queued.
     */
    fun speakText(text: String?) =
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "TTS") ?: -9

    fun speaking() = textToSpeech?.isSpeaking ?: false

    fun stop() {
        textToSpeech?.apply {
            if (isSpeaking) stop()
        }
    }

    fun destroy() {
        textToSpeech?.apply {
            if (isSpeaking)
                stop()
            shutdown()
        }
        textToSpeech = null
    }

    companion object {

        @JvmStatic
        val instance: SpeechUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SpeechUtils()
        }
    }

}
