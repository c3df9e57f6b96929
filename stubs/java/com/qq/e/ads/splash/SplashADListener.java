// Stand-in for the YLH ad SDK's splash listener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();
    void onADClicked();
    void onADDismissed();
    void onNoAD(AdError error);
}
