/*
 * Drives the countdown with one runnable that is scheduled at absolute uptimes on the main looper.
 * start and resume post it one second ahead, each run reposts itself while time is left, and pause
 * removes it.
 */
package com.mediamain.android.countdown

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts seconds down on the main looper: onTick(secondsLeft) once a second, kept to the clock, onFinish() at zero.
 */
abstract class CountdownTimer(private var left: Int) : Countdown {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var next = 0L
    private val tick = object : Runnable {
        override fun run() {
            // Ticks report the value after decrementing, so left=3 gives onTick(2), onTick(1),
            // then onFinish() and never onTick(0).
            left--
            if (left > 0) {
                onTick(left)
                // Stepping from the previous target rather than from now keeps late runs from
                // adding drift.
                next += 1000
                handler.postAtTime(this, next)
            } else {
                running = false
                onFinish()
            }
        }
    }

    abstract fun onTick(time: Int)

    abstract fun onFinish()

    override fun start() = resume()

    override fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    override fun resume() {
        // The running guard keeps a second resume from posting a duplicate tick, and left of 0, as
        // after cancel, blocks any restart.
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
