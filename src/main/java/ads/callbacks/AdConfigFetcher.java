package ads.callbacks;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import ads.common.text.format.LogFormatter;

public final class AdConfigFetcher implements Runnable {
    public final String projectId;
    public final String versionName;

    public AdConfigFetcher(String projectId, String versionName) {
        this.projectId = projectId;
        this.versionName = versionName;
    }

    @Override
    public void run() {
        InputStream is = null;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            connection = (HttpURLConnection) new URL(AdConfig.configUrl + "?Projectid=" + projectId + "&Platform=android&versionName=" + versionName).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(3000);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line).append("\r\n");
                }
                JSONObject json = new JSONObject(sb.toString());
                if (json.has("BannerPTProbability")) {
                    String[] parts = json.getString("BannerPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.plaqueSizes.length) {
                            AdConfig.plaqueSizes[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("IsCsjAct")) {
                    AdConfig.csjEnabled = json.getBoolean("IsCsjAct");
                }
                if (json.has("IsYlhAct")) {
                    AdConfig.logEnabled = json.getBoolean("IsYlhAct");
                }
                if (json.has("IsSplashActive")) {
                    AdConfig.autoJumpEnabled = json.getBoolean("IsSplashActive");
                }
                if (json.has("BannerShowProbability")) {
                    AdConfig.ratioPercent = json.getInt("BannerShowProbability");
                }
                if (json.has("BannerInterval")) {
                    AdConfig.splashTimeoutSec = json.getInt("BannerInterval");
                }
                if (json.has("SplashMinInterval")) {
                    AdConfig.splashDisplayMs = json.getInt("SplashMinInterval");
                }
                if (json.has("SplashForceCloseTime")) {
                    AdConfig.retryCount = json.getInt("SplashForceCloseTime");
                }
                if (json.has("SplashPTProbability")) {
                    String[] parts = json.getString("SplashPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.rewardSizes.length) {
                            AdConfig.rewardSizes[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("StaticPlaqueProbability")) {
                    AdConfig.rewardRatio = json.getInt("StaticPlaqueProbability");
                }
                if (json.has("PlaqueType")) {
                    AdConfig.modeTwo = json.getInt("PlaqueType");
                }
                if (json.has("PlaqueShowProbability")) {
                    AdConfig.fullRatio = json.getInt("PlaqueShowProbability");
                }
                if (json.has("PlaqueVideoProbability")) {
                    AdConfig.plaqueRatio = json.getInt("PlaqueVideoProbability");
                }
                if (json.has("FullVideoProbability")) {
                    AdConfig.videoRatio = json.getInt("FullVideoProbability");
                }
                if (json.has("PlaquePTProbability")) {
                    String[] parts = json.getString("PlaquePTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.bannerSizes.length) {
                            AdConfig.bannerSizes[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("IvideoPTProbability")) {
                    String[] parts = json.getString("IvideoPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.sizesB.length) {
                            AdConfig.sizesB[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("RvideoPTProbability")) {
                    String[] parts = json.getString("RvideoPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.sizesC.length) {
                            AdConfig.sizesC[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("PlaqueOrder")) {
                    AdConfig.csjSlotKey = json.getString("PlaqueOrder");
                }
                if (json.has("IVideoOrder")) {
                    AdConfig.ylhSlotKey = json.getString("IVideoOrder");
                }
                if (json.has("RvideoOrder")) {
                    AdConfig.csjPosId = json.getString("RvideoOrder");
                }
                if (json.has("StaticPlaqueSelfProbability")) {
                    AdConfig.modeNone = json.getInt("StaticPlaqueSelfProbability");
                }
                if (json.has("StaticPlaqueSelfBeginTime")) {
                    json.getInt("StaticPlaqueSelfBeginTime");
                }
                if (json.has("BannerIdx")) {
                    AdConfig.zeroOffset = json.getInt("BannerIdx");
                }
                if (json.has("BannerInterval1")) {
                    AdConfig.splashQuality = json.getInt("BannerInterval1");
                }
                if (json.has("BannerShowTime")) {
                    AdConfig.fadeSec = json.getInt("BannerShowTime");
                }
                if (json.has("BannerUrl")) {
                    AdConfig.emptyUrl = json.getString("BannerUrl");
                }
                if (json.has("AdUrl")) {
                    AdConfig.emptyText = json.getString("AdUrl");
                }
            }
            if (AdConfig.zeroOffset != 0) {
                AdConfig.placeholderBitmap = AdConfig.loadBitmap(AdConfig.emptyUrl);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("dsManager", e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connection.disconnect();
            // Dump the effective ad configuration, one entry per log line
            Log.d("dsAd", "IsSplashActive:" + AdConfig.autoJumpEnabled);
            StringBuilder line = new StringBuilder().append("BannerPTProbability:[").append(AdConfig.plaqueSizes[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.plaqueSizes[1], "]", "dsAd", "BannerShowProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.ratioPercent, "dsAd", "BannerInterval:");
            line = LogFormatter.logAndStart(line, AdConfig.splashTimeoutSec, "dsAd", "SplashMinInterval:");
            line = LogFormatter.logAndStart(line, AdConfig.splashDisplayMs, "dsAd", "SplashForceCloseTime:");
            line = LogFormatter.logAndStart(line, AdConfig.retryCount, "dsAd", "SplashPTProbability:[");
            line.append(AdConfig.rewardSizes[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.rewardSizes[1], "]", "dsAd", "StaticPlaqueProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.rewardRatio, "dsAd", "PlaqueType:");
            line = LogFormatter.logAndStart(line, AdConfig.modeTwo, "dsAd", "PlaqueShowProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.fullRatio, "dsAd", "PlaqueVideoProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.plaqueRatio, "dsAd", "FullVideoProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.videoRatio, "dsAd", "PlaquePTProbability:[");
            line.append(AdConfig.bannerSizes[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.bannerSizes[1], "]", "dsAd", "FullvideoPTProbability:[");
            line.append(AdConfig.sizesB[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.sizesB[1], "]", "dsAd", "RvideoPTProbability:[");
            line.append(AdConfig.sizesC[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.sizesC[1], "]", "dsAd", "PlaqueOrder:");
            Log.d("dsAd", line.append(AdConfig.csjSlotKey).toString());
            Log.d("dsAd", "FullvideoOrder:" + AdConfig.ylhSlotKey);
            LogFormatter.logValue(new StringBuilder().append("RvideoOrder:"), AdConfig.csjPosId, "dsAd");
        }
    }
}
