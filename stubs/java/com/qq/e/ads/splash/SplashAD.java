// Stand-in for the YLH ad SDK's splash ad: shown in the container it is given, counts down and ends.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final long COUNTDOWN_MS = 5000;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelayMs) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        GDTAdSdk.post(() -> {
            if (posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "pos id is empty"));
                return;
            }
            container.addView(new View(container.getContext()));
            listener.onADPresent();
            GDTAdSdk.post(listener::onADDismissed, COUNTDOWN_MS);
        }, 0);
    }
}
