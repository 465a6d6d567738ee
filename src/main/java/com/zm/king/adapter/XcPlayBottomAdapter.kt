/*
 * Binds each category item in the play screen's bottom list to its picture, loaded through Glide.
 */
package com.zm.king.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gl.duruoxc.R
import com.zm.king.bean.CategoryItem
import configs.load

class XcPlayBottomAdapter : BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.xc_item_play_bottom) {

    override fun convert(holder: BaseViewHolder, item: CategoryItem) {
        holder.getView<ImageView>(R.id.iv_pic).load(item.pic_url)
    }
}
