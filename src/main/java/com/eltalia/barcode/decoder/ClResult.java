package com.eltalia.barcode.decoder;

/**
 * Result code of a reader call.
 */
public enum ClResult {
    /**
     * The only result code defined; callers compare against it.
     */
    S_OK
}
