/*
 * Link states that MQService posts through MQLiveStatus as the broker connection changes.
 */
package com.jaltalor.platform.mq.livedata;

public enum ConnectionState {
    CONNECT,
    DISCONNECT,
    LOADING,
    FAIL,
    KEEP,
    KEEP_DIS
}
