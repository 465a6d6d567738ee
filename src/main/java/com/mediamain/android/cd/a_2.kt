package com.mediamain.android.cd

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts seconds down on the main looper: c(secondsLeft) once a second, kept to the clock, b() at zero.
 */
abstract class a_2(private var left: Int) : b {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var next = 0L
    private val tick = object : Runnable {
        override fun run() {
            left--
            if (left > 0) {
                c(left)
                next += 1000
                handler.postAtTime(this, next)
            } else {
                running = false
                b()
            }
        }
    }

    abstract fun c(time: Int)

    abstract fun b()

    override fun start() = resume()

    override fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    override fun resume() {
        if (!running && left > 0) {
            running = true
            next = SystemClock.uptimeMillis() + 1000
            handler.postAtTime(tick, next)
        }
    }

    override fun cancel() {
        pause()
        left = 0
    }
}
