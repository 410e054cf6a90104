/*
 * Reads text files either directly or after undoing a repeating-key XOR over their bytes.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.files.FileHandle;

public class XmlLoader {

    public static String read(FileHandle fh) {
        return fh.readString();
    }

    public static String secretRead(FileHandle fh) {

        byte[] raw = fh.readBytes();
        byte[] keyStr = "XOR_KEY_PLACEHOLDER".getBytes();

        int x = 0;
        // XOR is its own inverse, so this one loop both encodes and decodes; the key index wraps
        // by modulo.
        for (int i = 0; i < raw.length; i++) {
            raw[i] ^= keyStr[x];
            x = (x + 1) % keyStr.length;
        }
        return new String(raw);
    }

}
