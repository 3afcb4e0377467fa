/*
 * Holds a QR-code login status reply, with Gson mapping the snake_case JSON keys wait_cmds and
 * cmd_data onto these properties.
 */
package com.jaltalor.platform.http.bean.net.user.login

import com.google.gson.annotations.SerializedName

data class QRCodeStatus(
    val status: Int = -1,
    val text: String = "",
    @field:SerializedName("wait_cmds")
    val waitCmd: Array<String>,

    @field:SerializedName("cmd_data")
    val cmdData: CmdData?
)
