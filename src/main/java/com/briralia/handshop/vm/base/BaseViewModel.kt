package com.briralia.handshop.vm.base

import android.app.Application
import com.briralia.fdtx.base.BaseVM

/** ViewModel whose Rx chains bound with `lifeOnMain(this)` end when it is cleared. */
open class BaseViewModel(app: Application) : BaseVM(app)
