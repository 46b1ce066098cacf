/*
 * Creates one shared AppViewModel at process start; activities read it through vm.
 */
package com.belvotia.chinachess

import android.app.Application
import com.belvotia.chinachess.data.AppViewModel
import com.belvotia.chinachess.data.ProfileRepository

class ChessApp : Application() {
    lateinit var vm: AppViewModel
        /**
         * Only this class assigns vm.
         */
        private set

    override fun onCreate() {
        super.onCreate()
        vm = AppViewModel(ProfileRepository(this), this)
    }
}
