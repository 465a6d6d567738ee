/*
 * Robolectric tests that drive MainActivity through real user flows: the home list, routing to the
 * play and breath screens, playback controls and the thirty-minute countdown. Time passes only
 * when the main looper is advanced, so each action is followed by an idle, and the shadow of the
 * newest MediaPlayer stands in for the device player.
 */
package app

import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gl.duruoxc.R
import com.zm.king.bean.CategoryItem
import com.zm.king.fragment.XcBreathFragment
import com.zm.king.fragment.XcHomeFragment
import com.zm.king.fragment.XcPlayFragment
import com.zm.king.model.XcViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class XcTest {
    private lateinit var activity: MainActivity
    private lateinit var player: ShadowMediaPlayer

    @Before
    fun start() {
        // Keeps the shadow of the most recently created MediaPlayer, so player always follows the
        // newest one.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        data().category_item.forEach {
            // Gives every item's source an hour-long duration and no preparation delay, so players
            // set to these sources prepare at once.
            ShadowMediaPlayer.addMediaInfo(source(it), ShadowMediaPlayer.MediaInfo(3_600_000, 0))
        }
    }

    /**
     * Advances the looper clock by the given seconds and runs the tasks that fall due; 0 runs only
     * what is due now.
     */
    private fun idle(seconds: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    /**
     * Uses the activity-scoped view model; the !! fails the test if the home data never loaded.
     */
    private fun data() = ViewModelProvider(activity).get(XcViewModel::class.java).xcHomeLiveData.value!!
    private fun source(item: CategoryItem) = DataSource.toDataSource(activity, Uri.parse(item.media_url))
    private fun top() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
    private fun <T : View> find(id: Int) = top().requireView().findViewById<T>(id)!!
    private fun time() = find<TextView>(R.id.tv_time).text.toString()
    private fun click(id: Int) = find<View>(id).performClick().also { idle() }
    /**
     * Drawables inflated from the same resource share a constant state, which identifies the icon
     * shown.
     */
    private fun showsIcon(id: Int) =
        find<ImageView>(R.id.iv_play).drawable.constantState == ContextCompat.getDrawable(activity, id)!!.constantState
    private fun tapItem(listId: Int, position: Int) {
        find<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }
    private fun playing(item: CategoryItem): Boolean {
        // Advances one second first so that a delayed autoplay can run before the check.
        idle(1)
        return player.dataSource == source(item) && player.state == ShadowMediaPlayer.State.STARTED
    }
    private fun pictureLoaded(view: ImageView): Boolean {
        // Glide decodes off the main thread, so this polls for up to about five seconds of real
        // time and idles the looper each time to deliver the result.
        repeat(100) { if (view.drawable != null) return true; Thread.sleep(50); idle() }
        return false
    }

    /**
     * Home was never put on the back stack, so back() finishes the activity instead of popping.
     */
    @Test
    fun launcherShowsHomeAndBackFromHomeFinishes() {
        assertTrue(MyApplication.getInstance() != null)
        assertTrue(top() is XcHomeFragment && top().isVisible)
        activity.back()
        assertTrue(activity.isFinishing)
    }

    /**
     * The query string's cid=3 arrives as an Int through route typing and injection.
     */
    @Test
    fun routedCidReachesPlayFragment() {
        activity.navigate("/module_flavors/play?cid=3")
        idle()
        assertEquals(3, (top() as XcPlayFragment).categoryId)
    }

    @Test
    fun homeShowsFirstItemOfEachCategoryInOrder() {
        val list = find<RecyclerView>(R.id.rv_home)
        // Lists, in category order, the first item whose cid matches each category; first throws
        // if a category has none.
        val expected = data().categories.map { c -> data().category_item.first { it.cid == c.cid } }
        assertEquals(expected, (list.adapter as BaseQuickAdapter<*, *>).data)
        assertEquals(RecyclerView.HORIZONTAL, (list.layoutManager as LinearLayoutManager).orientation)
        // LinearSnapHelper installs itself as the list's fling listener, which is what this
        // checks.
        assertTrue(list.onFlingListener is LinearSnapHelper)
        assertTrue(pictureLoaded(list.findViewHolderForAdapterPosition(0)!!.itemView as ImageView))
    }

    @Test
    fun homeCardOpensPlayForItsCategory() {
        tapItem(R.id.rv_home, 1)
        assertEquals(data().categories[1].cid, (top() as XcPlayFragment).categoryId)
    }

    @Test
    fun bottomBarOpensBreath() {
        click(R.id.cl_bottom)
        assertTrue(top() is XcBreathFragment)
    }

    /** Pauses and resumes, runs out and restarts, on the breath or play screen now on top. */
    private fun checkPlayControls(first: CategoryItem) {
        // After one second of playback the thirty-minute count shows 29:59.
        assertTrue(playing(first) && showsIcon(R.drawable.xc_svg_play_pause))
        assertEquals("29:59", time())
        click(R.id.iv_play)
        // Five paused seconds must leave both the time and the player unchanged.
        idle(5)
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        assertTrue("29:59" == time() && showsIcon(R.drawable.xc_svg_play_play))
        click(R.id.iv_play)
        idle(1)
        assertTrue(player.state == ShadowMediaPlayer.State.STARTED && showsIcon(R.drawable.xc_svg_play_pause))
        assertEquals("29:58", time())
        // Running past the full 1800 seconds must stop at 00:00, show the play icon and pause the
        // player.
        idle(1800)
        assertEquals("00:00", time()); assertTrue(showsIcon(R.drawable.xc_svg_play_play))
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        // Restarting after a finished count resets it to 30:00 before the next tick.
        click(R.id.iv_play)
        assertEquals("30:00", time())
        idle(1)
        assertTrue("29:59" == time() && showsIcon(R.drawable.xc_svg_play_pause))
        click(magicx.ad.R.id.iv_back)
        assertTrue(top() is XcHomeFragment && top().isVisible)
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
    }

    @Test
    fun breathPlaysFirstBreathItemAndCountsDown() {
        click(R.id.cl_bottom)
        checkPlayControls(data().category_item.first { it.cid == 2 })
    }

    @Test
    fun playListsCategoryAndPlaysTappedItem() {
        tapItem(R.id.rv_home, 2)
        // The third card's category must fill the bottom list with all of its items, in data
        // order.
        val items = data().category_item.filter { it.cid == data().categories[2].cid }
        assertEquals(items, (find<RecyclerView>(R.id.rv_play_bottom).adapter as BaseQuickAdapter<*, *>).data)
        assertTrue(playing(items[0]))
        // Ten seconds into the first item, tapping the second must switch the source and load the
        // background picture.
        idle(10)
        tapItem(R.id.rv_play_bottom, 1)
        assertTrue(pictureLoaded(find(R.id.iv_play_bg)))
        checkPlayControls(items[1])
    }

    @Test
    fun formatTimeShowsMinutesAndSecondsWithoutHours() {
        val breath = XcBreathFragment()
        val play = XcPlayFragment()
        // Hours are dropped: 3725 s is 1 h 2 min 5 s, so it shows 02:05, while 65 s shows 01:05.
        for ((seconds, text) in listOf(1800L to "30:00", 65L to "01:05", 3725L to "02:05", 0L to "00:00")) {
            assertEquals(text, breath.formatTime(seconds))
            assertEquals(text, play.formatTime(seconds))
        }
    }
}
