/*
 * Hosts routed fragments in the content frame. navigate resolves a path into a fragment and stacks
 * it over the current one, and back pops that stack or finishes the activity. The companion field
 * lets code without a view, such as adapters, reach the most recently created activity.
 */
package com.zm.base

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A later BaseActivity's onCreate overwrites this reference.
        activity = this
    }

    /**
     * Shows the fragment routed at path (query parameters typed by the route) over the current one,
     * which is hidden and kept on the back stack.
     */
    fun navigate(path: String) {
        val postcard = ARouter.getInstance().build(Uri.parse(path))
        // Fills in the destination class and turns the query parameters into extras, so in
        // /module_flavors/play?cid=3 the cid becomes an Int.
        LogisticsCenter.completion(postcard)
        // The destination needs a public no-argument constructor.
        val fragment = postcard.destination.getConstructor().newInstance() as Fragment
        fragment.arguments = postcard.extras
        val transaction = supportFragmentManager.beginTransaction()
        // The first screen has nothing beneath it and never enters the back stack, so back() on it
        // finishes the activity; every later screen adds one entry that popBackStack undoes,
        // showing the hidden screen again.
        supportFragmentManager.findFragmentById(android.R.id.content)?.let {
            transaction.hide(it).addToBackStack(path)
        }
        transaction.add(android.R.id.content, fragment).commit()
    }

    fun back() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    companion object {
        lateinit var activity: BaseActivity
    }
}
