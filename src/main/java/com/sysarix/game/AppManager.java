/*
 * Lazily created singleton that holds the current Activity and a Vibrator taken from the Context
 * passed to init. vibrateShort and vibrateLong need init to have run, since mVibrator stays null
 * until then.
 */
package com.sysarix.game;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

public class AppManager {

    private static final int RC_UNUSED = 5001;
    private static final int RC_SIGN_IN = 9001;
    private static AppManager mInstance = null;
    public String TAG = "AppManager";

    private Context mContext = null;
    public Activity mActivity = null;
    private Vibrator mVibrator;


    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AppManager getInstance(){
        if(mInstance == null){
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void init(Context _context) {
        mContext = _context;
        mVibrator = (Vibrator)_context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Only calls signInSilently, which writes a debug log line.
     */
    public void onResume() {
        signInSilently();
    }


    private void signInSilently() {
        Log.d(TAG, "signInSilently()");
    }

    public  void startSignInIntent() {
    }


    public void shareApp() {
    }

    public void showLeaderboard(int _mode) {
    }

    public void setScore(int _score, int _level) {
    }

    public void finishLevel(String _level) {
    }

    public void vibrateShort() {
        // VibrationEffect needs API level 26; older releases use the duration-only overload, so
        // the vibration lasts 80 ms either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibe = VibrationEffect.createOneShot(80, 30);//设置震动持续时间为毫秒，以及震动强度(1-255)
            mVibrator.vibrate(vibe);
        } else {//或者时间为Long基本类型
            mVibrator.vibrate(80);
        }
    }

    public void vibrateLong() {
        // Uses the duration-only overload on every API level, for 200 ms.
        mVibrator.vibrate(200);
    }

    public void logSent(String _msg) {
    }

    public void navigateToMarket() {
    }
}
