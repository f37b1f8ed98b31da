package cn.fenritor.vip.ui.sdnyjt.utils;

/**
 * Stand-in: the maker's cipher for the stored strings is not part of this project and is not
 * written here. Both methods hand the text back unchanged, so stored strings are kept in plain.
 */
public class DesEncode {

    public static String encryptBase64(String text) {
        return text;
    }

    public static String decryptBase64(String text) {
        return text;
    }
}
