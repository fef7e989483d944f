package toutiao;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Stand-in for the Toutiao packer's channel reader (not served by any registry): the channel is
 * the comment that the packer wrote into the installed package's ZIP file, empty when there is
 * none or the package cannot be read.
 */
public class ToutiaoChannel {
    public static String read(Context context) {
        return readComment(context.getApplicationInfo().sourceDir);
    }

    public static String readComment(String packagePath) {
        try (ZipFile zip = new ZipFile(packagePath)) {
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
