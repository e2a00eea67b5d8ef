/*
 * Base64-decodes a string, XORs its bytes with a repeating key and builds a String from the result
 * using the platform default charset. Also joins strings in order and reverses a string char by
 * char.
 */
package com.cisco.it.estore.android.mailto;

import android.util.Base64;

public class StringDecoder {

    public static String xorDecode(String data, String key) {
        byte[] decoded = base64Decode(data);
        byte[] xored = xor(decoded, key.getBytes());
        return new String(xored);
    }

    public static String concat(String... strings) {
        String result = "";

        for (String input : strings)
            result += input;

        return result;
    }

    private static byte[] base64Decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    private static byte[] xor(byte[] data, byte[] secret) {
        byte[] xored = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            // The key index wraps, so five data bytes with a two-byte key use key bytes 0,1,0,1,0.
            xored[i] = (byte)(data[i] ^ secret[i % secret.length]);
        }

        return xored;
    }

    public static String reverse(String input) {
        String reverse = "";
        for (int i = input.length() - 1; i >= 0; i--)
            reverse += input.charAt(i);

        return reverse;
    }
}
