/*
 * Coordinates ads from two SDK networks, keyed "csj" and "ylh", plus a self-served banner and
 * plaque image, all shown in one host Activity. The config setters store app and unit ids in
 * static fields. loadAds then requests every slot whose unit id is non-empty and whose ready flag
 * is false, and the open/show methods consume those flags. Banner, plaque and full-screen video
 * pick a network by drawing a number from 0 to 99 against AdConfig thresholds, with a
 * semicolon-separated order list as fallback. Listener objects are built with this, and the static
 * accessors at the end expose the flags, ad objects and callbacks. MobclickAgent events are
 * recorded throughout.
 */
package ads.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import ads.util.text.log.LogBuilder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tallalia.dsad.DsADInterstitialListener;
import com.tallalia.dsad.DsADRewardVideoListener;
import com.tallalia.dsad.R;
import com.tallalia.dsad.SplashActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Random;

/**
 * 广告管理
 */
public class DsAdManager
{
    public static DsAdManager instance;
    public Activity activity;
    public boolean debugEnabled = true;

    public String versionName = "";

    //CSJ广告APPID
    public static String csjAppId = "";
    //CSJ横幅RdUnitId
    public static String csjBannerUnitId = "";
    /**
     * Unit ids are static, so every DsAdManager shares them. An empty string disables that slot:
     * loadAds, openBanner and showSplash all test isEmpty before using an id.
     */
    public static String csjSplashUnitId = "";
    public static String csjPlaqueUnitId = "";
    public static String csjFullvideoUnitId = "";
    public static String csjRewardUnitId = "";
    public static  String csjMessage = "";
    
    //YLH广告APPID
    public static String ylhAppId = "";
    /**
     * Same rule as the csj ids: static, shared, and an empty id means the ylh slot is never
     * requested.
     */
    public static String ylhBannerUnitId = "";
    public static String ylhSplashUnitId = "";
    public static String ylhPlaqueUnitId = "";
    public static String ylhFullvideoUnitId = "";
    public static String ylhRewardUnitId = "";

    public static String projectId = "";
    public static String umKey = "";

    /**
     * Image for the self-served plaque. While it is null, loadAds forces plaqueReady to false, and
     * openPlaque will not take the self-served path.
     */
    public Bitmap plaqueBitmap = null;

    public void onAdSizeChanged(int w, int h, int ow, int oh)
    {
    }

    /**
     * Static flag read by onResume. When true, every resume attempts a splash, still subject to
     * the splashMinInterval throttle in showSplash.
     */
    public static boolean showSplashOnResume = false;
    /**
     * Epoch milliseconds from Date of the last showSplash attempt that passed the throttle.
     */
    public long lastSplashTime = 0;


    //banner容器，可由外部设置
    public FrameLayout bannerContainer;
    /**
     * Set true once openBanner passes its probability gate and false by closeBanner. openYlhBanner
     * attaches its view to the container only while this is true.
     */
    public boolean bannerShowing = false;
    /**
     * Counts only requests that passed the probability gate. The self-served banner uses it modulo
     * AdConfig.bannerIdx.
     */
    public int bannerRequestCount = 0; //横幅打开次数
    public long lastBannerShowTime = 0; //开始显示时间

    //插屏容器
    public ViewGroup plaqueContainer = null;
    /**
     * plaqueReady marks the self-served plaque as usable. lastPlaqueLoadTime, in epoch
     * milliseconds, throttles reloads of that image to one per minute in loadAds.
     */
    public boolean plaqueReady = false;
    public long lastPlaqueLoadTime = 0;

    public DsADInterstitialListener interstitialListener;
    public String adLabel = "";
    public String adInfo = "";
    public DsADRewardVideoListener rewardListener;

    /**
     * Reseeded to 0..99 on each onResume and advanced modulo 10000 each time loadAds starts a
     * self-plaque load.
     */
    public long loadCounter = 0;

    //广告就绪状态
    public boolean csjPlaqueReady = false;
    public boolean csjFullvideoReady = false;
    public boolean csjRewardReady = false; //激励视频
    public boolean ylhBannerReady = false; //YLH横幅
    public boolean ylhPlaqueReady = false; //广点通插屏
    public boolean ylhFullvideoReady = false; //广点通全屏视频

    /**
     * Tracks only that a ylh reward load finished. isYlhRewardReady also checks expiry and whether
     * the ad was already shown.
     */
    public boolean ylhRewardLoaded = false;
    
    public TTAdNative csjAdNative = null;
    
    public TTNativeExpressAd csjInteractionAd;
    public TTFullScreenVideoAd csjFullVideoAd;
    public TTRewardVideoAd csjRewardAd;

    public UnifiedBannerView ylhBannerView = null;
    public RewardVideoAD ylhRewardAd = null;
    public UnifiedInterstitialAD ylhPlaqueAd = null;
    public UnifiedInterstitialAD ylhFullvideoAd = null;

