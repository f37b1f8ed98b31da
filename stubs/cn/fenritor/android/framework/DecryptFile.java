package cn.fenritor.android.framework;

import java.io.InputStream;

/**
 * Stand-in for the maker's framework library, which is not to be had. It decrypts nothing: the
 * stream is handed on unchanged.
 */
public class DecryptFile {

    public static InputStream decryptFile(InputStream inputStream) {
        return inputStream;
    }
}
