/*
 * Wraps one mutable string, with data-class equality, hashCode and copy.
 */
package com.jaltalor.platform.http.bean.xmlyres

data class Bean2 (
    var str:String
)
