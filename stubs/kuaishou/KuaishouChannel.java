package kuaishou;

import android.content.Context;

import toutiao.ToutiaoChannel;

/**
 * Stand-in for the Kuaishou packer's channel reader (not served by any registry): like the
 * Toutiao one, the channel is the installed package's ZIP comment, empty when there is none.
 */
public class KuaishouChannel {
    public static String read(Context context) {
        return ToutiaoChannel.readComment(context.getApplicationInfo().sourceDir);
    }
}
