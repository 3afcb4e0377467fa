package com.jaltalor.platform.http.client

import com.jaltalor.platform.utils.Logger
import com.jaltalor.rxcore.common.CommonObserver

class LogoutObserver : CommonObserver<String>() {

    override fun onError(ex: String) {
        Logger.d("LogoutUtils", "logoutQRCodeLogin onError() called with: s = [$ex]")
    }

    override fun onNext(result: String?) {
        Logger.d("LogoutUtils", "logoutQRCodeLogin onNext() called with: s = [$result]")
    }


}
