package com.honeywell.osservice.sdk;

/**
 * Receives the manager once the OS service is bound, or the reason it could not be bound.
 *
 * @param <T> the manager being created
 */
public interface CreateListener<T> {
    void onCreate(T manager);

    /**
     * Gets only a message, with no exception and no error code.
     */
    void onError(String message);
}
