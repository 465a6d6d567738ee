/*
 * Plays the media items of one category, with a countdown in minutes that stops playback when it
 * runs out. When the fragment first becomes visible it wires the back button and a horizontal item
 * list, then watches the shared view model's home data. It keeps only the items whose cid matches
 * categoryId and starts the first one. Tapping an item calls playAt, which sets the player's
 * source, loads the background image and restarts the countdown. The play button pauses or resumes
 * the player and the countdown together, using the playing and finished flags.
 */
package com.zm.king.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.sdk.lib.common.util.ScreenUtils
import com.gl.duruoxc.R
import com.mediamain.android.countdown.Countdown
import com.mediamain.android.countdown.CountdownTimer
import com.mediamain.android.player.PlayUtil
import com.mediamain.android.widget.ViewUtils
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.king.adapter.XcPlayBottomAdapter
import com.zm.king.bean.CategoryItem
import com.zm.king.model.XcViewModel

import configs.load

@Route(path = "/module_flavors/play")
class XcPlayFragment : BaseFragment() {
    /**
     * Filled from the "cid" route argument by the injector class below, and used to filter the
     * observed items.
     */
    @JvmField
    @Autowired(name = "cid")
    var categoryId: Int = 0
    private var timeView: AppCompatTextView? = null
    /**
     * Tracks whether the play button currently treats playback and the countdown as running; each
     * tick sets it to true again.
     */
    private var playing = false
    /**
     * Set when the countdown expires, so that the next play tap starts a fresh countdown.
     */
    private var finished = false

    private var timer: Countdown? = null

    /**
     * Scoped to BaseActivity.activity rather than the fragment, so this screen reads the same
     * XcViewModel instance that other screens of that activity use.
     */
    private val viewModel by lazy { ViewModelProvider(BaseActivity.activity).get(XcViewModel::class.java) }
    private val bottomAdapter by lazy { XcPlayBottomAdapter() }

    private fun startTimer() {
        // Only one countdown may run, so any earlier one is cancelled before it is replaced.
        timer?.cancel()
        // The length is given in seconds, so the default of 30 minutes becomes 1800.
        timer = object : CountdownTimer(duration * 60) {
            override fun onTick(time: Int) {
                timeView?.text = formatTime(time.toLong())
                playing = true
            }

            // Pauses the player only if it is still playing, then shows the play icon and marks
            // the countdown as finished.
            override fun onFinish() {
                if (PlayUtil.getInstance().isPlaying()) {
                    PlayUtil.getInstance().pause()
                }
                timeView?.text = "00:00"
                view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.xc_svg_play_play)
                playing = false
                finished = true
            }
        }
        timer?.start()
    }

    // countdown length in minutes
    private var duration = 30

    /**
     * Uses position as an index into the adapter's current data, and restarts the countdown so
     * that each new item gets the full duration.
     */
    private fun playAt(position: Int) {
        PlayUtil.getInstance().setUrl(bottomAdapter.data[position].media_url)
        PlayUtil.getInstance().prepare(200, true)
        view?.findViewById<AppCompatImageView>(R.id.iv_play_bg)
            ?.load(bottomAdapter.data[position].pic_url)
        ViewUtils.roundCorners(
            view?.findViewById<AppCompatImageView>(R.id.iv_play_bg),
            ScreenUtils.dpToPx(12f).toInt()
        )
        startTimer()
    }

    /**
     * Hours are dropped by the modulo 3600. For example, 1800 gives "30:00" and 3725 gives 125
     * seconds, so "02:05".
     */
    fun formatTime(timeInSeconds: Long): String {
        val minute = (timeInSeconds % 3600) / 60
        val second = (timeInSeconds % 3600) % 60
        val minuteStr = if (minute >= 10) {
            minute.toString()
        } else {
            "0$minute"
        }
        val secondStr = if (second >= 10) {
            second.toString()
        } else {
            "0$second"
        }

        return "${minuteStr}:${secondStr}"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xc_fragment_play, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown and the player so that neither keeps running after the views are
        // gone.
        timer?.cancel()
        PlayUtil.getInstance().pause()
    }
    
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_back)?.setOnClickListener {
            navigator.back()
        }
        timeView = view?.findViewById(R.id.tv_time)
        view?.findViewById<RecyclerView>(R.id.rv_play_bottom)?.apply {
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            adapter = bottomAdapter
        }
        bottomAdapter.setOnItemClickListener { _, _, position ->
            playAt(position)
        }

        // Each emission replaces the list and starts playback again from the first matching item.
        viewModel.xcHomeLiveData.observe(this) {
            bottomAdapter.setNewData(it.category_item.filter { bean -> bean.cid == categoryId } as MutableList<CategoryItem>)
            playAt(0)
        }

        view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setOnClickListener {
            // After the countdown has expired, the first tap resets the display and starts a new
            // countdown. Because onFinish cleared playing, the code below then takes the resume
            // branch.
            if (finished) {
                finished = false
                timeView?.text = formatTime(duration * 60L)
                startTimer()
            }
            if (playing) {
                playing = false
                view?.findViewById<AppCompatImageView>(R.id.iv_play)
                    ?.setImageResource(R.drawable.xc_svg_play_play)
                PlayUtil.getInstance().pause()
                timer?.pause()
            } else {
                playing = true
                view?.findViewById<AppCompatImageView>(R.id.iv_play)
                    ?.setImageResource(R.drawable.xc_svg_play_pause)
                PlayUtil.getInstance().play()
                timer?.resume()
            }

        }

        // Keeps the play icon in step with the player when its state changes some other way; any
        // other state leaves the icon as it is.
        PlayUtil.getInstance().getState().observe(this) {
            when (it.name) {
                "PAUSE" -> {
                    view?.findViewById<AppCompatImageView>(R.id.iv_play)
                        ?.setImageResource(R.drawable.xc_svg_play_play)
                }

                "PLAYING" -> {
                    view?.findViewById<AppCompatImageView>(R.id.iv_play)
                        ?.setImageResource(R.drawable.xc_svg_play_pause)
                }
            }
        }

    }


}
