/*
 * Accepts Closeable objects one at a time through register, leaving when and how they are closed
 * to the implementer.
 */
package com.jaltalor.platform.xiaoyaos.util;

import java.io.Closeable;

public interface CloseableRegistry {
    void register(Closeable closeable);
}
