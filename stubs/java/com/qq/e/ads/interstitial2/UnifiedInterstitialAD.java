// Stand-in for the YLH ad SDK's interstitial: loads as a plaque or a full-screen video, a show plays
// its callbacks through.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub; the SDK applies the policy to video ads.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "pos id is empty"));
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
        }, 0);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        GDTAdSdk.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        }, 0);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
