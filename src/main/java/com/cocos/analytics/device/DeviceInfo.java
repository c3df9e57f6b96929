/*
 * Keeps device and app identity values for analytics in static fields. Most strings are set and
 * read through plain accessors and start empty, while the unique ID, version code and request ID
 * are derived from an Android Context and cached for the life of the process. resolveUniqueId
 * falls back through stored preferences, the android_id setting and readMacAddress. readMacAddress
 * finds the local IPv4 address with findLocalIp and formats the hardware address of the interface
 * that holds it.
 */
package com.cocos.analytics.device;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {
    /**
     * Last ID made by generateRequestId; getRequestId returns it, and it stays empty until the
     * first call.
     */
    private static String requestId = "";
    /**
     * Mixed into each request ID hash, so two calls with otherwise equal inputs still hash
     * different text.
     */
    private static long requestCounter = 0;

    /**
     * -1 marks a version code not yet read; getVersionCode replaces it on the first successful
     * lookup.
     */
    private static int cachedVersionCode = -1;
    /**
     * Once non-empty, resolveUniqueId returns it at once without reading preferences or settings
     * again.
     */
    private static String uniqueId = "";
    private static String appId = "";
    private static String channel = "";
    private static String sdkVersion = "";
    private static String appVersion = "";
    private static String macAddress = "";
    private static String ipAddress = "";
    private static String networkType = "";
    private static String osVersion = "";

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVer) {
        appVersion = appVer;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static String getRequestId() {
        return requestId;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(String version) {
        osVersion = version;
    }

    public static String getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(String nettype) {
        networkType = nettype;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    public static void setMacAddress(String address) {
        macAddress = address;
    }

    public static String getIpAddress() {
        return ipAddress;
    }

    public static void setIpAddress(String ip) {
        ipAddress = ip;
    }

    public static String getEmptyString() {
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the cached unique ID, else the stored one, else the android_id setting,
     * else the MAC address, else a newly generated hash that is stored for later calls.
     */
    public static String resolveUniqueId(Context context) {
        if (uniqueId.length() > 0) {
            return uniqueId;
        }

        // Only the generated hash below is written to this preference, so an ID taken from
        // android_id or the MAC address is looked up again in each new process.
        uniqueId = new Preferences(context).getString("_UniqueID", "");

        if (uniqueId.length() > 0) {
            return uniqueId;
        } else {
            uniqueId = Settings.System.getString(context.getContentResolver(), "android_id");

            // Settings can return null, so null and empty both fall through; uniqueId is
            // overwritten on the next branch either way.
            if (uniqueId != null && uniqueId.length() > 0) {
                return uniqueId;
            } else {
                // readMacAddress returns empty on any failure and never null, so the length check
                // cannot throw.
                uniqueId = readMacAddress(context);
                if (uniqueId.length() > 0) {
                    return uniqueId;
                } else {
                    // pick a random number for the unique id and store in shared prefs
                    uniqueId = Utils.hash(SystemInfo.getContextInfo(context) + SystemInfo.getSystemInfo() + Math.random());
                    // Stored so that later processes find this ID in preferences instead of
                    // generating a new random one.
                    new Preferences(context).putString("_UniqueID", uniqueId);
                    return uniqueId;
                }
            }
        }
    }

    /**
     * Returns -1 for a null context or a failed package lookup; otherwise it returns this app's
     * package versionCode, read once.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            Logger.logWarning("context is null");
            return -1;
        } else {
            // A failed lookup leaves the sentinel in place, so the next call tries again; a null
            // context never touches the cache.
            if (cachedVersionCode == -1) {
                try {
                    cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            return cachedVersionCode;
        }
    }

    public static String generateRequestId(Context context) {
        // Hashes context info, system info, a random number and the counter. The result also
        // replaces requestId, so a later getRequestId returns this same value.
        requestId = Utils.hash(SystemInfo.getContextInfo(context) + SystemInfo.getSystemInfo() + Math.random() + String.valueOf(requestCounter));
        requestCounter += 1L;
        return requestId;
    }


    /**
     * Returns empty when READ_PHONE_STATE is not granted, when TelephonyManager gives null, or
     * when the call throws a RuntimeException.
     */
    public static String getSubscriberId(Context context) {
        String subscriberId = "";

        try {
            if (Utils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String id = telephonyManager.getSubscriberId();
                if (id != null) {
                    subscriberId = id;
                }
            }
        } catch (RuntimeException ignored) {
        }

        return subscriberId;
    }

    /**
     * Formats each byte as two upper-case hex digits joined by colons; for example, bytes 0x0A and
     * 0xFF give 0A:FF. Returns empty when the interface has no hardware address or when any step
     * throws.
     */
    public static String readMacAddress(Context context) {
        String result = "";
        StringBuilder builder = new StringBuilder();

        try {
            String localIP = findLocalIp(context);
            // When no interface holds the address, getByInetAddress returns null, and the
            // resulting exception is caught below, leaving the result empty.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(localIP));
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null) {
                return "";
            }

            for (byte aByte : hardwareAddress) {
                builder.append(String.format("%02X:", aByte));
            }

            // Drops the colon left after the last byte; the guard skips this for a zero-length
            // address.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the device's IPv4 address as text for a connected mobile, Wi-Fi or Ethernet network.
     * Returns null when there is no connected active network, when the type is another one, or
     * when the mobile scan finds no address.
     */
    private static String findLocalIp(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // mobile
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Takes the first non-loopback IPv4 address on any interface, not only on the
                    // cellular one.
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                    while(interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                        while(addresses.hasMoreElements()) {
                            InetAddress address = addresses.nextElement();
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                return address.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            // Wi-Fi
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ip = wifiInfo.getIpAddress();
                return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >>> 24);
            // Ethernet
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return findIpv4Address();
            }
        }

        return null;
    }

    private static String findIpv4Address() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while(interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while(addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }

        return "0.0.0.0";
    }
}
