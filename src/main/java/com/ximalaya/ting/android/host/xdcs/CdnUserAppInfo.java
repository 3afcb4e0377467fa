/*
 * Records the battery level, the charging state, and the name, package and version of an outside
 * app. Its public fields are mirrored by the getters and setters, and toString renders all five
 * for logs.
 */
package com.ximalaya.ting.android.host.xdcs;

import androidx.annotation.Keep;

/**
 * Tells the shrinker to keep the class and its members, so the field names stay as written when
 * they are read by name.
 */
@Keep
public class CdnUserAppInfo {
	public int batteryVol;
	public boolean batteryCharge;
	public  String outter_app_name;
	public  String outter_package_name;
	public  String outter_app_version;
	
	public int getBatteryVol() {
		return batteryVol;
	}
	public void setBatteryVol(int batteryVol) {
		this.batteryVol = batteryVol;
	}
	public boolean isBatteryCharge() {
		return batteryCharge;
	}
	public void setBatteryCharge(boolean batteryCharge) {
		this.batteryCharge = batteryCharge;
	}
	
	public String getOutter_app_name() {
		return outter_app_name;
	}
	public void setOutter_app_name(String outter_app_name) {
		this.outter_app_name = outter_app_name;
	}
	public String getOutter_package_name() {
		return outter_package_name;
	}
	public void setOutter_package_name(String outter_package_name) {
		this.outter_package_name = outter_package_name;
	}
	public String getOutter_app_version() {
		return outter_app_version;
	}
	public void setOutter_app_version(String outter_app_version) {
		this.outter_app_version = outter_app_version;
	}
	/**
	 * Names come first and battery values last. An untouched instance prints "CdnUserAppInfo
	 * [outter_app_name=null, outter_package_name=null, outter_app_version=null，batteryVol
	 * 0，batteryCharge false]".
	 */
	@Override
	public String toString() {
		StringBuilder builder2 = new StringBuilder();
		builder2.append("CdnUserAppInfo [");
		builder2.append("outter_app_name=" + outter_app_name);
		builder2.append(", outter_package_name=" + outter_package_name);
		builder2.append(", outter_app_version=" + outter_app_version);
		builder2.append("，batteryVol "+batteryVol);
		builder2.append("，batteryCharge "+batteryCharge);
		builder2.append("]");
		return builder2.toString();
	}
	
}
