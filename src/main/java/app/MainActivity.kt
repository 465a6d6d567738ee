/*
 * Launcher activity that opens the routed home screen on a fresh start.
 */
package app

import android.os.Bundle
import com.zm.base.BaseActivity

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the screens itself, so routing again
        // would stack a second home.
        if (savedInstanceState == null) navigate("/module_flavor/home")
    }
}
