/*
 * Robolectric tests of DeviceInfo: the order in which the unique id is found, the MAC address
 * format, the version code, request ids and the permission-gated subscriber id.
 */
package com.cocos.analytics.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * resolveUniqueId keeps its result in a static field; resetting that field makes the next call
     * work the id out again.
     */
    @Before
    public void forgetTheCachedId() {
        ReflectionHelpers.setStaticField(DeviceInfo.class, "uniqueId", "");
    }

    @Test
    public void theUniqueIdIsTheStoredOneElseAndroidIdElseANewHashThatIsStored() {
        Settings.System.putString(context.getContentResolver(), "android_id", "android-id-1");
        new Preferences(context).putString("_UniqueID", "stored-id");
        // A stored id wins even though android_id is set.
        assertEquals("stored-id", DeviceInfo.resolveUniqueId(context));

        forgetTheCachedId();
        new Preferences(context).putString("_UniqueID", "");
        assertEquals("android-id-1", DeviceInfo.resolveUniqueId(context));

        forgetTheCachedId();
        Settings.System.putString(context.getContentResolver(), "android_id", null);
        // With no android_id and no active network, the MAC is empty and the id falls back to a
        // 32-hex-character hash.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("", DeviceInfo.readMacAddress(context));
        String id = DeviceInfo.resolveUniqueId(context);
        assertTrue(id.matches("[0-9a-f]{32}"));
        forgetTheCachedId();
        // The hash was stored, so with the cache cleared the same id comes back.
        assertEquals(id, DeviceInfo.resolveUniqueId(context));
    }

    @Test
    public void theMacAddressIsEmptyOrInHexPairs() {
        // The address is either empty or uppercase hex pairs joined by colons, such as 0A:1B.
        assertTrue(DeviceInfo.readMacAddress(context).matches("|([0-9A-F]{2}:)*[0-9A-F]{2}"));
    }

    @Test
    public void versionCodeRequestIdsAndSubscriberId() {
        assertEquals(1, DeviceInfo.getVersionCode(context));
        // A null context gives -1 instead of failing.
        assertEquals(-1, DeviceInfo.getVersionCode(null));

        String first = DeviceInfo.generateRequestId(context);
        String second = DeviceInfo.generateRequestId(context);
        assertNotEquals(first, second);
        // Each call makes a new id, and getRequestId returns the latest one.
        assertEquals(second, DeviceInfo.getRequestId());

        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        // Without READ_PHONE_STATE the id is empty; after the permission is granted, the value set
        // on the shadow comes back.
        assertEquals("", DeviceInfo.getSubscriberId(context));
        shadowOf(context).grantPermissions("android.permission.READ_PHONE_STATE");
        assertEquals("460001234567890", DeviceInfo.getSubscriberId(context));
    }
}
