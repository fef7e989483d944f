package app.ad.config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the stream into the file at path, replacing it, and closes both.
     */
    public static void copyStream(InputStream in, String path) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            input.transferTo(out);
        }
    }
}
