/*
 * Wraps a reply built on BaseResult, which supplies getCode, and reduces it to one answer through
 * isUsed. isUsed requires both a code of 1 and a parsed data object. The VipIntroductory type is
 * private and no getter exposes data, so outside code sees only that boolean. VipIntroductory
 * pairs most values with a boolean flag of matching name.
 */
package com.jaltalor.platform.http.bean.net.vip;

import com.jaltalor.platform.http.bean.BaseResult;

/**
 * API-接口
 * VIP新人是否购买体验包
 */
public class VipIntroductoryResult extends BaseResult {

    /**
     * Stays null when the reply carries no data part; isUsed treats that as false even when the
     * code is 1.
     */
    private VipIntroductory data;

    /**
     * Example: code 1 with data present gives true; code 1 with data null, or code 0 with data
     * present, gives false. Because hasSuccess runs first, the data check happens only on a code
     * of 1.
     */
    public boolean isUsed(){
        return hasSuccess() && data != null;
    }

    /**
     * Overrides the base check so that success means exactly a code of 1; any other value,
     * including 0, counts as failure for this reply.
     */
    @Override
    public boolean hasSuccess() {
        return getCode() == 1;
    }

    /**
     * Setter names come in confusing pairs: setDomain writes the int domain, while setSetDomain
     * writes the flag setDomain. The same pattern holds for each flag, so pick the method by its
     * parameter type.
     */
    private static class VipIntroductory {

        /**
         * Each set* flag is a separate field with its own isSet* and setSet* pair; no method here
         * changes a flag when its value changes, so the two can disagree.
         */
        private boolean setUserId;
        private boolean setIntroductoryCount;
        private boolean setGroupId;
        private boolean setIapIntroCount;
        private boolean setDomain;
        private int domain;
        private int iapIntroCount;
        private boolean setIntroductory;
        private String groupId;
        private int introductory;
        private boolean setAmount;
        private int userId;
        private int introductoryCount;
        private String amount;
        private boolean setUnifiedOrderNo;
        private String unifiedOrderNo;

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

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getUnifiedOrderNo() {
            return unifiedOrderNo;
        }

        public void setUnifiedOrderNo(String unifiedOrderNo) {
            this.unifiedOrderNo = unifiedOrderNo;
        }

        public int getIntroductory() {
            return introductory;
        }

        public void setIntroductory(int introductory) {
            this.introductory = introductory;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getIntroductoryCount() {
            return introductoryCount;
        }

        public void setIntroductoryCount(int introductoryCount) {
            this.introductoryCount = introductoryCount;
        }

        public int getIapIntroCount() {
            return iapIntroCount;
        }

        public void setIapIntroCount(int iapIntroCount) {
            this.iapIntroCount = iapIntroCount;
        }

        public boolean isSetDomain() {
            return setDomain;
        }

        public void setSetDomain(boolean setDomain) {
            this.setDomain = setDomain;
        }

        public boolean isSetUserId() {
            return setUserId;
        }

        public void setSetUserId(boolean setUserId) {
            this.setUserId = setUserId;
        }

        public boolean isSetGroupId() {
            return setGroupId;
        }

        public void setSetGroupId(boolean setGroupId) {
            this.setGroupId = setGroupId;
        }

        public boolean isSetUnifiedOrderNo() {
            return setUnifiedOrderNo;
        }

        public void setSetUnifiedOrderNo(boolean setUnifiedOrderNo) {
            this.setUnifiedOrderNo = setUnifiedOrderNo;
        }

        public boolean isSetIntroductoryCount() {
            return setIntroductoryCount;
        }

        public void setSetIntroductoryCount(boolean setIntroductoryCount) {
            this.setIntroductoryCount = setIntroductoryCount;
        }

        public boolean isSetIapIntroCount() {
            return setIapIntroCount;
        }

        public void setSetIapIntroCount(boolean setIapIntroCount) {
            this.setIapIntroCount = setIapIntroCount;
        }

        public boolean isSetIntroductory() {
            return setIntroductory;
        }

        public void setSetIntroductory(boolean setIntroductory) {
            this.setIntroductory = setIntroductory;
        }

        public boolean isSetAmount() {
            return setAmount;
        }

        public void setSetAmount(boolean setAmount) {
            this.setAmount = setAmount;
        }
    }
}
