/*
 * Unchecked exception that failure callbacks such as AlbumSubscriber's receive; @Keep keeps the
 * class.
 */
package com.jaltalor.platform.sdk.exception;

import androidx.annotation.Keep;

@Keep
public class JaltalorException extends RuntimeException {
    public JaltalorException() {
    }

    public JaltalorException(String message) {
        super(message);
    }

    public JaltalorException(String message, Throwable cause) {
        super(message, cause);
    }
}
