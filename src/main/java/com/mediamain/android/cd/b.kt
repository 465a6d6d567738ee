package com.mediamain.android.cd

/**
 * A countdown that can be paused, resumed and cancelled.
 */
interface b {
    fun start()
    fun pause()
    fun resume()
    fun cancel()
}
