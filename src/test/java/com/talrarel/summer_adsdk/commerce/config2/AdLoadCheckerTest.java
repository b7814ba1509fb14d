/*
 * Robolectric tests for AdLoadChecker.canLoad. Each case parses an AdConfig from JSON and checks
 * it against the installed version, the install record, the SIM country, the recorded shows and
 * the hour of day. Most cases use a fresh config key so show counts don't carry over; the count
 * and interval cases reuse one key on purpose.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.sm.stormplane.TestSupport;
import com.sm.util.PackageInfoUtils;
import com.talrarel.summer_adsdk.commerce.cache.PositionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoadCheckerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Suffix for fresh keys: the first call uses "ad_control_1", the next "ad_control_2".
     */
    private int key;

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitWorker();
        // Moves Robolectric's SystemClock to the wall-clock time before each test.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Each call checks a fresh control row, so recorded shows of one case don't reach another. */
    private boolean canLoad(String json) {
        return canLoad("ad_control_" + (++key), json);
    }

    private boolean canLoad(String configKey, String json) {
        return AdLoadChecker.getInstance(ctx).canLoad(AdConfig.parse(configKey, json));
    }

    /** Open flag, version range, new/updated user and install days, each refusing and passing. */
    @Test
    public void userRules() {
        // A null config is refused.
        assertFalse(AdLoadChecker.getInstance(ctx).canLoad(null));
        assertFalse(canLoad("{\"is_open\":false}"));
        assertTrue(canLoad("{\"is_open\":true}"));
        // With the installed version code vc, a start of vc+1 or an end of vc-1 refuses, while
        // start and end both equal to vc pass, so both bounds include vc.
        int vc = PackageInfoUtils.getVersionCode(ctx, ctx.getPackageName());
        assertFalse(canLoad("{\"version_code_start\":" + (vc + 1) + "}"));
        assertFalse(canLoad("{\"version_code_end\":" + (vc - 1) + "}"));
        assertTrue(canLoad("{\"version_code_start\":" + vc + ",\"version_code_end\":" + vc + "}"));
        // On a fresh install, new-user flag 1 passes and flags 2 and 3 refuse.
        assertTrue(canLoad("{\"new_user_flag\":1}"));
        assertFalse(canLoad("{\"new_user_flag\":2}"));
        assertFalse(canLoad("{\"new_user_flag\":3}"));
        // Install day 0 lies in "0,0" but not in "1,30".
        assertTrue(canLoad("{\"install_days\":\"0,0\"}"));
        assertFalse(canLoad("{\"install_days\":\"1,30\"}"));
        InstallInfo install = InstallInfo.getInstance(ctx);
        // Records an install from an older version made 10 days ago, so the user now counts as
        // updated.
        install.getCache().putIntAndCommit("PK_INSTALL_APP_VERSION_CODE", vc - 1);
        install.getCache().putLongAndCommit("PK_INSTALL_TIME_INTERVAL", System.currentTimeMillis() - 10 * 86400000L);
        // Now flag 2 passes and flag 1 refuses.
        assertTrue(canLoad("{\"new_user_flag\":2}"));
        assertFalse(canLoad("{\"new_user_flag\":1}"));
        // Ranges are split on ";": day 10 lies in 7..30, but in neither 0..3 nor 11..30.
        assertTrue(canLoad("{\"install_days\":\"0,3;7,30\"}"));
        assertFalse(canLoad("{\"install_days\":\"0,3;11,30\"}"));
    }

    /** Allowed countries and blocked countries against the SIM country. */
    @Test
    public void countryRules() {
        // SIM country "cn"; the cases below show that the match ignores case.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        assertTrue(canLoad("{\"country\":\"us,cn\"}"));
        // "ALL" lets every country through.
        assertTrue(canLoad("{\"country\":\"ALL\"}"));
        assertFalse(canLoad("{\"country\":\"US,FR\"}"));
        // A blocked list that contains CN refuses; one that lacks it passes.
        assertFalse(canLoad("{\"shielding_country\":\"fr,CN\"}"));
        assertTrue(canLoad("{\"shielding_country\":\"FR\"}"));
    }

    /** Daily show count and interval count the passing checks of the same placement. */
    @Test
    public void countAndIntervalRules() {
        String daily = "{\"daily_max_show_count\":2}";
        // The same key each time, so every passing check counts toward the limit; the third check
        // goes over 2 and is refused.
        assertTrue(canLoad("ad_control_daily", daily));
        assertTrue(canLoad("ad_control_daily", daily));
        assertFalse(canLoad("ad_control_daily", daily));
        String interval = "{\"show_interval_time\":5}";
        assertTrue(canLoad("ad_control_gap", interval));
        // A second check straight after the first falls inside the 5-unit interval.
        assertFalse(canLoad("ad_control_gap", interval));
        PositionDao dao = new PositionDao(ctx);
        AdStatus status = dao.findByPosition("ad_control_gap");
        // Moving the last show 6 minutes back puts it past the interval, so the next check passes.
        status.setLastShowTime(System.currentTimeMillis() - 6 * 60000L);
        dao.update(status);
        assertTrue(canLoad("ad_control_gap", interval));
    }

    /** Request hours pass inside an allowed range and refuse outside all of them. */
    @Test
    public void hoursRule() {
        // The next hour, wrapping 23 to 0, so the range "next,next" never contains the current
        // hour.
        int next = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24;
        // Adding "0,23" covers every hour, so one allowed range is enough to pass.
        assertTrue(canLoad("{\"request_time_allowed\":\"" + next + "," + next + ";0,23\"}"));
        assertFalse(canLoad("{\"request_time_allowed\":\"" + next + "," + next + "\"}"));
    }
}
