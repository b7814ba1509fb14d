/*
 * Tests whether an ad config's data channel and ad type hit one of a list of source and type
 * entries.
 */
package com.talrarel.summer_adsdk.commerce.filter;

import com.talrarel.summer_adsdk.commerce.config.AdsConfig;

import java.util.List;

public class FilterRule {

    public static class FilterEntry {
        final int sourceId;

        /**
         * -1 means any ad type; the constructor always overwrites this default.
         */
        int adType = -1;

        public FilterEntry(int dataSource, int adType) {
            this.sourceId = dataSource;
            this.adType = adType;
        }
    }

    private List<FilterEntry> entries;

    public void setEntries(List<FilterEntry> entries) {
        this.entries = entries;
    }

    /**
     * True once an entry's source equals the channel and its type is either -1 or equal to the
     * config's type. For entries (10,-1),(20,2), channel 20 with type 3 fails, while channel 10
     * passes with any type. An empty list gives false.
     */
    public boolean matches(AdsConfig config) {
        if(config == null) {
            return false;
        }
        int dataSource = config.getDataChannel();
        int adType = config.getAdType();
        boolean flag = false;

        for(FilterEntry entry : entries) {
            if(dataSource == entry.sourceId) {
                flag = true;
                if(-1 != entry.adType) {
                    if (entry.adType != adType) {
                        flag = false;
                    }
                }
            }
            if(flag) {
                break;
            }
        }

        return flag;
    }
}
