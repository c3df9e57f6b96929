// Stand-in for the CSJ ad SDK's express ad (banner and plaque): render() renders its view, a show is seen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = new View(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        // The stub's view is blank and never laid out, so width and height report zero, unlike SDK
        // renders.
        TTAdNative.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()), 0);
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdNative.post(() -> listener.onAdShow(view, 1), 0);
    }
}
