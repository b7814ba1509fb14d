package com.sm.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtils {

    /**
     * Returns the upper-case country code of the SIM, or of the current locale if the SIM has none.
     */
    public static String getCountryCode(Context context) {
        // The result is null if an exception occurs, or empty if neither the SIM nor the locale
        // gives a country.
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
            }
            if (TextUtils.isEmpty(code)) {
                code = context.getResources().getConfiguration().locale.getCountry();
            }
            // Locale.US keeps upper-casing independent of the device language.
            if (!TextUtils.isEmpty(code))
                code = code.toUpperCase(Locale.US);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return code;
    }
}
