/*
 * Reads a named asset whole, as bytes or as UTF-8 text; try-with-resources closes the stream on
 * every path, and a missing asset surfaces as IOException.
 */
package util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's assets.
 */
public class ResourceReader {

    public static byte[] readBytes(String name, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    public static String readString(String name, Context context) throws IOException {
        return new String(readBytes(name, context), StandardCharsets.UTF_8);
    }
}
