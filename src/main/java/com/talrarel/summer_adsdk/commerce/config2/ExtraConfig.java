/*
 * Keeps an ad position's extra JSON settings as text in the extra_config table, keyed by the same
 * position as AdConfig, because AdConfig's parsed ext config object has no column of its own.
 * AdConfigLoader writes these rows.
 */
package com.talrarel.summer_adsdk.commerce.config2;

import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

@DatabaseTable(tableName = "extra_config")
public class ExtraConfig {

    /**
     * 广告生效模块，对应广告位id
     */
    @DatabaseField(columnName = "position", id = true)
    private String configKey;

    @DatabaseField(columnName = "ext_config", canBeNull = true)
    private String extConfig;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getExtConfig() {
        return extConfig;
    }

    public void setExtConfig(String extConfig) {
        this.extConfig = extConfig;
    }
}
