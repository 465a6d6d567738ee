package com.mediamain.android.bd

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object q {
    /**
     * Clips the view to rounded corners of radius pixels.
     */
    fun a(view: View?, radius: Int) {
        view?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view?.clipToOutline = true
    }
}
