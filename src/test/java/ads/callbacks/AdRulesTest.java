/*
 * Robolectric tests of how the ad rules are applied: which remote config keys reach AdConfig, how
 * a platform is chosen from its share and then from the configured order, and how readiness checks
 * start loading and expire a YLH reward video.
 */
package ads.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysarix.game.RunningGame;
import com.tallalia.dsad.DsAd;
import com.tallalia.dsad.DsAdTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theRemoteConfigSetsOnlyTheKeysItHasAndNoConfigKeepsThemAll() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("config"));
        // Only three keys are given, with the share as a string; the preset values below make each
        // change or non-change visible.
        Files.writeString(data.resolve("config/partial.json"), "{\"PlaqueType\": 1, \"PlaquePTProbability\": \"30\", \"RvideoOrder\": \"ylh\"}");
        try (BackendServer server = new BackendServer(data)) {
            AdConfig.configUrl = server.url() + "/game/api/getadinfo";
            AdConfig.plaqueType = 3;
            AdConfig.plaquePTProbability = new int[]{50, 100};
            AdConfig.fullVideoProbability = 77;
            new AdConfigFetcher("partial", "1.0").run();
            assertEquals(1, AdConfig.plaqueType);
            // The string "30" becomes the first share, and the second entry keeps its 100.
            assertArrayEquals(new int[]{30, 100}, AdConfig.plaquePTProbability);
            assertEquals("ylh", AdConfig.rvideoOrder);
            // FullVideoProbability is absent from the reply, so the preset 77 stays.
            assertEquals(77, AdConfig.fullVideoProbability);

            // A fetch that gets no config leaves every value alone, including the logged
            // RvideoOrder.
            new AdConfigFetcher("unknown", "1.0").run();
            assertEquals(1, AdConfig.plaqueType);
            assertTrue(RunningGame.logged("RvideoOrder:ylh"));
        }
    }

    @Test
    public void thePlatformIsPickedByItsShareThenByTheConfiguredOrder() throws Exception {
        DsAdManager manager = RunningGame.startWithAdsLoaded();
        // This keeps the self-promotion plaque out, so only CSJ and YLH compete.
        AdConfig.staticPlaqueSelfProbability = 0;
        ShadowLog.clear();
        AdConfig.plaquePTProbability = new int[]{-1, 100}; // YLH
        assertTrue(manager.openPlaque());
        assertEquals(List.of("ylh_plaque: opened"), DsAdTest.shown());

        AdConfig.plaquePTProbability = new int[]{-1, -1}; // no share: PlaqueOrder "csj;ylh"
        assertTrue(manager.openPlaque());
        assertEquals(List.of("csj_plaque: show"), DsAdTest.shown());
        // With CSJ not ready, the same order moves on to YLH.
        manager.csjPlaqueReady = false;
        assertTrue(manager.openPlaque());
        assertEquals(List.of("ylh_plaque: opened"), DsAdTest.shown());

        AdConfig.fullvideoPTProbability = new int[]{-1, -1}; // no share: IVideoOrder "ylh;csj"
        assertTrue(manager.openFullvideo(null));
        assertEquals(List.of("ylh_ivideo: opened"), DsAdTest.shown());

        // No platform and no self-promotion plaque is ready, so openPlaque fails and logs it.
        manager.csjPlaqueReady = false;
        manager.ylhPlaqueReady = false;
        manager.plaqueReady = false;
        assertFalse(manager.openPlaque());
        assertTrue(RunningGame.logged("_openPlaqueNotReady"));
    }

    @Test
    public void readyChecksLoadWhatIsMissingAndAYlhVideoExpiresOrIsUsedOnce() throws Exception {
        RunningGame.start();
        DsAdManager manager = DsAd.single.dsadManager;
        // Right after start nothing is loaded yet; these checks are expected to start the missing
        // loads, which finish once the main thread runs.
        assertFalse(manager.isFullvideoReady());
        assertFalse(DsAd.single.isVideoReady());
        RunningGame.idle();
        assertTrue(manager.isFullvideoReady() && manager.csjRewardReady && manager.isYlhRewardReady());

        manager.csjPlaqueReady = false;
        manager.ylhPlaqueReady = false;
        assertTrue(DsAd.single.isPlaqueReady()); // a full-screen video stands in
        manager.plaqueReady = true;
        assertTrue(manager.isPlaqueReady());

        // After 30 minutes the YLH reward video counts as expired; the check reloads it, and
        // showing it once makes it unready again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        assertFalse(manager.isYlhRewardReady());
        RunningGame.idle();
        assertTrue(manager.isYlhRewardReady());
        manager.ylhRewardAd.showAD();
        assertFalse(manager.isYlhRewardReady());
    }
}
