/*
 * Robolectric checks of CountdownTimer driven by main-looper time; JUnit builds a fresh
 * three-second countdown for each test.
 */
package com.mediamain.android.countdown

import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    private val ticks = mutableListOf<Int>()
    private var finishes = 0
    private val countdown = object : CountdownTimer(3) {
        override fun onTick(time: Int) {
            ticks.add(time)
        }

        override fun onFinish() {
            finishes++
        }
    }

    private fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun ticksEachSecondAndFinishesOnceAtZero() {
        // Starting at 3 gives tick 2 at 1000 ms, then tick 1 and a single finish by 3000 ms;
        // idling further adds nothing.
        countdown.start()
        idle(999)
        assertEquals(listOf<Int>(), ticks)
        idle(1)
        assertEquals(listOf(2), ticks)
        idle(5000)
        assertEquals(listOf(2, 1), ticks)
        assertEquals(1, finishes)
    }

    @Test
    fun pauseHoldsAndResumeNeverDoublesTicking() {
        // The extra resume after start, and the double resume later, must each post only one tick,
        // while paused time yields none.
        countdown.start()
        countdown.resume()
        idle(1000)
        countdown.pause()
        idle(5000)
        assertEquals(listOf(2), ticks)
        countdown.resume()
        countdown.resume()
        idle(1000)
        assertEquals(listOf(2, 1), ticks)
    }

    @Test
    fun nothingTicksAfterCancel() {
        countdown.start()
        idle(1000)
        // cancel sets left to 0, so the next resume posts nothing and onFinish never runs.
        countdown.cancel()
        countdown.resume()
        idle(5000)
        assertEquals(listOf(2), ticks)
        assertEquals(0, finishes)
    }
}
