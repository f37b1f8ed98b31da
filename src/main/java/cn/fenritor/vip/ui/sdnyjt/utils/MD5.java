package cn.fenritor.vip.ui.sdnyjt.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * The lowercase hex MD5 of buffer; null if MD5 is not available.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
