package io.quaretro.csiro.utils;

import java.util.Locale;

/**
 * Chat messages travel with every non-ASCII character (emoji included) written as a Java
 * escape (a backslash, "u" and four hex digits per UTF-16 unit) and backslashes doubled, so the
 * server only stores ASCII. encodeJava writes that form and decodeJava reads it back.
 */
public class EmojiHandler {

    public static String encodeJava(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                out.append("\\\\");
            } else if (c > 0x7e) {
                out.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static String decodeJava(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                if (next == '\\') {
                    out.append('\\');
                    i += 2;
                    continue;
                }
                if (next == 'u' && i + 6 <= text.length()) {
                    try {
                        out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                        i += 6;
                        continue;
                    } catch (NumberFormatException e) {
                        // not an escape: kept as written
                    }
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
