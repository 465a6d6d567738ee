/*
 * Shows the home screen: one card per category in a horizontal list that snaps item by item, with
 * a bottom bar that opens the breath route. On first visibility it sets up the PlayUtil player,
 * then asks the shared XcViewModel for all data and fills the adapter from xcHomeLiveData. The
 * player is set up here before the breath screen, reached only through the bottom bar, calls
 * PlayUtil.getInstance().
 */
package com.zm.king.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MyApplication
import com.alibaba.android.arouter.facade.annotation.Route
import com.gl.duruoxc.R
import com.mediamain.android.player.PlayUtil
import com.mediamain.android.widget.ItemSnapHelper
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.king.adapter.XcHomeAdapter
import com.zm.king.bean.CategoryItem
import com.zm.king.model.XcViewModel

@Route(path = "/module_flavor/home")
class XcHomeFragment : BaseFragment(){

    /**
     * Activity-scoped through BaseActivity.activity, so a load started here also reaches the
     * observer in XcBreathFragment.
     */
    private val viewModel: XcViewModel by lazy {
        ViewModelProvider(BaseActivity.activity).get(XcViewModel::class.java)
    }
    private val xcHomeAdapter by lazy { XcHomeAdapter() }
    private var categoryItems = mutableListOf<CategoryItem>()

    private fun loadCategories(){
        // The request goes out before the observer is registered; a new observer is added on every
        // call.
        viewModel.getAllInfo()
        // 监听LiveData数据变化
        viewModel.xcHomeLiveData.observe(this) { xcHomeEntity ->
            // 列表数据
            // One item per category, in category order: the first category_item with the same cid.
            // get(0) throws if a category has none. Items are appended without clearing
            // categoryItems.
            xcHomeEntity.categories.forEach { category ->
                categoryItems.add(
                    xcHomeEntity.category_item.filter { it.cid == category.cid }.get(0)
                )
            }
            // The same list object is passed each time, so it holds every item added by earlier
            // emissions too.
            xcHomeAdapter.setNewData(categoryItems)
        }
    }

    /**
     * Nothing is set up when MyApplication.getInstance() returns null.
     */
    private fun initPlayer() {
        // 播放器
        MyApplication.getInstance()?.also { application ->
            PlayUtil.init(application).also { playUtil ->
                playUtil.setLooping(false).build()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.xc_fragment_home, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // 初始化
        initPlayer()

        // A horizontal LinearLayoutManager with ItemSnapHelper settles one card per swipe,
        // starting at position 0.
        view?.findViewById<RecyclerView>(R.id.rv_home)?.apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            ItemSnapHelper().also{
                it.setStartPosition(0)
                it.attachToRecyclerView(this)
            }
            adapter = xcHomeAdapter
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_bottom)?.setOnClickListener {
            // This path is the one declared by the @Route on XcBreathFragment.
            navigator.navigate("/module_flavors/breath")
        }
        loadCategories()
    }
}