    /**
     * The activity is used for every SDK call, view construction, analytics event and intent in
     * this class, so it must be non-null.
     */
    public DsAdManager(Activity activity){
        this.activity = activity;
    }

    //检查应用是否已安装
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        // getPackageInfo throws NameNotFoundException when the package is absent. The catch turns
        // that case into false, and any returned info counts as installed.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public void setDebug(Boolean debug)
    {
        // The Boolean parameter is unboxed here, so passing null throws NullPointerException.
        debugEnabled = debug;
        Log.d("dsAd","setDebug:"+debug);
    }

    public void setCsjConfig(String appId, String csjBannerUnitId, String csjSplashUnitId,
                             String csjPlaqueUnitId,
                             String csjFullvideoUnitId,
                             String csjRewardUnitId,
                             String csjMessage
    )
    {
        // These fields are static, so assigning through this changes the configuration for every
        // instance, not just this one.
        this.csjAppId = appId;
        this.csjBannerUnitId = csjBannerUnitId;
        this.csjSplashUnitId = csjSplashUnitId;
        this.csjPlaqueUnitId = csjPlaqueUnitId;
        this.csjFullvideoUnitId = csjFullvideoUnitId;
        this.csjRewardUnitId = csjRewardUnitId;
        this.csjMessage = csjMessage;

        // csjMessage is passed separately to LogBuilder.print and so appears after the "message:"
        // label.
        if (debugEnabled){
            StringBuilder sb = new StringBuilder();
            sb.append("csj ad_config, appid:").append(this.csjAppId).append(", banner:").append(this.csjBannerUnitId)
                    .append(", splash:").append(this.csjSplashUnitId).append(",plaque:").append(this.csjPlaqueUnitId)
                    .append(", fullvideo:").append(this.csjFullvideoUnitId)
                    .append(",reward:").append(this.csjRewardUnitId)
                    .append(", message:")
                    ;
            LogBuilder.print(sb, this.csjMessage, "dsAd");
        }
    }

    public void setYlhConfig(String appId, String ylhBannerUnitId, String ylhSplashUnitId,
                             String ylhPlaqueUnitId,
                             String ylhFullvideoUnitId, String ylhRewardUnitId
    )
    {
        // Like setCsjConfig, this writes static fields shared by all instances. The full-video id
        // is the part handed to LogBuilder.print, after its label.
        this.ylhAppId = appId;
        this.ylhBannerUnitId = ylhBannerUnitId;
        this.ylhSplashUnitId = ylhSplashUnitId;
        this.ylhPlaqueUnitId = ylhPlaqueUnitId;
        this.ylhFullvideoUnitId = ylhFullvideoUnitId;
        this.ylhRewardUnitId = ylhRewardUnitId;

        if (debugEnabled){
            StringBuilder sb = new StringBuilder();
            sb.append("ylh ad_config, appid:").append(this.ylhAppId).append(", banner:").append(this.ylhBannerUnitId)
                    .append(", splash:").append(this.ylhSplashUnitId).append(",reward:").append(this.ylhRewardUnitId)
                    .append(", plaque:").append(this.ylhPlaqueUnitId)
                    .append(",fullvideo:")
            ;
            LogBuilder.print(sb, this.ylhFullvideoUnitId, "dsAd");
        }
    }


    public void setProjectId(String key)
    {
        // projectId and umKey are static. Both setters log under the same "setAppKey" text.
        this.projectId = key;
        if (debugEnabled)
            Log.d("dsAd","setAppKey:"+key);

    }

    public void setUmKey(String key)
    {
        this.umKey = key;

        if (debugEnabled)
            Log.d("dsAd","setAppKey:"+key);
    }

    //下载APK
    public void downloadApk(String downloadUrl, String fileName)
    {
        // Performs blocking network and file I/O on the calling thread, so it must run off the UI
        // thread. Only the install step is posted back to it.
        HttpURLConnection conn = null;
        try
        {
            // 构建保存文件的对象
            File file = new File(activity.getExternalFilesDir(null), fileName);

            // 构建连接对象
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting fails after 5 s and any single read stalls out after 10 s. Either timeout
            // surfaces as an exception caught below.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.connect();

            // 检查响应码
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                // 获取输入流（结束或出错时关闭流对象）
                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(file))
                {
                    // 下载文件
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at end of stream. Writing only len bytes keeps a short final
                    // chunk, such as 300 of 1024, from being padded.
                    while ((len = in.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, len);
                    }
                }

                // 安装APK
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        installApk(file);
                    }
                });
            }
            else
            {
                // 下载失败
                Log.e("dsAd","ad fail,,");
            }
        }
        catch (Exception e)
        {
            // Any failure lands here, including a malformed URL, a timeout or a write error. It is
            // logged, and no install is attempted.
            Log.e("dsAd", "error in bannerAd:"+e.getLocalizedMessage());
        }
        finally
        {
            // Runs on success, on a non-200 response and on exceptions, releasing the connection
            // in every case.
            if (conn != null)
                conn.disconnect();
        }
    }

    // 安装APK
    public final void installApk(File file)
    {
        // FLAG_ACTIVITY_NEW_TASK lets the installer start as its own task.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个内容URI
            apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // The installer needs this read grant to open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 直接使用文件URI
            apkUri = Uri.fromFile(file);
        }
        // This MIME type routes the intent to the package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public void onResume(){
        Log.i("dsAd","run in DsAdManager:onResume");

        // Records a resume event before telling MobclickAgent the activity resumed.
        MobclickAgent.onEvent(activity, "dsAd", "onResume");
        MobclickAgent.onResume(activity);

        // Restarts the self-plaque load counter at a random value from 0 to 99.
        loadCounter = new Random().nextInt(100);

        if(showSplashOnResume)
            showSplash();
    }

    public void onPause(){
    }

