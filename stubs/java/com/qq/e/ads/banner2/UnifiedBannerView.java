// Stand-in for the YLH ad SDK's banner view: a load fills it with the ad, or answers an error when the
// unit id is empty or the SDK was not inited (the banner is built without an app id).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (posId.isEmpty() || !GDTAdSdk.isInited()) {
                listener.onNoAD(new AdError(4001, "no pos id or sdk not inited"));
                return;
            }
            removeAllViews();
            addView(new View(getContext()));
            listener.onADReceive();
        }, 0);
    }

    public void destroy() {
        removeAllViews();
    }
}
