/*
 * Drives the SDK's backend traffic by launching the game against BackendStub, then inspects what
 * the stub recorded and the SDK state that results. The tests cover the ad config parse, the
 * manifest-less config, the launch report and game UUID, and the event and error reports. Each
 * test runs in a fresh Robolectric application, and launchGame restarts the stub. The helpers read
 * the stub's raw bodies (last) or the parsed config (units).
 */
package com.zalvaza.sdk.http;

import static com.zalvaza.stubs.BackendStub.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.ads.AdManager;
import com.zalvaza.sdk.model.AdConfig;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.stubs.BackendStub;
import com.zalvaza.testing.AppTestSupport;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The backend jobs, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Parses the newest body the stub recorded for path as a form. Pairs split on '&' and each
     * pair only at its first '=', so "info=a=b,c=d" keeps "a=b,c=d" as the value. No URL decoding
     * is done, and a later duplicate key overwrites an earlier one. An empty record list makes
     * get(-1) throw, and a pair without '=' makes substring throw.
     */
    static Map<String, String> last(String path) {
        List<String> list = received(path);
        Map<String, String> fields = new HashMap<>();
        for (String pair : list.get(list.size() - 1).split("&")) {
            fields.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return fields;
    }

    /**
     * Keeps the config's own order of units and filters by ad type, so the order asserted below is
     * the order the SDK stored after parsing.
     */
    static List<String> units(AdConfig config, AdType type) {
        List<String> ids = new ArrayList<>();
        for (AdInfo info : config.adUnits) {
            if (info.adType == type) {
                ids.add(info.adUnitId);
            }
        }
        return ids;
    }

    @Test
    public void configIsFetchedAndEachAdKindParsed() {
        AppTestSupport.launchGame();
        // The config request must carry the app id and channel that the launched game's
        // configuration supplies.
        assertEquals("zs_app_id_local", last("/api/ad_config/index").get("app_id"));
        assertEquals("local", last("/api/ad_config/index").get("channel"));

        // The parsed config is read back from the AdManager singleton after launchGame, which
        // waits for the SDK load result.
        AdConfig config = AdManager.getInstance().config;
        assertEquals("a_topon_app_local", config.topOnAppId);
        assertEquals("topon_key_local", config.topOnAppKey);
        // Units by eCPM, highest first.
        assertEquals(List.of("nofill_banner", "banner_1", "banner_2"), units(config, AdType.BANNER));
        assertEquals(List.of("nofill_interstitial", "interstitial_1", "interstitial_2"), units(config, AdType.INTERSTITIAL));
        assertEquals(List.of("nofill_reward", "reward_1", "reward_2"), units(config, AdType.REWARDED_VIDEO));
        assertEquals(List.of("nofill_native", "native_1", "native_2"), units(config, AdType.NATIVE));
        assertEquals(List.of("nofill_splash", "splash_1"), units(config, AdType.SPLASH));
        // Only TopOn is listed for rewarded ads, although several unit types are parsed.
        assertEquals(Collections.singletonList(AdPlatform.TopOn), config.rewardAds);
        assertEquals(0, ZSSdk.sdk.reportConfig.reportMode);
        assertEquals("ali_key_local", ZSSdk.sdk.aliSecurityKey);
        // TopOn must be initialized from the fetched app id and key, not only parsed.
        assertTrue(AdManager.getInstance().topOnManager.initialized);
    }

    @Test
    public void configValuesStayWhereTheManifestLacksTheirKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("OTHER_KEY", "x");
        // This replaces the package's whole meta-data bundle with one holding only an unrelated
        // key, so none of the keys the SDK reads from the manifest exist.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ZSConfig config = new ZSConfig.Builder().build();
        config.setAppId("zs_app_id_given");
        config.setChannel("given");

        // The SDK starts with the given values: it fetches the ad config with them.
        ZSSdk.initSdk(app, config);
        // The fetch happens off the test thread, so this polls. It matches on the raw recorded
        // body text because other config requests may also be in the list.
        AppTestSupport.await(() -> received("/api/ad_config/index").stream()
                .anyMatch(fields -> fields.contains("app_id=zs_app_id_given") && fields.contains("channel=given")));
    }

    @Test
    public void launchReportLogsInAndGameGetsUuid() {
        AppTestSupport.launchGame();
        // The game UUID is set asynchronously after the launch report, so this waits until it is
        // non-empty before reading /rl.
        AppTestSupport.await(() -> !TextUtils.isEmpty(ZSSdk.sdk.gameUuid));
        Map<String, String> launch = last("/rl");
        String deviceId = null;
        // Takes the first of these keys the launch report actually carries, in this priority. A
        // present empty string counts as found, and if none is present deviceId stays null and the
        // name becomes "app:null".
        for (String key : new String[]{"imei", "oaid", "android_id", "mac", "clientUuid"}) {
            if (deviceId == null) {
                deviceId = launch.get(key);
            }
        }
        // Builds a name-based (MD5, version 3) UUID from "<app>:<deviceId>" in UTF-8, which the
        // SDK's gameUuid must equal. For example, app "local_game" with android_id "abc" hashes
        // "local_game:abc".
        String uuid = UUID.nameUUIDFromBytes((launch.get("app") + ":" + deviceId).getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(uuid, ZSSdk.sdk.gameUuid);

        ZBSdk.onSdkLoginResult();
        // The login result reaches the game as a JavaScript string evaluated through the Cocos
        // bridge, with the UUID in double quotes.
        AppTestSupport.await(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains("zsCall.onSdkLoginResult(\"" + uuid + "\");"));
    }

    @Test
    public void reportEventAndErrorReachBackendWithFields() {
        AppTestSupport.launchGame();
        AppTestSupport.await(() -> !TextUtils.isEmpty(ZSSdk.sdk.gameUuid));
        String uuid = ZSSdk.sdk.gameUuid;
        ZBSdk.reportEvent("{\"level\":\"3\"}");
        ZBSdk.reportError("tag1", "msg1");
        // The event goes to /report and the error to the root path; the wait is for both, since
        // they are sent independently.
        AppTestSupport.await(() -> !received("/report").isEmpty() && !received("/").isEmpty());

        Map<String, String> event = last("/report");
        assertEquals("local_game", event.get("app"));
        assertEquals("local", event.get("channel"));
        assertEquals(uuid, event.get("gameUuid"));
        assertEquals("3", event.get("level"));

        // Empty params: no throw, and the report still goes out with the login fields alone.
        int reports = received("/report").size();
        ZBSdk.reportEvent("");
        AppTestSupport.await(() -> received("/report").size() > reports);
        assertEquals(uuid, last("/report").get("gameUuid"));
        assertNull(last("/report").get("level"));

        Map<String, String> error = last("/");
        assertEquals("Eventalarm.report", error.get("s"));
        assertEquals("tag1", error.get("title"));
        // The info field is one comma-joined string; last() still parses it because it contains no
        // '&' and only the first '=' splits. sdkVersion is empty here.
        assertEquals("appName=local_game,channel=local,sdkVersion=,uuid=" + uuid + ",info=msg1", error.get("info"));
    }
}
