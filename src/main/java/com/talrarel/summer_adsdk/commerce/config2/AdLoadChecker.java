/*
 * Decides whether an ad position may load by running an AdConfig through a fixed chain of checks:
 * open switch, client version range, new or updated user, install-day ranges, country allow list,
 * country block list, daily show cap, minimum interval and allowed hours. The first check that
 * fails returns false. When all pass, canLoad records a show in the position's AdStatus row, and
 * the daily cap and interval checks read that record on later calls. Install facts come from
 * InstallInfo, and the client version is read once when the singleton is built.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sm.util.CountryUtils;
import com.sm.util.PackageInfoUtils;
import com.sm.util.AppLogger;
import com.talrarel.summer_adsdk.commerce.AdsManager;
import com.talrarel.summer_adsdk.commerce.cache.PositionDao;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 根据广告配置检查广告是否可以加载
 */

public class AdLoadChecker {

    private static volatile AdLoadChecker instance;
    private Context appContext;
    private String versionName;
    private int versionCode;

    /**
     * Lazily creates one shared checker using double-checked locking on the volatile field; the
     * context from the first call fixes the version values for the rest of the process.
     */
    public static AdLoadChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdLoadChecker(context);
                }
            }
        }
        return instance;
    }

    private AdLoadChecker(Context context) {
        this.appContext = context.getApplicationContext();
        versionName = PackageInfoUtils.getVersionName(context, context.getPackageName());
        versionCode = PackageInfoUtils.getVersionCode(context, context.getPackageName());
    }

    /**
     * A call that returns true counts as a show: it raises today's count and moves the last show
     * time. A caller that checks twice before one display therefore uses up two shows.
     */
    public boolean canLoad(AdConfig config) {
        AppLogger.infoLog("SmAd", " check to load ad config: " + config);
        if (config == null) {
            AppLogger.infoLog("SmAd", " can not load ad: config is null");
            return false;
        }
        if (config.getIsOpen() != null && !config.getIsOpen()) {
            AppLogger.infoLog("SmAd", " can not load ad: ad is close: " + config);
            return false;
        }
        if (!checkVersion(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check client version failed: " + config);
            return false;
        }

        if (!checkNewUserFlag(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check new user flag failed: " + config);
            return false;
        }
        if (!checkInstallDays(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check install days failed: " + config);
            return false;
        }
        if (!checkCountry(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check country failed: " + config);
            return false;
        }
        if (!checkShieldingCountry(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check shielding country failed: " + config);
            return false;
        }
        if (!checkDailyMaxShowCount(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check daily max show count failed: " + config);
            return false;
        }
        if (!checkShowIntervalTime(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check show interval time failed: " + config);
            return false;
        }
        if (!checkRequestTimeAllowed(config)) {
            AppLogger.infoLog("SmAd", " can not load ad: check request time allowed failed: " + config);
            return false;
        }
        recordShow(config, appContext);
        AppLogger.infoLog("SmAd", " can load ad: " + config);
        return true;
    }

    /**
     * The daily cap and interval checks depend on this write; a missing key or a null row from
     * getOrCreate skips recording without error.
     */
    private static void recordShow(AdConfig config, Context context) {
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.getConfigKey())) {
            return;
        }

        PositionDao positionDao = new PositionDao(context);
        AdStatus position = positionDao.getOrCreate(config.getConfigKey());
        if (position == null) {
            return;
        }

        position.setLastShowTime(System.currentTimeMillis());
        // The count restarts at 1 whenever the stored first show time is missing or falls on an
        // earlier day, so it covers only the current local day. For example, a count of 2 from
        // yesterday becomes 1 today, and a count of 2 from this morning becomes 3.
        if (position.getFirstShowTime() == null || position.getShowCount() == null
                || !DateUtils.isToday(position.getFirstShowTime())) {
            position.setFirstShowTime(System.currentTimeMillis());
            position.setShowCount(1);
        } else {
            position.setShowCount(position.getShowCount() + 1);
        }
        positionDao.update(position);
    }

    /**
     * Both bounds are inclusive, and each may be null on its own: with start 100 and end 120,
     * version codes 100 through 120 pass and 121 fails.
     */
    private boolean checkVersion(AdConfig config) {
        if (config.getVersionCodeStart() != null
                && versionCode < config.getVersionCodeStart()) {
            return false;
        }
        if (config.getVersionCodeEnd() != null
                && versionCode > config.getVersionCodeEnd()) {
            return false;
        }
        return true;
    }

    private boolean checkNewUserFlag(AdConfig config) {
        if (config.getNewUserFlag() == null) {
            return true;
        }
        // Values other than 0, 1 and 2 fail, so an unknown flag from the remote config blocks the
        // ad. The new and updated tests compare InstallInfo's first recorded version code with the
        // current one.
        switch (config.getNewUserFlag()) {
            case 0:
                AppLogger.infoLog("SmAd", " checkNewUserFlag:  new and update is ok");
                return true;
            case 1:
                AppLogger.infoLog("SmAd", " checkNewUserFlag: just new user");
                AppLogger.infoLog("SmAd", " checkNewUserFlag: install version code = " + InstallInfo.getInstance(appContext).getInstallVersionCode());
                return InstallInfo.getInstance(appContext).isNewUser();
            case 2:
                AppLogger.infoLog("SmAd", " checkNewUserFlag: just update user");
                AppLogger.infoLog("SmAd", " checkNewUserFlag: install version code = " + InstallInfo.getInstance(appContext).getInstallVersionCode());
                return InstallInfo.getInstance(appContext).isUpdatedUser();
            default:
                return false;
        }
    }

    private boolean checkInstallDays(AdConfig config) {
        AppLogger.infoLog("SmAd", " checkInstallDays: require install days: " + config.getInstallDays());
        if (TextUtils.isEmpty(config.getInstallDays())) {
            return true;
        }
        // Installed days are whole days since InstallInfo first stored its values, truncated, so
        // 47 hours counts as 1.
        int installedDays = InstallInfo.getInstance(appContext).getInstalledDays();
        AppLogger.infoLog("SmAd", " checkInstallDays: installed days = " + installedDays);
        // A value made only of semicolons splits into no entries, and that passes the check.
        List<String> installDaysFilters = Arrays.asList(config.getInstallDays().split(";"));
        if (installDaysFilters.isEmpty()) {
            return true;
        }
        boolean installDaysEnable = false;
        // Entries without exactly two comma parts are skipped. A bound that is not a number throws
        // and ends the loop with the result still false, because a match would already have broken
        // out. For "0,3;7,30", 5 days fails and 10 days passes.
        try {
            for (String installDaysFilter : installDaysFilters) {
                String[] daysRange = installDaysFilter.split(",");
                if (daysRange.length == 2) {
                    if ((installedDays >= Integer.parseInt(daysRange[0]))
                            && (installedDays <= Integer.parseInt(daysRange[1]))) {
                        installDaysEnable = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installDaysEnable;
    }

    private boolean checkCountry(AdConfig config) {
        String adInCountry = config.getCountry();
        if (TextUtils.isEmpty(adInCountry)) {
            return true;
        }
        // Upper-casing makes the config case-insensitive. The ALL test is a substring match, so it
        // passes if ALL appears anywhere in the value.
        adInCountry = adInCountry.toUpperCase();
        AppLogger.infoLog("SmAd", " checkCountry: config is " + adInCountry);
        if (adInCountry.contains("ALL")) {
            return true;
        }
        String localCountry = CountryUtils.getCountryCode(appContext).toUpperCase();
        AppLogger.infoLog("SmAd", " checkCountry: local is " + localCountry);
        // An unknown local country passes instead of blocking.
        if (TextUtils.isEmpty(localCountry)) {
            return true;
        }
        // Entries are not trimmed, so "US, GB" matches US but not GB.
        List<String> whiteList = Arrays.asList(adInCountry.split(","));
        return whiteList.contains(localCountry);
    }

    private boolean checkShieldingCountry(AdConfig config) {
        String adInCountry = config.getShieldingCountry();
        if (TextUtils.isEmpty(adInCountry)) {
            return true;
        }
        adInCountry = adInCountry.toUpperCase();
        AppLogger.infoLog("SmAd", " checkShieldingCountry: config is " + adInCountry);

        String localCountry = CountryUtils.getCountryCode(appContext).toUpperCase();
        AppLogger.infoLog("SmAd", " checkShieldingCountry: local is " + localCountry);
        if (TextUtils.isEmpty(localCountry)) {
            return true;
        }
        List<String> blockList = Arrays.asList(adInCountry.split(","));
        // A hit on the block list fails the check; unlike the allow list, there is no ALL
        // shortcut.
        return !blockList.contains(localCountry);
    }

    private boolean checkDailyMaxShowCount(AdConfig config) {
        AppLogger.infoLog("SmAd", " checkDailyMaxShowCount: config.getDailyMaxShowCount() =  " + config.getDailyMaxShowCount());
        // A null, zero or negative cap means there is no daily limit.
        if (config.getDailyMaxShowCount() == null || config.getDailyMaxShowCount() <= 0) {
            return true;
        }

        PositionDao positionDao = new PositionDao(appContext);
        AdStatus position = positionDao.getOrCreate(config.getConfigKey());
        if (position == null) {
            return true;
        }
        AppLogger.infoLog("SmAd", " checkDailyMaxShowCount: fist show time of last day = " + position.getFirstShowTime());
        AppLogger.infoLog("SmAd", " checkDailyMaxShowCount: current show count = " + position.getShowCount());
        // A row with no first show time, or with one from an earlier day, passes as the first show
        // today.
        if (position.getFirstShowTime() != null && position.getShowCount() != null
                && DateUtils.isToday(position.getFirstShowTime())) {
            // With a cap of 3, counts 0, 1 and 2 pass. The call that passes at 2 raises the count
            // to 3 through recordShow, so the next check fails until the day changes.
            if (position.getShowCount() < config.getDailyMaxShowCount()) {
                AppLogger.infoLog("SmAd", " checkDailyMaxShowCount: today show count < daily max show count");
                return true;
            } else {
                return false;
            }
        }
        AppLogger.infoLog("SmAd", " checkDailyMaxShowCount: first show today");
        return true;
    }

    private boolean checkShowIntervalTime(AdConfig config) {
        AppLogger.infoLog("SmAd", " checkShowIntervalTime: config.getShowIntervalTime() =  " + config.getShowIntervalTime());
        // A null, zero or negative interval means no spacing between shows is enforced.
        if (config.getShowIntervalTime() == null || config.getShowIntervalTime() <= 0) {
            return true;
        }

        PositionDao positionDao = new PositionDao(appContext);
        AdStatus position = positionDao.getOrCreate(config.getConfigKey());
        if (position == null) {
            return true;
        }
        AppLogger.infoLog("SmAd", " checkShowIntervalTime: last show time = " + position.getLastShowTime());
        if (position.getLastShowTime() == null) {
            return true;
        }
        AppLogger.infoLog("SmAd", " checkShowIntervalTime: current time = " + System.currentTimeMillis());
        // Elapsed time is truncated to whole minutes, and Math.abs treats a clock set backwards as
        // elapsed time. With an interval of 5, a show 5 min 59 s ago gives 5, which fails because
        // the test is strictly greater, while 6 minutes passes.
        long intervalTime = Math.abs(System.currentTimeMillis() - position.getLastShowTime()) / 60 / 1000;
        AppLogger.infoLog("SmAd", " checkShowIntervalTime: interval minutes = " + intervalTime);
        if (intervalTime > config.getShowIntervalTime()) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean checkRequestTimeAllowed(AdConfig config) {
        String timeAllowed = config.getRequestTimeAllowed();
        AppLogger.infoLog("SmAd", " request time allowed: " + timeAllowed);
        if (TextUtils.isEmpty(timeAllowed)) {
            return true;
        }
        // Hours from Calendar.HOUR_OF_DAY (0 to 23, device time zone) are matched against
        // inclusive ranges: "0,8;11,13" passes at 8:59 and 13:30 but fails at 9:00 and 14:00.
        List<String> timeRanges = Arrays.asList(timeAllowed.split(";"));
        if (timeRanges.isEmpty()) {
            return true;
        }

        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        AppLogger.infoLog("SmAd", " current hour of day: " + hour);

        boolean timeInEnable = false;
        try {
            // As with install days, malformed pairs are skipped and a bound that is not a number
            // stops the scan with false.
            for (String timeRange : timeRanges) {
                String[] range = timeRange.split(",");
                if (range.length == 2) {
                    if (hour >= Integer.parseInt(range[0]) && hour <= Integer.parseInt(range[1])) {
                        timeInEnable = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInEnable;
    }

}
