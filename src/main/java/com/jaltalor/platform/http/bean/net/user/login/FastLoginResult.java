/*
 * Holds the result of a fast login: a top-level ret code and msg text, plus two nested objects,
 * Info with account fields and flags such as uid, nickname and token, and AccessToken with token
 * data. The outer class and both nested types are plain mutable holders whose getters and setters
 * each read or write one field, with no checks or derived values. Info and AccessToken are
 * non-static inner classes, so each instance is tied to an enclosing FastLoginResult, and outside
 * code must create one through an existing result, as result.new Info(). Unset fields keep Java
 * defaults: null for objects, 0 for numbers and false for flags.
 */
package com.jaltalor.platform.http.bean.net.user.login;

public class FastLoginResult {
    /**
     * Status code of the whole result; it is separate from Info.ret, and nothing in this class
     * gives either value a meaning or checks one against the other.
     */
    private int ret;

    private String msg;

    /**
     * Null until setInfo is called, so callers must null-check getInfo before reading any account
     * field.
     */
    private Info info;

    /**
     * Also null until set; no code here ties a given ret value to whether this object is present.
     */
    private AccessToken accessToken;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return this.ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return this.info;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return this.accessToken;
    }

    /**
     * Boolean getters keep the get prefix, so the flag isFirst is read with getIsFirst rather than
     * isIsFirst.
     */
    public class Info {

        private int ret;

        private boolean gotoBindMPhone;

        private boolean verified;

        private String smallLogo;

        private String largeLogo;

        private String token;

        private boolean isFirst;

        /**
         * uid is an int here, while AccessToken.uid is a String, so comparing the two needs an
         * explicit conversion.
         */
        private int uid;

        private boolean success;

        private boolean isVEmail;

        private String nickname;

        private String mPhone;

        private boolean setPwd;

        private String middleLogo;

        /**
         * Kept apart from uid; no code here relates realUid to uid.
         */
        private int realUid;

        private int loginFromId;

        private boolean gotoValidateMobile;

        public void setRet(int ret) {
            this.ret = ret;
        }

        public int getRet() {
            return this.ret;
        }

        public void setGotoBindMPhone(boolean gotoBindMPhone) {
            this.gotoBindMPhone = gotoBindMPhone;
        }

        public boolean getGotoBindMPhone() {
            return this.gotoBindMPhone;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public boolean getVerified() {
            return this.verified;
        }

        public void setSmallLogo(String smallLogo) {
            this.smallLogo = smallLogo;
        }

        public String getSmallLogo() {
            return this.smallLogo;
        }

        public void setLargeLogo(String largeLogo) {
            this.largeLogo = largeLogo;
        }

        public String getLargeLogo() {
            return this.largeLogo;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return this.token;
        }

        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }

        public boolean getIsFirst() {
            return this.isFirst;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return this.uid;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean getSuccess() {
            return this.success;
        }

        public void setIsVEmail(boolean isVEmail) {
            this.isVEmail = isVEmail;
        }

        public boolean getIsVEmail() {
            return this.isVEmail;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setMPhone(String mPhone) {
            this.mPhone = mPhone;
        }

        public String getMPhone() {
            return this.mPhone;
        }

        public void setSetPwd(boolean setPwd) {
            this.setPwd = setPwd;
        }

        public boolean getSetPwd() {
            return this.setPwd;
        }

        public void setMiddleLogo(String middleLogo) {
            this.middleLogo = middleLogo;
        }

        public String getMiddleLogo() {
            return this.middleLogo;
        }

        public void setRealUid(int realUid) {
            this.realUid = realUid;
        }

        public int getRealUid() {
            return this.realUid;
        }

        public void setLoginFromId(int loginFromId) {
            this.loginFromId = loginFromId;
        }

        public int getLoginFromId() {
            return this.loginFromId;
        }

        public void setGotoValidateMobile(boolean gotoValidateMobile) {
            this.gotoValidateMobile = gotoValidateMobile;
        }

        public boolean getGotoValidateMobile() {
            return this.gotoValidateMobile;
        }

    }

    /**
     * Field and accessor names keep their underscored form, as access_token and getAccess_token.
     */
    public class AccessToken {

        private String access_token;

        private String uid;

        private String scope;

        /**
         * Stored as a plain int with no unit conversion or check; any arithmetic with the current
         * time is left to callers.
         */
        private int expires_in;

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getAccess_token() {
            return this.access_token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return this.uid;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getScope() {
            return this.scope;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public int getExpires_in() {
            return this.expires_in;
        }

    }

}
