package com.talrarel.summer_adsdk.commerce.config2;

import com.j256.ormlite.e.a;
import com.j256.ormlite.field.d;

/**
 * Extra JSON settings of an AdConfig, saved as text under the same position key.
 */
@a(a = "extra_config")
public class ExtraConfig {

    /**
     * 广告生效模块，对应广告位id
     */
    @d(a = "position", f = true)
    private String configKey;

    @d(a = "ext_config", e = true)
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
