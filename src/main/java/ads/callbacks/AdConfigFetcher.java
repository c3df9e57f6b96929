/*
 * Downloads a JSON ad configuration with an HTTP GET and copies each recognised key into the
 * static fields of AdConfig, so that state is shared with whatever else reads AdConfig. Absent
 * keys, non-200 responses and failures leave the earlier values in place. After parsing, a banner
 * bitmap may be loaded from the configured URL. The finally block always logs the resulting
 * configuration under the "dsAd" tag, whether or not the fetch succeeded.
 */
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

/**
 * As a Runnable, it can be handed to a thread or executor. Its run method blocks on network I/O,
 * and on Android a network call on the main thread throws a runtime exception, which lands in the
 * generic catch.
 */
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
            // The request carries projectId, a fixed "android" platform and versionName as query
            // parameters appended to AdConfig.configUrl.
            connection = (HttpURLConnection) new URL(AdConfig.configUrl + "?Projectid=" + projectId + "&Platform=android&versionName=" + versionName).openConnection();
            connection.setRequestMethod("GET");
            // The connect limit is 1.5 seconds and the read limit 3 seconds. A timeout raises
            // SocketTimeoutException, an IOException, so AdConfig keeps its current values.
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(3000);
            connection.connect();
            // Only a 200 response is parsed. Any other status skips straight to the banner check
            // and the logging.
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are rejoined with CRLF, which the JSON parser treats as whitespace, so
                    // multi-line bodies parse the same as single-line ones.
                    sb.append(line).append("\r\n");
                }
                // A body that is not a JSON object throws JSONException here. It is caught by the
                // generic handler, and nothing in AdConfig changes.
                JSONObject json = new JSONObject(sb.toString());
                if (json.has("BannerPTProbability")) {
                    // The value is a semicolon-separated list written into the array by position.
                    // For example, "60;40" sets indices 0 and 1. Extra parts beyond the array
                    // length are ignored, and missing parts leave later entries unchanged.
                    String[] parts = json.getString("BannerPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.bannerPTProbability.length) {
                            // A non-numeric part throws NumberFormatException, which ends parsing.
                            // Keys applied before it stay applied, and every later key is skipped.
                            AdConfig.bannerPTProbability[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("IsCsjAct")) {
                    // getBoolean throws JSONException if the value cannot be read as a boolean,
                    // which likewise stops the remaining keys from being applied.
                    AdConfig.csjEnabled = json.getBoolean("IsCsjAct");
                }
                if (json.has("IsYlhAct")) {
                    AdConfig.ylhEnabled = json.getBoolean("IsYlhAct");
                }
                if (json.has("IsSplashActive")) {
                    AdConfig.splashActive = json.getBoolean("IsSplashActive");
                }
                if (json.has("BannerShowProbability")) {
                    AdConfig.bannerShowProbability = json.getInt("BannerShowProbability");
                }
                if (json.has("BannerInterval")) {
                    AdConfig.bannerInterval = json.getInt("BannerInterval");
                }
                if (json.has("SplashMinInterval")) {
                    AdConfig.splashMinInterval = json.getInt("SplashMinInterval");
                }
                if (json.has("SplashForceCloseTime")) {
                    AdConfig.splashForceCloseTime = json.getInt("SplashForceCloseTime");
                }
                if (json.has("SplashPTProbability")) {
                    // This uses the same positional semicolon split as the banner list. A single
                    // value such as "100" changes only index 0.
                    String[] parts = json.getString("SplashPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.splashPTProbability.length) {
                            AdConfig.splashPTProbability[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("StaticPlaqueProbability")) {
                    AdConfig.staticPlaqueProbability = json.getInt("StaticPlaqueProbability");
                }
                if (json.has("PlaqueType")) {
                    AdConfig.plaqueType = json.getInt("PlaqueType");
                }
                if (json.has("PlaqueShowProbability")) {
                    AdConfig.plaqueShowProbability = json.getInt("PlaqueShowProbability");
                }
                if (json.has("PlaqueVideoProbability")) {
                    AdConfig.plaqueVideoProbability = json.getInt("PlaqueVideoProbability");
                }
                if (json.has("FullVideoProbability")) {
                    AdConfig.fullVideoProbability = json.getInt("FullVideoProbability");
                }
                if (json.has("PlaquePTProbability")) {
                    String[] parts = json.getString("PlaquePTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.plaquePTProbability.length) {
                            AdConfig.plaquePTProbability[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                // The "Ivideo" key fills the fullvideoPTProbability array, and the "IVideoOrder"
                // key below fills fullvideoOrder. The JSON names and field names differ, so both
                // must be changed together.
                if (json.has("IvideoPTProbability")) {
                    String[] parts = json.getString("IvideoPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.fullvideoPTProbability.length) {
                            AdConfig.fullvideoPTProbability[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("RvideoPTProbability")) {
                    String[] parts = json.getString("RvideoPTProbability").split(";");
                    for (int i = 0; i < parts.length; i++) {
                        if (i < AdConfig.rvideoPTProbability.length) {
                            AdConfig.rvideoPTProbability[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                if (json.has("PlaqueOrder")) {
                    AdConfig.plaqueOrder = json.getString("PlaqueOrder");
                }
                if (json.has("IVideoOrder")) {
                    AdConfig.fullvideoOrder = json.getString("IVideoOrder");
                }
                if (json.has("RvideoOrder")) {
                    AdConfig.rvideoOrder = json.getString("RvideoOrder");
                }
                if (json.has("StaticPlaqueSelfProbability")) {
                    AdConfig.staticPlaqueSelfProbability = json.getInt("StaticPlaqueSelfProbability");
                }
                if (json.has("StaticPlaqueSelfBeginTime")) {
                    json.getInt("StaticPlaqueSelfBeginTime");
                }
                if (json.has("BannerIdx")) {
                    AdConfig.bannerIdx = json.getInt("BannerIdx");
                }
                // "BannerInterval1" maps to selfBannerInterval, separately from the
                // "BannerInterval" key read earlier.
                if (json.has("BannerInterval1")) {
                    AdConfig.selfBannerInterval = json.getInt("BannerInterval1");
                }
                if (json.has("BannerShowTime")) {
                    AdConfig.bannerShowTime = json.getInt("BannerShowTime");
                }
                if (json.has("BannerUrl")) {
                    AdConfig.bannerUrl = json.getString("BannerUrl");
                }
                if (json.has("AdUrl")) {
                    AdConfig.adUrl = json.getString("AdUrl");
                }
            }
            // This runs even when the response was not 200, so it acts on whatever bannerIdx
            // already held. A value of 0 skips loading the bitmap.
            if (AdConfig.bannerIdx != 0) {
                AdConfig.bannerBitmap = AdConfig.loadBitmap(AdConfig.bannerUrl);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("dsManager", e.toString());
        } finally {
            // The reader and the raw stream are closed separately, each in its own try, so a
            // failure closing one does not stop the other or the logging below.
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
            Log.d("dsAd", "IsSplashActive:" + AdConfig.splashActive);
            // Each LogFormatter call takes the builder holding the current entry, its value and
            // the label that starts the next entry, and returns the builder that the following
            // step continues from. The entries are therefore chained in a fixed order.
            StringBuilder line = new StringBuilder().append("BannerPTProbability:[").append(AdConfig.bannerPTProbability[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.bannerPTProbability[1], "]", "dsAd", "BannerShowProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.bannerShowProbability, "dsAd", "BannerInterval:");
            line = LogFormatter.logAndStart(line, AdConfig.bannerInterval, "dsAd", "SplashMinInterval:");
            line = LogFormatter.logAndStart(line, AdConfig.splashMinInterval, "dsAd", "SplashForceCloseTime:");
            line = LogFormatter.logAndStart(line, AdConfig.splashForceCloseTime, "dsAd", "SplashPTProbability:[");
            // The log reads indices 0 and 1 of every probability array, so each of these arrays
            // needs at least two elements.
            line.append(AdConfig.splashPTProbability[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.splashPTProbability[1], "]", "dsAd", "StaticPlaqueProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.staticPlaqueProbability, "dsAd", "PlaqueType:");
            line = LogFormatter.logAndStart(line, AdConfig.plaqueType, "dsAd", "PlaqueShowProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.plaqueShowProbability, "dsAd", "PlaqueVideoProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.plaqueVideoProbability, "dsAd", "FullVideoProbability:");
            line = LogFormatter.logAndStart(line, AdConfig.fullVideoProbability, "dsAd", "PlaquePTProbability:[");
            line.append(AdConfig.plaquePTProbability[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.plaquePTProbability[1], "]", "dsAd", "FullvideoPTProbability:[");
            line.append(AdConfig.fullvideoPTProbability[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.fullvideoPTProbability[1], "]", "dsAd", "RvideoPTProbability:[");
            line.append(AdConfig.rvideoPTProbability[0]).append(",");
            line = LogFormatter.logWithSuffixAndStart(line, AdConfig.rvideoPTProbability[1], "]", "dsAd", "PlaqueOrder:");
            // PlaqueOrder closes the chained builder and is logged directly. The two order entries
            // after it are logged independently, each with a fresh start.
            Log.d("dsAd", line.append(AdConfig.plaqueOrder).toString());
            Log.d("dsAd", "FullvideoOrder:" + AdConfig.fullvideoOrder);
            LogFormatter.logValue(new StringBuilder().append("RvideoOrder:"), AdConfig.rvideoOrder, "dsAd");
        }
    }
}
