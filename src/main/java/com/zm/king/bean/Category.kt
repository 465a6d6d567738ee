/*
 * A category, keyed by the cid that its items share.
 */
package com.zm.king.bean

data class Category(val cid: Int)
