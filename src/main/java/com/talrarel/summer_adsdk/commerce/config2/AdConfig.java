/*
 * Holds one ad position's remote control rules, parsed from a JSON string and stored as a row of
 * the ad_config table under the position key. AdConfig.parse builds it from the remote value,
 * AdConfigLoader saves it through AdConfigDao, and AdLoadChecker reads the getters to decide
 * whether an ad may load. A null value in any field that AdLoadChecker reads turns that rule off.
 * The extConfig object has no column, so AdConfigLoader copies it into a separate ExtraConfig row
 * under the same key.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

/**
 * The position column is the primary key, so the table holds at most one config per position;
 * AdStatus and ExtraConfig rows use the same key value.
 */
@DatabaseTable(tableName = "ad_config")
public class AdConfig {

    /**
     * 广告控制位，对应广告位id
     */
    @DatabaseField(columnName = "position", id = true)
    private String configKey;

    /**
     * 广告总开关，null或true都表示开启广告，只有为false时表示关闭广告加载。
     */
    @DatabaseField(columnName = "is_open", canBeNull = true)
    private Boolean isOpen;

    /**
     * 客户端最低版本号code
     */
    @DatabaseField(columnName = "version_code_start", canBeNull = true)
    private Integer versionCodeStart;

    /**
     * 客户端最高版本号code
     */
    @DatabaseField(columnName = "version_code_end", canBeNull = true)
    private Integer versionCodeEnd;

    /**
     * 买量用户类型
     */
    @DatabaseField(columnName = "buy_user_type", canBeNull = true)
    private Integer buyUserType;

    /**
     * 新老用户:
     * 0：全部用户（包括新用户和老用户）
     * 1：新用户
     * 2：老用户
     */
    @DatabaseField(columnName = "new_user_flag", canBeNull = true)
    private Integer newUserFlag;

    /**
     * 按天区间控制
     */
    @DatabaseField(columnName = "install_days", canBeNull = true)
    private String installDays;

    /**
     * 投放国家,多个国家以英文逗号分隔，忽略大小写，全部国家，用ALL
     */
    @DatabaseField(columnName = "country", canBeNull = true)
    private String country;

    /**
     * 屏蔽国家,多个国家以英文逗号分隔，忽略大小写
     */
    @DatabaseField(columnName = "shielding_country", canBeNull = true)
    private String shieldingCountry;

    /**
     * 当天最大展示次数
     */
    @DatabaseField(columnName = "daily_max_show_count", canBeNull = true)
    private Integer dailyMaxShowCount;

    /**
     * 展示间隔(单位为分钟)
     */
    @DatabaseField(columnName = "show_interval_time", canBeNull = true)
    private Integer showIntervalTime;

    /**
     * 请求时间段
     * 按照一天24小时格式，以分号为时间段间隔，
     * 比如"0,8;11,13"表示0~8，11~13.
     */
    @DatabaseField(columnName = "request_time_allowed", canBeNull = true)
    private String requestTimeAllowed;

    @DatabaseField(columnName = "show_ad_time", canBeNull = true)
    private Integer showAdTime;

    /**
     * 额外配置参数
     */
    private JSONObject extConfig;

    @DatabaseField(columnName = "remark", canBeNull = true)
    private String remark;

    /**
     * Returns null when either argument is null or empty, or when fastjson throws on malformed
     * JSON. Otherwise the key argument replaces any configKey the JSON carried, so a parsed config
     * is always filed under the remote config key it was read from.
     */
    public static AdConfig parse(String configKey, String json) {
        if (TextUtils.isEmpty(configKey) || TextUtils.isEmpty(json)) {
            return null;
        }
        AdConfig item = null;
        try {
            item = JSON.parseObject(json, AdConfig.class);
        } catch (Exception e) {
            // Parse errors are only printed, so callers get null; AdLoadChecker.canLoad rejects a
            // null config.
            e.printStackTrace();
        }
        if (item != null) {
            item.setConfigKey(configKey);
        }
        return item;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    public Integer getVersionCodeStart() {
        return versionCodeStart;
    }

    public Integer getVersionCodeEnd() {
        return versionCodeEnd;
    }

    public Integer getNewUserFlag() {
        return newUserFlag;
    }

    /**
     * Holds semicolon-separated inclusive day ranges such as "0,3;7,30", which are compared with
     * whole days since the first recorded run.
     */
    public String getInstallDays() {
        return installDays;
    }

    public String getCountry() {
        return country;
    }

    public String getShieldingCountry() {
        return shieldingCountry;
    }

    /**
     * Counted per local calendar day, starting from that day's first recorded show rather than
     * over a rolling 24 hours.
     */
    public Integer getDailyMaxShowCount() {
        return dailyMaxShowCount;
    }

    /**
     * Measured from the last time AdLoadChecker.canLoad passed for this position.
     */
    public Integer getShowIntervalTime() {
        return showIntervalTime;
    }

    /**
     * A non-empty value with no matching range blocks loading, including one whose ranges are all
     * malformed.
     */
    public String getRequestTimeAllowed() {
        return requestTimeAllowed;
    }

    /**
     * This field is not a database column, so a config read back from ad_config has null here; the
     * loader keeps it as text in ExtraConfig instead.
     */
    public JSONObject getExtConfig() {
        return extConfig;
    }

    // fastjson fills the fields through these setters, matching snake_case keys such as "is_open".
    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setVersionCodeStart(Integer versionCodeStart) {
        this.versionCodeStart = versionCodeStart;
    }

    public void setVersionCodeEnd(Integer versionCodeEnd) {
        this.versionCodeEnd = versionCodeEnd;
    }

    public void setBuyUserType(Integer buyUserType) {
        this.buyUserType = buyUserType;
    }

    public void setNewUserFlag(Integer newUserFlag) {
        this.newUserFlag = newUserFlag;
    }

    public void setInstallDays(String installDays) {
        this.installDays = installDays;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setShieldingCountry(String shieldingCountry) {
        this.shieldingCountry = shieldingCountry;
    }

    public void setDailyMaxShowCount(Integer dailyMaxShowCount) {
        this.dailyMaxShowCount = dailyMaxShowCount;
    }

    public void setShowIntervalTime(Integer showIntervalTime) {
        this.showIntervalTime = showIntervalTime;
    }

    public void setRequestTimeAllowed(String requestTimeAllowed) {
        this.requestTimeAllowed = requestTimeAllowed;
    }

    public void setShowAdTime(Integer showAdTime) {
        this.showAdTime = showAdTime;
    }

    public void setExtConfig(JSONObject extConfig) {
        this.extConfig = extConfig;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "configKey='" + configKey + '\'' +
                ", isOpen=" + isOpen +
                ", versionCodeStart=" + versionCodeStart +
                ", versionCodeEnd=" + versionCodeEnd +
                ", buyUserType=" + buyUserType +
                ", newUserFlag=" + newUserFlag +
                ", installDays=\'" + installDays + '\'' +
                ", country='" + country + '\'' +
                ", shieldingCountry='" + shieldingCountry + '\'' +
                ", dailyMaxShowCount=" + dailyMaxShowCount +
                ", showIntervalTime=" + showIntervalTime +
                ", requestTimeAllowed='" + requestTimeAllowed + '\'' +
                ", showAdTime=" + showAdTime +
                ", remark='" + remark + '\'' +
                ", ext_config='" + extConfig + '\'' +
                '}';
    }

}
