/*
 * Callbacks that report when an interstitial ad starts and when it closes.
 */
package com.tallalia.dsad;

import androidx.annotation.Keep;

@Keep
public interface DsADInterstitialListener {
    @Keep public void onStart();
    @Keep public void onClose();
}
