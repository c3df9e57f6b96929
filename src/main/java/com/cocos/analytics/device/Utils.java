/*
 * Small helpers: an MD5 hex digest of a string, and a check whether the app or its caller holds a
 * permission.
 */
package com.cocos.analytics.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Utils {
    /** the MD5 digest of the text, in hex */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two lowercase digits and treats negative bytes as
                // unsigned, so 10 gives 0a, -1 gives ff and a full digest is 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
            // The empty string marks failure to callers.
            return "";
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