/////横幅
    public  void openBanner(){
        // nextInt(100) yields 0..99, and the request is skipped when the draw exceeds the
        // threshold. With bannerShowProbability 80, draws 81..99 skip (19 of 100), so 81% of calls
        // proceed.
        if (new Random().nextInt(100) > AdConfig.bannerShowProbability){
            MobclickAgent.onEvent(activity, "dsAd", "bannerOpenJump");
            if (debugEnabled)
                Log.d("dsAd","run in openBanner1");
            return;
        }

        bannerShowing = true;

        bannerRequestCount++;
        // A bannerIdx of 0 turns off the self-served banner and also avoids a modulo by zero
        // below.
        if (AdConfig.bannerIdx != 0)
        {
            long ct = new Date().getTime();
            // Example: with bannerIdx 3 and selfBannerInterval 30, the image shows on the 3rd,
            // 6th, ... request only if more than 30000 ms passed since the last one. The image and
            // target URL must also be loaded.
            if (AdConfig.bannerBitmap != null
                    && !AdConfig.adUrl.isEmpty()
                    && bannerRequestCount % AdConfig.bannerIdx == 0
                    && ct > lastBannerShowTime + AdConfig.selfBannerInterval * 1000
               )
            {
                // The time is recorded before the container check, so the interval restarts even
                // when no container is set.
                lastBannerShowTime = ct;

                Log.d("dsAd", "banner, idx:"+bannerRequestCount+", showTime:"+lastBannerShowTime);

                ImageView adImageView = new ImageView(activity);
                adImageView.setClickable(true);
                adImageView.setOnClickListener(new BannerImageClickListener(this));
                adImageView.setImageBitmap(AdConfig.bannerBitmap);


                if (bannerContainer != null){
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adImageView);

                    MobclickAgent.onEvent(activity, "dsAd", "DsBannerOpen");

                    // new Handler() binds to the calling thread's Looper, so openBanner must run
                    // on a Looper thread, normally the UI thread. BannerCloseTask runs after
                    // bannerShowTime seconds.
                    final Handler handler = new Handler();
                    handler.postDelayed(new BannerCloseTask(this), AdConfig.bannerShowTime * 1000);

                }
                // Returns whenever the self-served banner was chosen, even without a container, so
                // no SDK banner is requested in that call.
                return;
            }
        }


        // The ylh banner is used when a fresh draw exceeds bannerPTProbability[0] and its view has
        // loaded. With a threshold of 70, draws 71..99 pick ylh and the rest fall to csj.
        if (new Random().nextInt(100) > AdConfig.bannerPTProbability[0]
                && !ylhBannerUnitId.isEmpty()
                && ylhBannerReady)
        {
            openYlhBanner();
        }
        else
        {
            if (debugEnabled)
                Log.d("dsAd","run in openBanner0");

            MobclickAgent.onEvent(activity, "dsAd", "bannerOpen");

            if (!csjBannerUnitId.isEmpty()) {
                // 获取屏幕宽度
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                float density = activity.getResources().getDisplayMetrics().density;
                // Converts pixels to dp, rounded. For example, 1080 px at density 2.75 gives 392.7
                // + 0.5, which truncates to 393.
                float dpWidth = (int) (screenWidth / density + 0.5f);
                float dpHeight = 0; // 自适应高度

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjBannerUnitId)
                        .setSupportDeepLink(true)
                        .setAdCount(3)
                        .setExpressViewAcceptedSize(dpWidth, dpHeight)
                        .setImageAcceptedSize(640, 320)
                        .build();

                // Loading is asynchronous. CsjBannerLoadListener receives the result and this
                // manager.
                csjAdNative.loadBannerExpressAd(adSlot, new CsjBannerLoadListener(this));

                if (debugEnabled)
                    Log.d("dsAd","run in openBanner9");
            }
        }
    }

    //关闭
    public void closeBanner(){
        // The flag is cleared even when there is no container, so a ylh banner loaded later is not
        // attached.
        bannerShowing = false;
        if (bannerContainer == null)
            return;
        bannerContainer.removeAllViews();
        MobclickAgent.onEvent(activity, "dsAd", "bannerClose");
        if (debugEnabled)
            Log.d("dsAd","closeBanner");
    }


