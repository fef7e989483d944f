/*
 * Forwards a show request for an ad type to the shared AdHandler as message 27, with the type in a
 * Bundle, but only when AdManager allows that type now; the lifecycle methods do nothing.
 */
package ad.display;

import android.os.Bundle;
import android.os.Message;

import app.ad.handler.AdHandler;

import app.ad.api.IAdShowRequester;

import app.ads.AdManager;

public class AdShowRequester implements IAdShowRequester {

    @Override
    public void sendShowMessage( Integer adType) {

        if (!AdManager.getInstance().canTriggerAd(adType)) {
            return;
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("adType", adType);
        msg.setData(bundle);
        msg.what = 27;
        AdHandler.getInstance().sendMessageDelayed(msg, 0L);

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {

    }


}
