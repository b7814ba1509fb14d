/*
 * Holds one position's filter entries; adSources is package-visible so the parser can swap in the
 * type-expanded list.
 */
package com.talrarel.summer_adsdk.commerce.filter;

import java.util.List;

public class PositionRule {
    int position;
    List<FilterRule.FilterEntry> adSources;

    public List<FilterRule.FilterEntry> getAdSources() {
        return adSources;
    }

    public PositionRule(int position, List<FilterRule.FilterEntry> adSources) {
        this.position = position;
        this.adSources = adSources;
    }
}
