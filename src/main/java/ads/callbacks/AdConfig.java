/*
 * Holds process-wide ad settings as public static, non-final fields, so any code can overwrite
 * these defaults at runtime. It also has two helpers: a blocking image download, and a method that
 * starts a background thread running AdConfigFetcher. The splash listeners compare
 * SplashActivity's splash state with stateShowing and stateDelayed, and SplashDelayTask writes
 * stateDelayed.
 */
package ads.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdConfig {
    //广告配置服务地址
    public static String configUrl = "https://api.gameads.example/game/api/getadinfo";
    /**
     * Splash state in which CsjSplashAdListener attaches a loaded splash view at once; the csj
     * splash error and timeout callbacks also set this value.
     */
    public static int stateShowing = 1;
    /**
     * Splash state written by SplashDelayTask; a csj splash ad that loads while this state holds
     * is only stored, not attached.
     */
    public static int stateDelayed = 2;
    public static boolean csjEnabled = true;
    public static boolean ylhEnabled = true;
    public static int[] bannerPTProbability = new int[]{80, 100};
    public static int bannerShowProbability = 100;
    public static int bannerInterval = 30;
    public static boolean splashActive = true;
    public static int splashMinInterval = 360;
    public static int splashForceCloseTime = 5;
    public static int[] splashPTProbability = new int[]{150, 100};
    public static int staticPlaqueProbability = 100;
    public static int staticPlaqueSelfProbability = 0;
    public static int plaqueType = 2;
    public static int plaqueShowProbability = 100;
    public static int plaqueVideoProbability = 100;
    public static int fullVideoProbability = 100;
    public static int[] plaquePTProbability = new int[]{80, 100};
    public static String plaqueOrder = "ylh;csj";
    public static int[] fullvideoPTProbability = new int[]{80, 100};
    public static String fullvideoOrder = "ylh;csj";
    public static int[] rvideoPTProbability = new int[]{80, 100};
    public static String rvideoOrder = "csj;ylh";
    public static int bannerIdx = 0;
    public static int selfBannerInterval = 90;
    public static int bannerShowTime = 15;
    public static String bannerUrl = "";
    public static String adUrl = "";
    public static Bitmap bannerBitmap = null;

    /**
     * Downloads and decodes an image synchronously. An empty URL returns null without touching the
     * network. Any exception returns null after being printed, such as a bad URL, the 6000 ms
     * connect timeout expiring, or network use on Android's main thread. Data that BitmapFactory
     * cannot decode also gives null.
     */
    public static Bitmap loadBitmap(String url) {
        if (url.isEmpty()) {
            return null;
        }
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        try {
            URL u = new URL(url);
            con = (HttpURLConnection)u.openConnection();
            con.setConnectTimeout(6000);
            con.setDoInput(true);
            con.setUseCaches(false);
            try (InputStream is = con.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released whenever
            // openConnection returned one.
            if (con != null) {
                con.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Each call starts a new thread with no guard against duplicates; AdConfigFetcher receives
     * projectId first, then versionName.
     */
    public static void downloadInBackground(String versionName, String projectId) {
        new Thread(new AdConfigFetcher(projectId, versionName)).start();
    }
}
