package com.mediamain.android.dd

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list to its items: v sets the position to start at, p attaches to the list.
 */
class b {
    private var position = 0

    fun v(position: Int) {
        this.position = position
    }

    fun p(recyclerView: RecyclerView) {
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.scrollToPosition(position)
    }
}
