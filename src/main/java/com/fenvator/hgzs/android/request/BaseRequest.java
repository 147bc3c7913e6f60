/*
 * Gathers the fields sent with every request: stored values read through SharedPreferencesUtil,
 * the package name and version code from CustomApplication, and device details from
 * android.os.Build and the secure settings. Everything is captured once, in the constructor, so
 * each subclass instance snapshots the state at the moment it is created, and the setters can
 * override any value afterwards. Building an instance calls CustomApplication.getContext(), so
 * that context must already be available.
 */
package com.fenvator.hgzs.android.request;

import android.os.Build;
import android.provider.Settings;

import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.util.SharedPreferencesUtil;

/**
 * Common fields of every request, filled from the stored keys, android.os.Build and the
 * application when the request is built.
 */
public class BaseRequest {

    private String udid;

    private String token;

    private String packageName;

    private Long versionCode;

    private String channel;

    private String spreadId;

    private String brand;

    private String manufacturer;

    private String model;

    private String product;

    private String androidId;

    private String serial;

    private String os;

    private String oaid;

    /**
     * Not filled by the constructor; it stays null unless setOceanChannelId is called.
     */
    private String oceanChannelId;

    /**
     * Runs for every subclass, so creating any request reads shared preferences and the content
     * resolver. A token stored after this point does not reach a request that is already built.
     */
    public BaseRequest() {
        udid = SharedPreferencesUtil.get(SharedPreferencesUtil.UDID);
        token = SharedPreferencesUtil.get(SharedPreferencesUtil.TOKEN);
        packageName = CustomApplication.getAppPackageName();
        versionCode = CustomApplication.getAppVersionCode();
        channel = SharedPreferencesUtil.get(SharedPreferencesUtil.CHANNEL);
        // 无推广id时为 "0"
        String storedSpreadId = SharedPreferencesUtil.get(SharedPreferencesUtil.SPREAD_ID);
        // Only null triggers the fallback; an empty stored string is sent as it is.
        spreadId = storedSpreadId == null ? "0" : storedSpreadId;
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        product = Build.PRODUCT;
        // The application context supplies the content resolver, so no activity is needed to build
        // a request.
        androidId = Settings.Secure.getString(CustomApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        serial = Build.SERIAL;
        // Prefixes the release string, so a Build.VERSION.RELEASE of "13" gives "android 13".
        os = "android " + Build.VERSION.RELEASE;
        oaid = SharedPreferencesUtil.get(SharedPreferencesUtil.OAID);
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSpreadId() {
        return spreadId;
    }

    public void setSpreadId(String spreadId) {
        this.spreadId = spreadId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOceanChannelId() {
        return oceanChannelId;
    }

    public void setOceanChannelId(String oceanChannelId) {
        this.oceanChannelId = oceanChannelId;
    }
}
