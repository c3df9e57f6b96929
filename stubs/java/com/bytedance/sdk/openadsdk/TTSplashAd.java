// Stand-in for the CSJ ad SDK's splash ad: once its view is on screen it is shown, counts down and ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    static final long COUNTDOWN_MS = 5000;
    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        if (view.getParent() == null) {
            return;
        }
        TTAdNative.post(() -> listener.onAdShow(view, 1), 0);
        TTAdNative.post(listener::onAdTimeOver, COUNTDOWN_MS);
    }
}
