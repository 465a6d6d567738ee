/*
 * Converts dp to pixels with the system display density; at density 2, 8 dp becomes 16 px.
 */
package com.android.sdk.lib.common.util

import android.content.res.Resources

object ScreenUtils {
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
