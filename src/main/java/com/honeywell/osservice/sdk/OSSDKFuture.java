package com.honeywell.osservice.sdk;

import java.util.concurrent.TimeUnit;

/**
 * Pending result of an OS service call.
 *
 * @param <T> the result type
 */
interface OSSDKFuture<T> {
    /**
     * Package-private, so only classes in this package implement or call it.
     */
    T getResult() throws HonOSException;

    T getResult(long timeout, TimeUnit unit) throws HonOSException;

    boolean cancel();

    boolean isCanceled();
}
