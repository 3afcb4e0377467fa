package com.jaltalor.platform.http.bean.net.user.login

data class CodeLoop(
    var needLoop: Boolean = false,
    var type: String = "",
    var msg: String = ""
)
