/*
 * Implemented by CountdownTimer, where start begins counting and resume continues after a pause.
 */
package com.mediamain.android.countdown

/**
 * A countdown that can be paused, resumed and cancelled.
 */
interface Countdown {
    fun start()
    fun pause()
    fun resume()
    fun cancel()
}
