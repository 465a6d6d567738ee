/*
 * Sets up the process: it records itself as the instance that getInstance returns, then
 * initializes ARouter and registers the route groups that paths such as /module_flavor/home and
 * /module_flavors/play resolve through. BaseActivity.navigate can only complete a route after this
 * onCreate has run, and getInstance returns null before then.
 */
package app

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavor`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_flavors`

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        // ARouter's dex scan finds no route groups here, so they are registered by hand.
        ARouter.getInstance().apply {
            addRouteGroup(`ARouter$$Group$$arouter`())
            addRouteGroup(`ARouter$$Group$$module_flavor`())
            addRouteGroup(`ARouter$$Group$$module_flavors`())
        }
    }

    companion object {
        private var instance: MyApplication? = null

        fun getInstance(): MyApplication? = instance
    }
}
