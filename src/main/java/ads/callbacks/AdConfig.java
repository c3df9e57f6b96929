package ads.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdConfig {
    //广告配置服务地址
    public static String configUrl = "https://api.gameads.example/game/api/getadinfo";
    public static int stateShowing = 1;
    public static int stateDelayed = 2;
    public static boolean csjEnabled = true;
    public static boolean logEnabled = true;
    public static int[] plaqueSizes = new int[]{80, 100};
    public static int ratioPercent = 100;
    public static int splashTimeoutSec = 30;
    public static boolean autoJumpEnabled = true;
    public static int splashDisplayMs = 360;
    public static int retryCount = 5;
    public static int[] rewardSizes = new int[]{150, 100};
    public static int rewardRatio = 100;
    public static int modeNone = 0;
    public static int modeTwo = 2;
    public static int fullRatio = 100;
    public static int plaqueRatio = 100;
    public static int videoRatio = 100;
    public static int[] bannerSizes = new int[]{80, 100};
    public static String csjSlotKey = "ylh;csj";
    public static int[] sizesB = new int[]{80, 100};
    public static String ylhSlotKey = "ylh;csj";
    public static int[] sizesC = new int[]{80, 100};
    public static String csjPosId = "csj;ylh";
    public static int zeroOffset = 0;
    public static int splashQuality = 90;
    public static int fadeSec = 15;
    public static String emptyUrl = "";
    public static String emptyText = "";
    public static Bitmap placeholderBitmap = null;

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
            if (con != null) {
                con.disconnect();
            }
        }
        return bitmap;
    }

    public static void downloadInBackground(String urlString, String filePath) {
        new Thread(new AdConfigFetcher(filePath, urlString)).start();
    }
}
