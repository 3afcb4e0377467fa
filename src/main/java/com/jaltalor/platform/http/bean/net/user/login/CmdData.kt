package com.jaltalor.platform.http.bean.net.user.login

import com.google.gson.annotations.SerializedName

data class CmdData(
    @SerializedName("user_login")
    val userLogin: String? = null,
    val pay: String? = null
)
