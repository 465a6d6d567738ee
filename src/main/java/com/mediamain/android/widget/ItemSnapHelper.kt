/*
 * Makes a list snap item by item and open at a chosen position; set the position before attaching.
 */
package com.mediamain.android.widget

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list to its items, starting at the position set by setStartPosition.
 */
class ItemSnapHelper {
    private var position = 0

    fun setStartPosition(position: Int) {
        this.position = position
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        // A list takes one snap helper, so attaching twice throws because a fling listener is
        // already set.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.scrollToPosition(position)
    }
}
