/*
 * Wraps a single MediaPlayer with a delayed autoplay and a LiveData play state. Callers go init,
 * optionally setLooping, then build, and after that setUrl and prepare for each source. setUrl and
 * pause cancel an autoplay still waiting on the handler, and play and pause publish the states
 * that observers see.
 */
package com.mediamain.android.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's one player. init creates it, getInstance returns it.
 */
class PlayUtil private constructor(private val context: Context) {
    private var looping = false
    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private val state = MutableLiveData<State>()

    /**
     * A state of the player: name is "PLAYING" or "PAUSE".
     */
    class State(val name: String)

    fun setLooping(looping: Boolean): PlayUtil {
        this.looping = looping
        return this
    }

    /**
     * Until build runs, player is null and every player call does nothing; setLooping only takes
     * effect at the next setUrl.
     */
    fun build() {
        player = MediaPlayer()
    }

    fun setUrl(url: String) {
        // Drops a start that is still pending for the previous source, so it cannot fire on the
        // new one.
        handler.removeCallbacksAndMessages(null)
        player?.apply {
            reset()
            setDataSource(context, Uri.parse(url))
            isLooping = looping
        }
    }

    /**
     * Prepares the source set by setUrl and, if autoPlay, starts it delayMs after it is prepared.
     */
    fun prepare(delayMs: Long, autoPlay: Boolean) {
        player?.apply {
            setOnPreparedListener { if (autoPlay) handler.postDelayed({ play() }, delayMs) }
            prepareAsync()
        }
    }

    fun isPlaying() = player?.isPlaying == true

    fun pause() {
        handler.removeCallbacksAndMessages(null)
        // Only a playing player is paused, so PAUSE is published only when playback really
        // stopped.
        if (isPlaying()) {
            player?.pause()
            state.value = State("PAUSE")
        }
    }

    fun play() {
        player?.start()
        state.value = State("PLAYING")
    }

    fun getState(): LiveData<State> = state

    companion object {
        /**
         * Calling getInstance before init throws, because this lateinit field is still unset.
         */
        private lateinit var instance: PlayUtil

        /**
         * The application context keeps the singleton from holding on to an activity.
         */
        fun init(context: Context) = PlayUtil(context.applicationContext).also { instance = it }

        fun getInstance() = instance
    }
}
