/*
 * Reads the reply of a member subscription query and answers two questions: whether the query
 * succeeded, and whether the user holds a purchased subscription. hasSuccess needs ret 0 and a
 * data object, while hasSubscription looks only at the status inside data. A caller can therefore
 * get a subscription answer without checking success first. Gson fills the private VipSubscription
 * from the data key.
 */
package com.jaltalor.platform.http.bean.net.vip;

import com.google.gson.annotations.SerializedName;

/**
 * API-接口
 * 查询用户会员的订阅信息
 */
public class VipSubscriptionResult {

    private String msg;
    /**
     * Bound to the data key through SerializedName, so renaming this field does not change the
     * JSON it reads.
     */
    @SerializedName("data")
    private VipSubscription vipSubscription;
    private int ret;

    /**
     * Success here is ret 0, unlike the VIP list reply in VipSkuResult, where it is 1.
     */
    public boolean hasSuccess() {
        return ret == 0 && vipSubscription != null;
    }

    public VipSubscription getVipSubscription() {
        return vipSubscription;
    }

    //通过判断返回结构中的statusId状态值是否为0或1来决定，当statusId为0或1时为已购买状态，其他值为非购买状态
    public boolean hasSubscription() {
        // Copied into a local so that the null checks and the comparisons all read one reference.
        // Example: statusId 1 gives true, 2 gives false, and a missing statusId or missing data
        // gives false.
        VipSubscription vipSubscription = this.vipSubscription;
        return vipSubscription != null && vipSubscription.statusId != null && (vipSubscription.statusId == 0 || vipSubscription.statusId == 1);
    }

    private static class VipSubscription {

        private int id;
        private int domain;
        private int userId;
        private String deviceId;
        private int channelTypeId;
        private long itemId;
        private long subItemId;
        private String signOrderNo;
        /**
         * nextChargeTime and targetDate are longs with no unit stated and no conversion here.
         */
        private long nextChargeTime;
        private long targetDate;
        /**
         * Integer rather than int, so a missing status stays null instead of reading as 0, which
         * hasSubscription would count as purchased.
         */
        private Integer statusId;
        private String groupId;
        /**
         * Typed Object, so its runtime type depends on what the parser builds from the JSON value,
         * and callers must check it before casting.
         */
        private Object firstChargeTime;
        private int userSubVersion;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDomain() {
            return domain;
        }

        public void setDomain(int domain) {
            this.domain = domain;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getChannelTypeId() {
            return channelTypeId;
        }

        public void setChannelTypeId(int channelTypeId) {
            this.channelTypeId = channelTypeId;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public String getSignOrderNo() {
            return signOrderNo;
        }

        public void setSignOrderNo(String signOrderNo) {
            this.signOrderNo = signOrderNo;
        }

        public long getNextChargeTime() {
            return nextChargeTime;
        }

        public void setNextChargeTime(long nextChargeTime) {
            this.nextChargeTime = nextChargeTime;
        }

        public long getTargetDate() {
            return targetDate;
        }

        public void setTargetDate(long targetDate) {
            this.targetDate = targetDate;
        }

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public Object getFirstChargeTime() {
            return firstChargeTime;
        }

        public void setFirstChargeTime(Object firstChargeTime) {
            this.firstChargeTime = firstChargeTime;
        }

        public int getUserSubVersion() {
            return userSubVersion;
        }

        public void setUserSubVersion(int userSubVersion) {
            this.userSubVersion = userSubVersion;
        }

        public long getSubItemId() {
            return subItemId;
        }

        public void setSubItemId(long subItemId) {
            this.subItemId = subItemId;
        }
    }
}
