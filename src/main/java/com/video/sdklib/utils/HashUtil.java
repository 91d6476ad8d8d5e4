/*
 * Turns strings into lowercase hex digests: a plain MD5 of the string's UTF-8 bytes, and an
 * HMAC-SHA256 keyed with hash_key. Both write each byte as exactly two hex digits, so MD5 yields
 * 32 characters and HMAC-SHA256 yields 64.
 */
package com.video.sdklib.utils;

import com.video.baselibrary.utils.LogUtilKt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HashUtil {

    public static String getMD5String(String ar) {
        MessageDigest digest = null;
        byte[] mdbytes = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            mdbytes = digest.digest(ar.getBytes("UTF-8"));

            LogUtilKt.log(HashUtil.class,mdbytes.toString()+"1111");
        } catch (NoSuchAlgorithmException e) {
            LogUtilKt.log(HashUtil.class,e.toString());
        } catch (UnsupportedEncodingException e) {
            LogUtilKt.log(HashUtil.class,e.toString());
        }
        StringBuilder sb = new StringBuilder(2 * mdbytes.length);
        for (byte b : mdbytes) {
            // Masking with 0xff maps the signed byte to 0..255, so byte -1 becomes 255 and prints
            // as ff; values below 16, such as 10 (a), get a leading zero and become 0a.
            int bi = b & 0xff;
            if (bi < 16)
                sb.append('0');
            sb.append(Integer.toHexString(bi));
        }
        return sb.toString();
    }

    public static String getSHA256String(String content,String hash_key) {

        String str = "";
        Mac hmacSHA256;
        try {
            hmacSHA256 = Mac.getInstance("HmacSHA256");
            // getBytes() here uses the platform default charset for both key and content, unlike
            // the explicit UTF-8 in getMD5String.
            SecretKeySpec secret_key =
                    new SecretKeySpec(hash_key.getBytes(),
                            "HmacSHA256");
            hmacSHA256.init(secret_key);

            byte[] bytes = hmacSHA256.doFinal(content.getBytes());

            StringBuilder sb = new StringBuilder();
            for (int i = 0; bytes != null && i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                // Integer.toHexString drops leading zeros, so a one-digit result such as 7 is
                // padded to 07 to keep every byte two characters wide.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            str = sb.toString().toLowerCase();
        } catch (Exception ignored) {
        }
        // Any exception along the way is swallowed, so the caller gets str still at its initial
        // empty value.
        return str;
    }
}
