/*
 * Static bridge methods that forward calls to the AppManager singleton or to the Umeng
 * MobclickAgent. They hold no state of their own, so every forwarded call depends on AppManager
 * being set up first.
 */
package com.sysarix.game.cocos;

import com.sysarix.game.AppManager;
import com.umeng.analytics.MobclickAgent;

public class JS2J{

    public static void start(){
         AppManager.getInstance().startSignInIntent();
    }

    public  static void shareApp() {
    }

    public  static void showLeaderboard(int _mode) {
        AppManager.getInstance().showLeaderboard(_mode);
    }

    public static void navigateToMarket() {
    }

    public  static void setScore(int _score, int _level) {
        AppManager.getInstance().setScore(_score, _level);
    }

    /**
     *   UM统计
     */
    public static void js2SysarixUMEvent(final String event_type)
    {
        // mActivity must have been set through setmActivity, and the event is reported on that
        // activity's UI thread; event_type is final so that the Runnable can capture it.
        AppManager.getInstance().mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read again when the Runnable runs, not when it was posted.
                MobclickAgent.onEvent(AppManager.getInstance().getmActivity(), event_type);
            }
        });
    }
    public static void js2SysarixUMGameStartLevel(String level)
    {
    }

    public static void js2SysarixUMGameFinishLevel(String level){
    }

    public static void js2SysarixUMGameFailLevel(String level)
    {
    }

    public static void js2JSysarixAdInit() {
    }

    public static void js2JSysarixAdStart() {
    }

    public static void js2JSysarixBannerAdHide() {
    }

    public static void js2JSysarixBannerAdShow() {
    }

    public static void js2JSysarixInterstitialAdShow(String name, String data) {
    }

    public static void js2JSysarixRewardedVideoAdShow(String name, String data) {
    }

    /**
     * Requires AppManager.init beforehand, since the vibrator is obtained there.
     */
    public static void vibrateShort(){
        AppManager.getInstance().vibrateShort();
    }

    public static void vibrateLong(){
        AppManager.getInstance().vibrateLong();
    }

}
