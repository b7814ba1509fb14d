/*
 * Gson-mapped description of one ad source. Channel, type, id and click type are read under their
 * serialized names. position has no serialized name, so Gson reads it under "position" when
 * present, and setPosition can assign it later.
 */
package com.talrarel.summer_adsdk.commerce.config;

import com.google.gson.annotations.SerializedName;

/**
 * One ad source of a placement, an element of AdResult's "ad_config" list.
 */
public class AdsConfig {
	@SerializedName("data_channel")
	private int dataChannel;
	@SerializedName("ad_type")
	private int adType;
	@SerializedName("ad_id")
	private String adId;
	@SerializedName("click_type")
	private int clickType;
	private String position;

	/**
	 * clickType stays a plain int. getValue gives an entry's code, for example 4 for PIC, and
	 * nothing here converts a code back to an entry.
	 */
	public enum ClickType {
		ALL_ELEMENT(1), PIC_BT_ICON(2), PIC_BT(3), PIC(4), ICON(5), BT(6), ALL_POSITION(7);

		private final int value;

		ClickType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public int getDataChannel() {
		return dataChannel;
	}
	public int getAdType() {
		return adType;
	}
	public String getAdId() {
		return adId;
	}
	public int getClickType() {
		return clickType;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	@Override
	public String toString() {
		return "AdsConfig [dataChannel=" + dataChannel + ", adType=" + adType
				+ ", adId=" + adId + ", clickType=" + clickType + ", position=" + position + "]";
	}
}
