/*
 * Plays a timed breathing session: when the shared home data arrives, it loads the media URL of
 * the first item with cid 2 into the PlayUtil player and starts a countdown of duration minutes.
 * Each tick writes the remaining time to timeView as mm:ss, and onFinish pauses playback and sets
 * finished. The play button restarts the countdown after it has finished and otherwise toggles
 * player and timer together. A player state observer keeps the button icon in step with playback.
 * The playing and finished flags are shared by the timer callbacks and the click handler.
 */
package com.zm.king.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.sdk.lib.common.util.ScreenUtils
import com.gl.duruoxc.R
import com.mediamain.android.countdown.Countdown
import com.mediamain.android.countdown.CountdownTimer
import com.mediamain.android.player.PlayUtil
import com.mediamain.android.widget.ViewUtils
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.king.model.XcViewModel

@Route(path = "/module_flavors/breath")
class XcBreathFragment : BaseFragment(){

    /**
     * Scoped to BaseActivity.activity, the same owner XcHomeFragment uses, so both fragments see
     * the same xcHomeLiveData while that owner is unchanged.
     */
    private val viewModel: XcViewModel by lazy {
        ViewModelProvider(BaseActivity.activity).get(XcViewModel::class.java)
    }
    private var timeView: AppCompatTextView? = null
    /**
     * In minutes; the countdown gets duration * 60 seconds, so 30 gives 1800, shown as "30:00".
     */
    private var duration = 30 // 默认持续30分钟
    private var timer: Countdown? = null
    private var playing = false
    private var finished = false

    private fun restartTimer(){
        // 开始计时
        timer?.cancel()
        // The old timer is cancelled first so only one countdown drives timeView; onTick also sets
        // playing, so the next tap is read as a pause.
        timer = object : CountdownTimer(duration * 60) {
            override fun onTick(time: Int) {
                timeView?.text = formatTime(time.toLong())
                playing = true
            }

            // Setting finished makes the next tap on iv_play start a new countdown instead of just
            // resuming.
            override fun onFinish() {
                if (PlayUtil.getInstance().isPlaying()){
                    PlayUtil.getInstance().pause()
                }
                timeView?.text = "00:00"
                view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.xc_svg_play_play)
                playing = false
                finished = true
            }
        }.also {
            it.start()
        }
    }

    /**
     * Hours are dropped by % 3600: 1800 gives 30 and 0, so "30:00"; 3725 gives 125 / 60 = 2 and 5,
     * so "02:05".
     */
    fun formatTime(timeInSeconds: Long): String {
        // 转换为分钟和秒
        val minutes = (timeInSeconds % 3600) / 60
        val seconds = timeInSeconds % 60

        val minuteStr = if (minutes >= 10) "$minutes" else "0$minutes"
        val secondStr = if (seconds >= 10) "$seconds" else "0$seconds"
        // 格式化为两位数并拼接成字符串
        return "${minuteStr}:${secondStr}"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.xc_fragment_breath, container, false)
    }

    /**
     * The timer is cancelled here so its callbacks stop writing to views of a destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        PlayUtil.getInstance().pause()
    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // 返回
        view?.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_back)?.setOnClickListener {
            navigator.back()
        }
        timeView = view?.findViewById(R.id.tv_time)
// 监听LiveData数据变化
        viewModel.xcHomeLiveData.observe(this) { xcHomeEntity ->
           // 列表数据
            PlayUtil.getInstance().also { playUtil ->
                xcHomeEntity.category_item.first { it.cid == 2 }.media_url.let {
                    playUtil.setUrl(it)
                    PlayUtil.getInstance().prepare(200, true)
                    ViewUtils.roundCorners(view?.findViewById<AppCompatImageView>(R.id.iv_play_bg),
                        ScreenUtils.dpToPx(12f).toInt())
                    restartTimer()
                }
            }
        }
        // 播放暂停
        view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setOnClickListener {
            // After a restart, playing is still false from onFinish, so control falls into the
            // else branch and play and resume start the new session.
            if (finished){
                finished = false
                timeView?.text = formatTime(duration * 60L)
                restartTimer()
            }
            if (playing){
                playing = false
                view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.xc_svg_play_play)
                PlayUtil.getInstance().pause()
                timer?.pause()
            }else{
                playing = true
                view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.xc_svg_play_pause)
                PlayUtil.getInstance().play()
                timer?.resume()
            }
        }

        // 监听播放器状态,同步
        PlayUtil.getInstance().also { playUtil ->
            playUtil.getState().observe(this) { playbackState ->
                when (playbackState.name) {
                    "PLAYING" -> {
                        view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.xc_svg_play_pause)
                    }
                    "PAUSE" -> {
                        view?.findViewById<AppCompatImageView>(R.id.iv_play)?.setImageResource(R.drawable.xc_svg_play_play)
                    }
                }
            }
        }

    }

}