/////插屏
    public final boolean openPlaque(){
        if (debugEnabled)
            Log.d("dsAd", "run in _openPlaque0");

        // The self-served plaque is tried first, when its image is ready and a draw from 0..99
        // falls below staticPlaqueSelfProbability. A probability of 30 takes this path for draws
        // 0..29.
        if (plaqueReady
                && new Random().nextInt(100) < AdConfig.staticPlaqueSelfProbability
                && plaqueBitmap != null)
        {
            if (debugEnabled)
                Log.d("dsAd", "run in _openPlaque0.1");

            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Landscape sizes everything from the screen height, portrait from the width. Both
            // build the same backdrop, image and close button into plaqueContainer.
            if (metrics.widthPixels > metrics.heightPixels)
            {
                //横屏
                int gz = metrics.heightPixels/10;

                //父控件
                plaqueContainer.removeAllViews();
                plaqueContainer.setBackgroundColor(0xAA000000);
                plaqueContainer.setClickable(true);
                plaqueContainer.setOnClickListener(new PlaqueClickLogListener(this));

                //添加主要图片
                ImageView imv = new ImageView(activity);
                imv.setImageBitmap(plaqueBitmap);
                imv.setClickable(true);
                imv.setOnClickListener(new PlaqueLinkClickListener(this));

                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                imageParams.height = gz*8;
                imageParams.width = gz*6;
                // The left margin centres the image horizontally. On a 2340 px wide screen, (2340
                // - 648) / 2 = 846, and the top margin is gz.
                imageParams.setMargins((metrics.widthPixels - imageParams.width)/2, gz, 0, 0);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                plaqueContainer.addView(imv, imageParams);

                //添加关闭圆点
                ImageView closeImg = new ImageView(activity);
                closeImg.setImageResource(R.drawable.close);
                closeImg.setContentDescription("close");
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                closeParams.height = gz;
                closeParams.width = gz;
                // Places the close button over the image's top-right corner. With the numbers
                // above, left 846 + 648 - 20 = 1474 and top 108 - 50 = 58, in a 108 px square.
                closeParams.setMargins((metrics.widthPixels - imageParams.width)/2 + imageParams.width - 20, gz - 50, 0, 0);
                closeImg.setClickable(true);
                closeImg.setOnClickListener(new PlaqueCloseListener(this));

                MobclickAgent.onEvent(activity, "mplaque", "show");
                String showStr = "show:" + adLabel;
                MobclickAgent.onEvent(activity, "mplaque", showStr);
                // The close button is added after the image, so it draws on top of it.
                plaqueContainer.addView(closeImg, closeParams);

                plaqueContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                //竖屏
                int gz = metrics.widthPixels/10;


                //父控件
                plaqueContainer.removeAllViews();
                plaqueContainer.setBackgroundColor(0xAA000000);
                plaqueContainer.setClickable(true);
                plaqueContainer.setOnClickListener(new PlaqueClickLogListener(this));

                //添加主要图片
                ImageView imv = new ImageView(activity);
                imv.setImageBitmap(plaqueBitmap);
                imv.setClickable(true);
                imv.setOnClickListener(new PlaqueLinkClickListener(this));

                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                imageParams.height = gz*10;
                imageParams.width = gz*8;
                imageParams.setMargins(gz, gz*3, gz, 0);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                plaqueContainer.addView(imv, imageParams);

                //添加关闭圆点
                ImageView closeImg = new ImageView(activity);
                closeImg.setImageResource(R.drawable.close);
                closeImg.setContentDescription("close");
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                closeParams.height = gz;
                closeParams.width = gz;
                // Positions the close button near the image's top-right. At gz 108, left 972 - 50
                // = 922 and top 324 - 50 = 274.
                closeParams.setMargins(gz*9 -50, gz*3 - 50, 0, 0);
                closeImg.setClickable(true);
                closeImg.setOnClickListener(new PlaqueCloseListener(this));

                MobclickAgent.onEvent(activity, "mplaque", "show");
                String showStr = "show:" + adLabel;
                MobclickAgent.onEvent(activity, "mplaque", showStr);
                plaqueContainer.addView(closeImg, closeParams);

                plaqueContainer.setVisibility(View.VISIBLE);
            }
            return true;
        }
        else if(!isStaticPlaqueReady())
        {
            // Reached when the self-served path was not taken and no plaque of any kind is ready.
            // The readiness check itself starts loadAds, so a later call may succeed.
            if (debugEnabled)
                Log.d("dsAd", "run in _openPlaque not ready");

            //不能执行
            MobclickAgent.onEvent(activity, "dsAd", "_openPlaqueNotReady");

            //加载广告
            loadAds();

            return false;
        }

        if (debugEnabled)
            Log.d("dsAd", "run in _openPlaque1");

        // Each index whose threshold is at least the draw is tried in turn. With thresholds {40,
        // 80, 100} and a draw of 55, index 0 is skipped, index 1 tries ylh, then index 2 tries
        // "unity".
        int per = new Random().nextInt(100);
        for(int i=0;i<AdConfig.plaquePTProbability.length; i++)
        {
            if (AdConfig.plaquePTProbability[i] >= per)
            {
                if (debugEnabled)
                    Log.d("dsAd", "get plaque idx:"+i+", per:" +per);

                if (i == 0 && showPlaqueByPlatform("csj"))
                {
                    return true;
                }

                if (i == 1 && showPlaqueByPlatform("ylh"))
                {
                    return true;
                }

                // showPlaqueByPlatform handles only "csj" and "ylh", so this key returns false and
                // control continues.
                if (i == 2 && showPlaqueByPlatform("unity"))
                {
                    return true;
                }

            }
        }

        if (debugEnabled)
            Log.d("dsAd", "_OpenStaticPlaque fail, curPer:" +per);

        //按配置的平台顺序依次尝试
        String[] keyList = AdConfig.plaqueOrder.split(";");
        // Fallback in a fixed order. For plaqueOrder "ylh;csj", ylh is tried first, then csj.
        // Unknown keys return false.
        for(int i=0; i<keyList.length; i++)
        {
            if (showPlaqueByPlatform(keyList[i])) {
                if (debugEnabled)
                    LogBuilder.print(LogBuilder.start("openPlaque ->"), keyList[i], "dsAd");
                return true;
            }
        }

        if (debugEnabled)
            Log.d("dsAd", "openStaticPlaque fail");

        // Logged under the "game" event id, not "dsAd", when neither the draw nor the order list
        // produced a plaque.
        MobclickAgent.onEvent(activity, "game", "_OpenPlaqueFail");

        return false;
    }

    public final boolean isPlaqueReady(){
        // Readiness of either SDK plaque or the self-served one counts. When none is ready,
        // loading starts as a side effect.
        boolean ready = csjPlaqueReady || ylhPlaqueReady || plaqueReady;
        if (!ready){
            loadAds();
        }
        return ready;
    }

    public boolean isStaticPlaqueReady(){
        if (debugEnabled)
            Log.d("dsAd", LogBuilder.start("isStaticPlaqueReady:").append(csjPlaqueReady).toString());

        // isPlaqueReady already starts loadAds when nothing is ready, before this method reaches
        // its own call.
        if (isPlaqueReady()){
            return true;
        }
        //加载广告
        loadAds();
        return false;
    }

    public boolean isVideoReady(){
        if (debugEnabled)
            Log.d("dsAd", LogBuilder.start("isVideoReady:").append(csjRewardReady).toString());

        // Either network's reward video counts. For ylh, the expiry and shown state are checked,
        // not just the loaded flag.
        if (csjRewardReady || isYlhRewardReady()){
            return true;
        }
        //加载广告
        loadAds();
        return false;
    }

    //YLH激励视频是否可用：已加载、未过期且未展示
    public final boolean isYlhRewardReady(){
        if (!ylhRewardLoaded){
            return false;
        }
        // The expiry is compared with elapsedRealtime, and the ad counts as expired 5000 ms early.
        // For an expiry of 600000 and a clock of 596000, 596000 < 595000 fails, so it is not
        // ready.
        return ylhRewardAd != null
                && SystemClock.elapsedRealtime() < ylhRewardAd.getExpireTimestamp() - 5000L
                && !ylhRewardAd.hasShown();
    }


