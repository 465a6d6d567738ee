/*
 * Base for routed screens. onCreate injects autowired fields from the arguments that navigate set,
 * and onFragmentFirstVisible runs once per instance on the first resume. navigator throws if the
 * fragment is detached or its host is not a BaseActivity.
 */
package com.zm.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

open class BaseFragment : Fragment() {

    private var visibleBefore = false

    val navigator: BaseActivity
        get() = requireActivity() as BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, for example after returning from the background, skip the hook, so
        // one-time work is not repeated.
        if (!visibleBefore) {
            visibleBefore = true
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}
}
