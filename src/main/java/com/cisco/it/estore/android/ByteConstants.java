package com.cisco.it.estore.android;

/**
 * Holds a constant byte payload.
 */
public class ByteConstants {
    /**
     * The array always has length eight, and every caller shares this one instance.
     */
    public static final byte[] payloadBytes = {0, 0, 0, 0, 0, 0, 0, 0};
}
