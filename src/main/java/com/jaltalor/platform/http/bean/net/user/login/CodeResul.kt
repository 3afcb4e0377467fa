package com.jaltalor.platform.http.bean.net.user.login

data class CodeResul(
    val voice_url: String = "",
    val voice_text: String = "",
    val qrcode: String = "",
    val qr_info: String = "",
    val qrcode_content: String = "",
    val text: String = "",
    val title: String = "",
    val need_wait_cmd: Boolean = false,
    val sid: String = ""
)
