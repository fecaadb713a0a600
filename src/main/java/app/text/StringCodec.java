/*
 * Turns byte arrays into strings, using UTF-8 by default, and rethrows an unknown charset as an
 * unchecked exception.
 */
package app.text;

import java.io.UnsupportedEncodingException;

/**
 * String解码器。
 *
 */
public class StringCodec {

    /**
     * 包装异常
     * @param encoding Encoding
     * @param ex UnsupportedEncodingException
     * @return IllegalStateException
     */
    private static IllegalStateException wrapUnsupported(String encoding, UnsupportedEncodingException ex) {
        return new IllegalStateException(encoding + ": " + ex);
    }

    /**
     * 解码操作。
     * @param bytes byte[]
     * @return String
     */
    public static String decode(byte[] bytes) {
    	String encoding = "UTF-8";
        return decodeWithCharset(bytes, encoding);
    }

    public static String decodeWithCharset(byte[] bytes, String encoding) {
        try {
            // A null array gives null rather than an exception.
            return (bytes == null) ? null : new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            // Callers need no checked-exception handling; a bad charset name surfaces as
            // IllegalStateException.
            throw wrapUnsupported(encoding, e);
        }
    }
}
