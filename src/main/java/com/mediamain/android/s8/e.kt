package com.mediamain.android.s8

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's one player. U creates it, u0 returns it.
 */
class e private constructor(private val context: Context) {
    private var looping = false
    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val state = MutableLiveData<a>()

    /**
     * A state of the player: d() is "PLAYING" or "PAUSE".
     */
    class a(private val name: String) {
        fun d() = name
    }

    fun o0(looping: Boolean): e {
        this.looping = looping
        return this
    }

    fun E() {
        player = MediaPlayer()
    }

    fun T(url: String) {
        handler.removeCallbacksAndMessages(null)
        player?.apply {
            reset()
            setDataSource(context, Uri.parse(url))
            isLooping = looping
        }
    }

    /**
     * Prepares the source set by T and, if play, starts it delayMs after it is prepared.
     */
    fun m0(delayMs: Long, play: Boolean) {
        player?.apply {
            setOnPreparedListener { if (play) handler.postDelayed({ h0() }, delayMs) }
            prepareAsync()
        }
    }

    fun L() = player?.isPlaying == true

    fun P() {
        handler.removeCallbacksAndMessages(null)
        if (L()) {
            player?.pause()
            state.value = a("PAUSE")
        }
    }

    fun h0() {
        player?.start()
        state.value = a("PLAYING")
    }

    fun V(): LiveData<a> = state

    companion object {
        private lateinit var instance: e

        fun U(context: Context) = e(context.applicationContext).also { instance = it }

        fun u0() = instance
    }
}
