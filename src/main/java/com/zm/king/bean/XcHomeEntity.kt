/*
 * Root of the home JSON: categories in display order, plus all items.
 */
package com.zm.king.bean

data class XcHomeEntity(val categories: List<Category>, val category_item: List<CategoryItem>)
