/*
 * Callbacks for a reward video: start, close, reward granted, and errors carrying a platform and a
 * code.
 */
package com.tallalia.dsad;

import androidx.annotation.Keep;

@Keep
public interface DsADRewardVideoListener {
    @Keep public void onStart();
    @Keep public void onClose();
    @Keep public void onReward();
    @Keep public void onError(String pf, String code);
}
