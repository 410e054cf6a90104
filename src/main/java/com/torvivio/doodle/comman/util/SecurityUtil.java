/*
 * Holds a DES key and cipher in static fields; init() builds both and sets support to whether that
 * succeeded, so callers can check support before using cipher.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.Gdx;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    public final static byte[] DES_KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public static Key key;
    public static Cipher cipher;
    public static byte[] item1Des;
    public static byte[] coinDes;

    public static boolean support;

    public static void init() {
        try {
            key = new SecretKeySpec(DES_KEY, "DES");
            cipher = Cipher.getInstance("DES");
            support = true;
        } catch (Exception e) {
            // On failure cipher stays unset, and only support records it.
            support = false;
            Gdx.app.error("magicyang", "error in Security.init()", e);
        }
    }

}
