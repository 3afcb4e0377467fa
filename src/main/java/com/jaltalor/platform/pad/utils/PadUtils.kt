/*
 * Declares an empty singleton object that holds no state or behavior.
 */
package com.jaltalor.platform.pad.utils

object PadUtils
