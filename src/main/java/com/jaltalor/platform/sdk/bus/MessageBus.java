/*
 * Exposes one shared, empty BusMessage as an interface constant.
 */
package com.jaltalor.platform.sdk.bus;

public interface MessageBus {

    BusMessage instance = new BusMessage();

}
