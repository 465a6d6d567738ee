/*
 * Holds the home data as LiveData for the screens that observe it, and getAllInfo fills it from a
 * JSON asset bundled with the app.
 */
package com.zm.king.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zm.king.bean.XcHomeEntity

class XcViewModel(application: Application) : AndroidViewModel(application) {

    val xcHomeLiveData = MutableLiveData<XcHomeEntity>()

    /**
     * Loads the home data shipped with the app: the categories and all their items.
     */
    fun getAllInfo() {
        // Reading and parsing run synchronously, and setValue must run on the main thread; use
        // closes the reader even if Gson throws.
        getApplication<Application>().assets.open("xc_home.json").reader().use {
            xcHomeLiveData.value = Gson().fromJson(it, XcHomeEntity::class.java)
        }
    }
}
