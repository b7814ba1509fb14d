/*
 * Keeps per-position show history in the ad_status table, keyed by the same position as AdConfig.
 * AdLoadChecker.recordShow writes the last show time, the first show time of the current day and
 * that day's count. The daily cap and interval checks read these values back.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

@DatabaseTable(tableName = "ad_status")
public class AdStatus {
    /**
     * 广告生效模块，对应广告位id
     */
    @DatabaseField(columnName = "position", id = true)
    private String configKey;

    /**
     * 用于展示时间控制
     */
    @DatabaseField
    private Long lastShowTime;

    /**
     * 当天第一次显示时间
     */
    @DatabaseField
    private Long firstShowTime;

    /**
     * 当天展示次数
     */
    @DatabaseField
    private Integer showCount;

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public Long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(Long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public Long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(Long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }
}
