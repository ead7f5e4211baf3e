/*
 * Helpers for reading the trailer at the end of an APK: one reads a two-byte little-endian length
 * and one compares bytes exactly against the fixed magic array.
 */
package com.zalvaza.sdk.apkformat;

import java.io.DataInput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApkZipReader {
    public static final byte[] magic = new byte[]{108, 116, 108, 111, 118, 101, 122, 104};

    public static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] bytes = new byte[2];
        in.readFully(bytes);
        // Bytes 0x0C, 0x00 give 12. A second byte with its high bit set gives a negative short.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    public static boolean matchesMagic(byte[] input) {
        // Input of a different length never matches, even when it is a prefix of the magic.
        if (input.length != magic.length) {
            return false;
        }
        int i = 0;
        while (i < magic.length) {
            if (input[i] != magic[i]) {
                return false;
            }
            i++;
        }
        return true;
    }
}
