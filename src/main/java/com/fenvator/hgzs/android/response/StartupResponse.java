/*
 * Response carrying startup data in a nested Data object. The object holds a token, a native id, a
 * screenshot flag and upgrade details: whether an upgrade is needed, whether it is forced, and the
 * package's URL, size, update time, remark and version code. Most fields bind from snake_case keys
 * through @JSONField, while token and versionCode bind by their Java names. Every flag is a boxed
 * Byte, so a missing key reads as null rather than zero.
 */
package com.fenvator.hgzs.android.response;

import com.alibaba.fastjson.annotation.JSONField;

public class StartupResponse extends BaseResponse {
    /**
     * Public as well as exposed through getData and setData, so it can be read or replaced
     * directly without the accessors.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String token;

        @JSONField(name = "native_id")
        private Long nativeId;

        /**
         * Boxed Byte like the other flags here; callers must handle null before comparing it to a
         * number.
         */
        @JSONField(name = "allow_screenshots")
        private Byte allowScreenshots;

        /**
         * Unlike its neighbours it has no annotation, so it binds to the camelCase key
         * versionCode, not a snake_case one.
         */
        private Integer versionCode;

        @JSONField(name = "need_upgrade")
        private Byte needUpgrade;

        /**
         * Read together with needUpgrade; both are nullable Bytes, so each needs a null check
         * before unboxing.
         */
        @JSONField(name = "is_force")
        private Byte isForce;

        @JSONField(name = "package_url")
        private String packageUrl;

        /**
         * Integer, so a size above Integer.MAX_VALUE cannot be represented here.
         */
        @JSONField(name = "package_size")
        private Integer packageSize;

        @JSONField(name = "package_update_time")
        private String packageUpdateTime;

        @JSONField(name = "package_remark")
        private String packageRemark;

        /**
         * A String, while versionCode above is an Integer, so comparing the two needs an explicit
         * conversion.
         */
        @JSONField(name = "package_version_code")
        private String packageVersionCode;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Long getNativeId() {
            return nativeId;
        }

        public void setNativeId(Long nativeId) {
            this.nativeId = nativeId;
        }

        public Byte getAllowScreenshots() {
            return allowScreenshots;
        }

        public void setAllowScreenshots(Byte allowScreenshots) {
            this.allowScreenshots = allowScreenshots;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public Byte getNeedUpgrade() {
            return needUpgrade;
        }

        public void setNeedUpgrade(Byte needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        public Byte getIsForce() {
            return isForce;
        }

        public void setIsForce(Byte isForce) {
            this.isForce = isForce;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public void setPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
        }

        public Integer getPackageSize() {
            return packageSize;
        }

        public void setPackageSize(Integer packageSize) {
            this.packageSize = packageSize;
        }

        public String getPackageUpdateTime() {
            return packageUpdateTime;
        }

        public void setPackageUpdateTime(String packageUpdateTime) {
            this.packageUpdateTime = packageUpdateTime;
        }

        public String getPackageRemark() {
            return packageRemark;
        }

        public void setPackageRemark(String packageRemark) {
            this.packageRemark = packageRemark;
        }

        public String getPackageVersionCode() {
            return packageVersionCode;
        }

        public void setPackageVersionCode(String packageVersionCode) {
            this.packageVersionCode = packageVersionCode;
        }
    }
}
