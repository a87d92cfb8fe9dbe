package com.ec.union.ad.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Helpers shared by the ad SDK and its platform plug-ins.
 */
public class Ut {
    private static final String TAG = "ECAdSdk";
    /**
     * RC4 key of the ad config format; the config server encrypts with the same key.
     */
    private static final byte[] RC4_KEY = "ec-union-ad-config".getBytes(StandardCharsets.UTF_8);

    /**
     * The code's own hidden strings are handed back as given: nothing is decoded, so a writer
     * and a reader that pass the same literal still meet.
     */
    public static String deCode(String s) {
        return s;
    }

    /**
     * RC4 with the fixed key; the same call encrypts and decrypts.
     */
    public static byte[] rc4(byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (RC4_KEY[i % RC4_KEY.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    /**
     * Base64 text of the RC4 cipher in, plain UTF-8 text out.
     */
    public static String decry_RC4_string(String s) {
        return new String(rc4(Base64.decode(s, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /**
     * The class of that name as seen by the loader, or null where it is absent.
     */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text.
     */
    public static String getSHA(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a string from the private preferences file spName. The last argument is not a file
     * mode (preferences are always opened private); it is not used.
     */
    public static String getStringParam(Context ctx, String spName, String key, String defValue, int unused) {
        SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }
}
