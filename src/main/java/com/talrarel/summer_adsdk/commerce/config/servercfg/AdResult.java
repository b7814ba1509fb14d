/*
 * Gson-mapped server result that ties a position string to its list of ad configs. The list is
 * read from the JSON field "ad_config", and position maps by its own field name.
 */
package com.talrarel.summer_adsdk.commerce.config.servercfg;

import com.google.gson.annotations.SerializedName;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;

import java.util.List;

public class AdResult {
	private String position;
	@SerializedName("ad_config")
	private List<AdsConfig> adConfig;
	
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public List<AdsConfig> getAdConfig() {
		return adConfig;
	}
	public void setAdConfig(List<AdsConfig> adConfig) {
		this.adConfig = adConfig;
	}
	@Override
	public String toString() {
		// The list is printed through List.toString, so each AdsConfig shows through its own
		// toString.
		return "AdResult [position=" + position + ", adConfig=" + adConfig
				+ "]";
	}
}