/// 开屏
    public final void showSplash()
    {
        // AdConfig.splashActive switches the splash off entirely, before any throttling.
        if (!AdConfig.splashActive)
            return;

        long ct = new Date().getTime();
        // splashMinInterval is in seconds. With 30, a second call within 30000 ms of the last
        // accepted one returns early.
        if (ct - lastSplashTime < AdConfig.splashMinInterval *1000)
        {
            if (debugEnabled)
                Log.d("dsAd","no need to show Splash");
            return;
        }

        // Updated even when both splash ids are empty, so the throttle window restarts anyway.
        lastSplashTime = ct;

        if (debugEnabled)
            Log.d("dsAd","run in showSplash0");

        if (!csjSplashUnitId.isEmpty() || !ylhSplashUnitId.isEmpty())
        {
            // SplashActivity receives both unit ids and the ylh app id, and decides which network
            // to use.
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("unitIdCsjSplash", csjSplashUnitId);
            intent.putExtra("ylhAppid", ylhAppId);
            intent.putExtra("unitIdYlhSplash", ylhSplashUnitId);
            activity.startActivity(intent);
        }

        if (debugEnabled)
            Log.d("dsAd","run in showSplash9");
    }


////全屏插屏视频

    public final boolean openFullvideo(DsADInterstitialListener listener){
        if (debugEnabled)
            Log.d("dsAd", "run in _openIvideo0");

        // isFullvideoReady has already started loadAds when it returns false.
        if(!isFullvideoReady()){

            if (debugEnabled)
                Log.d("dsAd", "run in _openFullvideo not ready");

            //不能执行
            MobclickAgent.onEvent(activity, "dsAd", "_openFullvideoNotReady");
            //加载广告
            loadAds();
            return false;
        }
        // Stored before a platform is chosen, so it is in place when the ad's callbacks fire.
        interstitialListener = listener;

        // Same threshold scheme as openPlaque, with only indices 0 (csj) and 1 (ylh) mapped to
        // networks.
        int per = new Random().nextInt(100);
        for(int i=0;i<AdConfig.fullvideoPTProbability.length; i++)
        {
            if (AdConfig.fullvideoPTProbability[i] >= per)
            {
                if (debugEnabled)
                    Log.d("dsAd", "get fullvideo idx:"+i+", per:" +per);

                if (i == 0 && showFullvideoByPlatform("csj"))
                    return true;

                if (i == 1 && showFullvideoByPlatform("ylh"))
                    return true;
            }
        }

        if (debugEnabled)
            Log.d("dsAd", "_openFullvideo fail, curPer:" +per);

        String[] keyList = AdConfig.fullvideoOrder.split(";");
        // Fallback over AdConfig.fullvideoOrder, split on ";". Keys other than "csj" and "ylh"
        // never succeed.
        for(int i=0; i<keyList.length; i++)
        {
            if (showFullvideoByPlatform(keyList[i])) {
                if (debugEnabled)
                    LogBuilder.print(LogBuilder.start("openFullvideoByKey ->"), keyList[i], "dsAd");
                return true;
            }
        }

        if (debugEnabled)
            Log.d("dsAd","openFullvideoByKey fail");

        MobclickAgent.onEvent(activity, "game", "_OpenFullvideoFail");

        return false;
    }

    public final boolean isFullvideoReady(){
        // Only the two SDK full-screen videos count. There is no self-served equivalent.
        boolean ready = csjFullvideoReady || ylhFullvideoReady;
        if (!ready){
            loadAds();
        }
        return ready;
    }


