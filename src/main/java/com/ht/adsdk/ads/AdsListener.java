/*
 * Sends a rewarded video's outcome to the handler chosen by args[0]: 1 and 2 receive the String in
 * args[1] (failure for 2 ignores it), and 999 calls the native callbacks on Ads. Null or empty
 * args, or any other code, do nothing.
 */
package com.ht.adsdk.ads;

import com.android.wathl.ALTest1;
import com.android.wathl.ir.irTest;

import java.util.ArrayList;

public class AdsListener {


    public static void showRewardVideoComplete(ArrayList<Object> args) {
        if (args != null && args.size() > 0) {
            // args[0] must be an Integer, or the unboxing cast throws ClassCastException.
            int sdk = (int) args.get(0);
            if (sdk == 1) {
                ALTest1.doReward((String) args.get(1));
            } else if (sdk == 2) {
                irTest.getInstance().doReward((String) args.get(1));
            } else if (sdk == 999) {
                Ads.showRewardVideoComplete();
            }
        }
    }

    public static void showRewardVideoFailure(ArrayList<Object> args) {
        if (args != null && args.size() > 0) {
            int sdk = (int) args.get(0);
            if (sdk == 1) {
                ALTest1.doFailed((String) args.get(1));
            } else if (sdk == 2) {
                irTest.getInstance().doFailed();
            } else if (sdk == 999) {
                Ads.showRewardVideoFailure();
            }
        }
    }
}
