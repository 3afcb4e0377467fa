/*
 * Reports an item's highest index and whether its order is inverted.
 */
package com.jaltalor.platform.utils.playing;

public interface OrderItem {
    int getMaxIndex();

    boolean isInvertedOrder();
}
