/*
 * Binds home cards, each showing its item's picture through Glide. A tap reads the tapped item's
 * cid from the adapter data and routes the latest BaseActivity to the play screen, where the route
 * types cid as a number.
 */
package com.zm.king.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gl.duruoxc.R
import com.zm.base.BaseActivity
import com.zm.king.bean.CategoryItem
import configs.load

class XcHomeAdapter : BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.xc_item_home) {

    init {
        // A card opens the play screen for its category.
        setOnItemClickListener { _, _, position ->
            BaseActivity.activity.navigate("/module_flavors/play?cid=${data[position].cid}")
        }
    }

    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        holder.getView<ImageView>(R.id.iv_pic).load(item.pic_url)
    }
}
