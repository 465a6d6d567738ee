/*
 * One playable item: its category cid, media source and picture.
 */
package com.zm.king.bean

data class CategoryItem(val cid: Int, val media_url: String, val pic_url: String)