////// 内部函数
    public final void loadAds()
    {
        //穿山甲插屏
        if (!csjPlaqueUnitId.isEmpty() && !csjPlaqueReady)
        {
            // Requests each slot whose unit id is set and whose ready or valid state is false, so
            // repeated calls do not reload ads already held. Results arrive in listener objects
            // built with this. The self-plaque image is fetched on a background thread, limited to
            // one attempt per minute.
            if (debugEnabled)
                LogBuilder.print(LogBuilder.start("run in loadCsjPlaque, appid:").append(csjAppId).append(", unitId:"), csjPlaqueUnitId, "dsAd");

            if (!csjPlaqueUnitId.isEmpty() && !csjPlaqueReady)
            {
                MobclickAgent.onEvent(activity, "csj_plaque", "loading");

                // Asks for one interaction ad with a 600 by 600 express view and image.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjPlaqueUnitId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(600, 600) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(600, 600)
                        .build();

                csjAdNative.loadInteractionExpressAd(adSlot, new CsjPlaqueLoadListener(this) );
            }
        }

        ///////////激励
        if (!csjRewardUnitId.isEmpty() && !csjRewardReady){

            if (debugEnabled)
                LogBuilder.print(LogBuilder.start("run in loadCsjReward, appid:").append(csjAppId).append(", unitId:"), csjRewardUnitId, "dsAd");

            if (!csjRewardUnitId.isEmpty() && !csjRewardReady)
            {
                MobclickAgent.onEvent(activity, "csj_rVideo", "Loading");

                // Asks for one vertical reward video. The reward name, amount and user id are
                // passed to the SDK with the request.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjRewardUnitId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("user123")//用户id
                        .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                        .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                        .build();

                //请求激励视频广告
                csjAdNative.loadRewardVideoAd(adSlot, new CsjRewardLoadListener(this));
            }
        }

        //全屏视频
        if (!csjFullvideoUnitId.isEmpty() && !csjFullvideoReady) {
            if (debugEnabled)
                LogBuilder.print(LogBuilder.start("run in loadCsjFullvideo, appid:").append(csjAppId).append(", unitId:"), csjFullvideoUnitId, "dsAd");

            if (!csjFullvideoUnitId.isEmpty() && !csjFullvideoReady)
            {
                MobclickAgent.onEvent(activity, "csj_iVideo", "loading");

                // Full-screen video request in portrait, with the same express size as the reward
                // request.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csjFullvideoUnitId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                        .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                        .build();

                //请求广告
                csjAdNative.loadFullScreenVideoAd(adSlot, new CsjFullVideoLoadListener(this));
            }
        }


        ///////////广点通激励视频
        if (!ylhRewardUnitId.isEmpty() && !isYlhRewardReady()){

            // Because the check uses isYlhRewardReady, an ad that is expired, already shown or
            // never loaded triggers a new load.
            if (debugEnabled)
                LogBuilder.print(LogBuilder.start("run in loadYlhVideo, appid:").append(ylhAppId).append(", unitId:"), ylhRewardUnitId, "dsAd");

            if (!ylhRewardUnitId.isEmpty() && !isYlhRewardReady())
            {
                MobclickAgent.onEvent(activity, "ylh_video", "Loading");
                // Each load builds a new RewardVideoAD and replaces the previous reference.
                ylhRewardAd = new RewardVideoAD(activity, ylhAppId, ylhRewardUnitId, new YlhRewardVideoListener(this));
                ylhRewardAd.loadAD();

                if (debugEnabled)
                    Log.d("dsAd", "ylh reward start to load");
            }
        }
        
        if (!ylhPlaqueUnitId.isEmpty() && !ylhPlaqueReady)
        {
            if (debugEnabled)
                LogBuilder.print(LogBuilder.start("run in loadYlhPlaque, appid:").append(ylhAppId).append(", unitId:"), ylhPlaqueUnitId, "dsAd");

            if (!ylhPlaqueUnitId.isEmpty() && !ylhPlaqueReady)
            {
                MobclickAgent.onEvent(activity, "ylh_plaque", "Loading");
                ylhPlaqueAd = new UnifiedInterstitialAD(activity, ylhAppId, ylhPlaqueUnitId, new YlhPlaqueAdListener(this));
                // The plaque's video waits for manual play, while the full-screen ad below uses
                // AUTO.
                ylhPlaqueAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.MANUAL);
                ylhPlaqueAd.loadAD();

                if (debugEnabled)
                    Log.d("dsAd", "ylh plaque start to load");
            }
        }
        
        if (!ylhFullvideoUnitId.isEmpty() && !ylhFullvideoReady)
        {
            if (debugEnabled)
                LogBuilder.print(LogBuilder.start("run in loadYlhFullvideo, appid:").append(ylhAppId).append(", unitId:"), ylhFullvideoUnitId, "dsAd");

            if (!ylhFullvideoUnitId.isEmpty() && !ylhFullvideoReady)
            {
                MobclickAgent.onEvent(activity, "ylh_ivideo", "Loading");
                ylhFullvideoAd = new UnifiedInterstitialAD(activity, ylhAppId, ylhFullvideoUnitId, new YlhFullVideoAdListener(this));
                ylhFullvideoAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
                ylhFullvideoAd.loadFullScreenAD();

                if (debugEnabled)
                    Log.d("dsAd", "ylh fullvideo start to load");
            }
        }

        // Only reloads a banner view that openYlhBanner already created. No view is built here.
        if (!ylhBannerReady && !ylhBannerUnitId.isEmpty() && ylhBannerView != null)
        {
            ylhBannerView.loadAD();
        }

        Log.i("dsAd","run in mplaque0");
        //自有插屏图片
        if (AdConfig.staticPlaqueSelfProbability != 0)
        {
            // This whole section is skipped when staticPlaqueSelfProbability is 0, because
            // openPlaque could never choose the image.
            if (plaqueBitmap == null)
            {
                plaqueReady = false;
            }

            if (!plaqueReady || plaqueBitmap == null)
            {
                long currentTime = new Date().getTime();

                // Enforces the one-minute throttle. If the last load was at 1000000 ms, calls
                // before 1060000 return here. The return exits loadAds, which is safe only because
                // this is its last section.
                if (lastPlaqueLoadTime != 0 && lastPlaqueLoadTime + 60 * 1000 > currentTime)
                {
                    Log.i("dsAd","run in mplaque, no need to load1:"+currentTime);
                    return;
                }
                lastPlaqueLoadTime = currentTime;

                // Wraps at 10000, so 9999 becomes 0.
                loadCounter = (loadCounter + 1) %10000;

                // PlaqueLoadTask runs on a new thread so the fetch does not block the caller.
                Thread newThread = new Thread(new PlaqueLoadTask(this));
                newThread.start();
                Log.i("dsAd","rin in mplaque9");
            }
            else
            {
                Log.i("dsAd","run in mplaque, no need to load");
            }
        }
    }

    //按平台显示全屏视频
    public final boolean showFullvideoByPlatform(String platform)
    {
        if (platform.equals("csj"))
        {
            if (csjFullvideoReady)
            {
                csjFullVideoAd.showFullScreenVideoAd(activity);
                // The flag is cleared after showing, so the next show needs another load through
                // loadAds.
                csjFullvideoReady = false;
                return true;
            }
        }
        if(platform.equals("ylh"))
        {
            if (ylhFullvideoReady)
            {
                ylhFullvideoAd.showFullScreenAD(activity);

                ylhFullvideoReady = false;
                return true;
            }
        }

        return false;
    }

    //按平台显示激励视频
    public final boolean showRewardByPlatform(String platform)
    {
        if (platform.equals("csj"))
        {
            if (csjRewardReady)
            {
                // Unlike the full-video and plaque paths, this does not clear csjRewardReady. It
                // changes only through setCsjRewardReady.
                csjRewardAd.showRewardVideoAd(activity);
                return true;
            }
        }
        if(platform.equals("ylh"))
        {
            if (isYlhRewardReady())
            {
                // A shown ylh ad makes isYlhRewardReady false via hasShown, which is what stops it
                // being reused.
                ylhRewardAd.showAD();
                return true;
            }
        }

        return false;
    }

    //按平台显示插屏
    public final boolean showPlaqueByPlatform(String platform)
    {
        if (platform.equals("csj"))
        {
                // The ad object is assumed set whenever the flag is true. Both are written through
                // the accessors below.
                if (csjPlaqueReady == true)
            {
                csjInteractionAd.showInteractionExpressAd(activity);
                csjPlaqueReady = false;
                return true;
            }
        }
        if(platform.equals("ylh"))
        {
            if (ylhPlaqueReady)
            {
                ylhPlaqueAd.show(activity);

                ylhPlaqueReady = false;
                return true;
            }
        }
        
        return false;
    }

    public void openYlhBanner()
    {
        if (debugEnabled)
            Log.d("dsAd","run in openYlhBanner0");

        MobclickAgent.onEvent(activity, "dsAd", "bannerOpenYLH");

        // The analytics event above is recorded even when no ylh banner id is set.
        if (ylhBannerUnitId.isEmpty()){
            return;
        }
        
        // The previous view is detached and destroyed before a new one is created, so only one ylh
        // banner exists at a time.
        if (ylhBannerView != null)
        {
            if (bannerContainer != null)
            {
                bannerContainer.removeAllViews();
            }
            ylhBannerView.destroy();
        }

        ylhBannerView = new UnifiedBannerView(activity, ylhBannerUnitId, new YlhBannerLoadListener(this));
        // The banner auto-refreshes at AdConfig.bannerInterval.
        ylhBannerView.setRefresh(AdConfig.bannerInterval);

        ylhBannerView.loadAD();
        // Added to bannerContainer right after loadAD, while loading is still in progress.
        if (bannerShowing) {
            bannerContainer.addView(ylhBannerView);
        }

        if (debugEnabled)
            Log.d("dsAd","run in openYlhBanner9");
    }

    //监听器使用的访问函数
    public static boolean isDebug(DsAdManager m) { return m.debugEnabled; }
    /**
     * Static helpers taking the manager explicitly give code holding a DsAdManager reference, such
     * as the listener objects built with this, access to its activity, analytics, ready flags, ad
     * objects and callbacks.
     */
    public static Activity getActivity(DsAdManager m) { return m.activity; }
    public static void loadAdsFor(DsAdManager m) { m.loadAds(); }
    public static void trackEvent(DsAdManager m, String id, String label) { MobclickAgent.onEvent(m.activity, id, label); }
    public static String getAdLabel(DsAdManager m) { return m.adLabel; }
    public static String getAdInfo(DsAdManager m) { return m.adInfo; }
    public static ViewGroup getPlaqueContainer(DsAdManager m) { return m.plaqueContainer; }
    public static void setPlaqueReady(DsAdManager m, boolean ready) { m.plaqueReady = ready; }
    public static DsADInterstitialListener getInterstitialListener(DsAdManager m) { return m.interstitialListener; }
    public static void setInterstitialListener(DsAdManager m, DsADInterstitialListener l) { m.interstitialListener = l; }
    public static DsADRewardVideoListener getRewardListener(DsAdManager m) { return m.rewardListener; }
    public static void setRewardListener(DsAdManager m, DsADRewardVideoListener l) { m.rewardListener = l; }
    public static void setCsjFullvideoReady(DsAdManager m, boolean ready) { m.csjFullvideoReady = ready; }
    public static void setCsjPlaqueReady(DsAdManager m, boolean ready) { m.csjPlaqueReady = ready; }
    public static void setCsjRewardReady(DsAdManager m, boolean ready) { m.csjRewardReady = ready; }
    public static TTFullScreenVideoAd getCsjFullVideoAd(DsAdManager m) { return m.csjFullVideoAd; }
    public static void setCsjFullVideoAd(DsAdManager m, TTFullScreenVideoAd ad) { m.csjFullVideoAd = ad; }
    public static TTNativeExpressAd getCsjInteractionAd(DsAdManager m) { return m.csjInteractionAd; }
    public static void setCsjInteractionAd(DsAdManager m, TTNativeExpressAd ad) { m.csjInteractionAd = ad; }
    public static TTRewardVideoAd getCsjRewardAd(DsAdManager m) { return m.csjRewardAd; }
    public static void setCsjRewardAd(DsAdManager m, TTRewardVideoAd ad) { m.csjRewardAd = ad; }
    public static void setYlhFullvideoReady(DsAdManager m, boolean ready) { m.ylhFullvideoReady = ready; }
    public static void setYlhPlaqueReady(DsAdManager m, boolean ready) { m.ylhPlaqueReady = ready; }
    public static void setYlhRewardLoaded(DsAdManager m, boolean loaded) { m.ylhRewardLoaded = loaded; }
}
