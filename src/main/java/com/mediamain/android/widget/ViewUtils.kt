/*
 * Rounds a view's corners by outline clipping; the outline reads the view's current size each time
 * it is asked for, so it follows resizes, and a null view is ignored.
 */
package com.mediamain.android.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object ViewUtils {
    /**
     * Clips the view to rounded corners of radius pixels.
     */
    fun roundCorners(view: View?, radius: Int) {
        view?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view?.clipToOutline = true
    }
}
