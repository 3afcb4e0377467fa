/*
 * Builds the JSON strings that page script reads through the bridge: app version details, and two
 * shapes of login data made from the user manager's current access token and profile. The nested
 * classes serve as Gson serialization shapes, so their field names become the JSON keys, and @Keep
 * stops shrinkers from renaming or removing them. getAppVersionInfo caches its result in the
 * instance. The token methods build fresh JSON on each call and return null when no token or
 * profile is available.
 */
package com.jaltalor.platform.ui.webview.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.updater.apk.util.VersionParser;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class XimaTokenProvider {

    /**
     * Cached JSON from getAppVersionInfo; it stays unset after a failure, so the next call
     * retries.
     */
    private String appVersionInfo;

    public XimaTokenProvider() {
    }

     /**
      * Profile shape used by getXimalayaAccessToken; the fields are private, but Gson still
      * serializes them.
      */
     @Keep
     public static class H5Profile {
         private String kind;
         private String nickname;
         private long id;
         private boolean is_verified;
         private boolean is_vip;
         private long vip_expired_at;
         private String avatar_url;

     }

    /**
     * Token part shared by both login shapes, filled field for field from the AccessToken.
     */
    @Keep
    public static class H5Token {
        public String scope;
        public String access_token;
        public String uid;
         public long expires_in;

    }

    /**
     * Shape for get_ximalaya_access_token: the token plus the fuller H5UserInfo record.
     */
    @Keep
    public static class XmlyToken1 {

        public H5Token token;
        public H5UserInfo userInfo;

    }

    @Keep
    public static class H5UserInfo {
        private boolean isVEmail;
         private int loginFromId;
         private boolean success;
         private String middleLogo;
         private long realUid;
         private String largeLogo;
         private String token;
         private String mPhone;
         private boolean verified;
         private int ret;
         private boolean gotoBindMPhone;
         private boolean setPwd;
         private String smallLogo;
         private boolean isFirst;
         private long uid;
         private String msg;
         private String nickname;
         private boolean gotoValidateMobile;
    }

    @Keep
    public static class XmlyToken {

        public H5Token token;
        public H5Profile userInfo;

    }

    public String getAppVersionInfo() {
        // An empty cached string counts as missing, so only a non-empty result is reused.
        if (!TextUtils.isEmpty(appVersionInfo)) {
            return appVersionInfo;
        }

        try {

            JSONObject json = new JSONObject();
            json.put("versionName", VersionParser.getVersionName(AppInstance.get()));
            json.put("versionCode", VersionParser.getVersionCode(AppInstance.get()));

            json.put("channel", AppConfig.getAppKey());
            json.put("appKey", AppConfig.getAccountKey());

            json.put("packageName", AppInstance.get().getPackageName());

            appVersionInfo = json.toString();

            return appVersionInfo;

        }catch (Exception e) {
            // Any failure, such as a version lookup throwing, returns an empty JSON object and
            // leaves the cache unset.
            Log.w("XiaoyaH5", "getAppVersionInfo(1) ", e);

            return "{}";
        }
    }

    public String getXimalayaAccessToken() {
        com.jaltalor.platform.common.cache.AccessToken accessToken = UserManager.getInstance().getAccessToken();
        com.jaltalor.platform.user.UserProfile userProfile = UserManager.getInstance().getProfile();

        // Both pieces are needed; if either is missing, the script gets null instead of partial
        // JSON.
        if (accessToken == null || userProfile == null) {
            return null;
        }

        XmlyToken xmlyToken = new XmlyToken();
        xmlyToken.token = createToken(accessToken);

        xmlyToken.userInfo = createProfile(userProfile);

        // Produces {"token":{...},"userInfo":{...}} with H5Profile keys such as id and is_vip; a
        // default Gson leaves out null fields.
        return new Gson().toJson(xmlyToken);
    }

    public String get_ximalaya_access_token() {
        com.jaltalor.platform.common.cache.AccessToken accessToken = UserManager.getInstance().getAccessToken();
        com.jaltalor.platform.user.UserProfile userProfile = UserManager.getInstance().getProfile();

        if (accessToken == null || userProfile == null) {
            return null;
        }

        XmlyToken1 xmlyToken = new XmlyToken1();
        xmlyToken.token = createToken(accessToken);

        xmlyToken.userInfo = createUserInfo(accessToken, userProfile);

        return new Gson().toJson(xmlyToken);
    }

    /**
     * Copies the four token fields one to one; the same builder serves both login shapes.
     */
    private H5Token createToken(com.jaltalor.platform.common.cache.AccessToken accessToken) {
        H5Token token = new H5Token();
        token.access_token = accessToken.getAccessToken();
        token.expires_in = accessToken.getExpiresIn();
        token.scope = accessToken.getScope();
        token.uid = accessToken.getUid();

        return token;
    }

    private H5Profile createProfile(com.jaltalor.platform.user.UserProfile userProfile) {
        H5Profile profile = new H5Profile();
        profile.avatar_url = userProfile.getAvatarUrl();
        profile.id = userProfile.getUserId();
        profile.is_verified = userProfile.isVerified();
        profile.is_vip = userProfile.isVip();
        profile.kind = userProfile.getKind();
        profile.nickname = userProfile.getNickname();
        // getSafeLong is given 0L as its fallback argument.
        profile.vip_expired_at = CommonUtils.getSafeLong(userProfile.getVipExpiredAt(), 0L);

        return profile;
    }

    private H5UserInfo createUserInfo(com.jaltalor.platform.common.cache.AccessToken accessToken, com.jaltalor.platform.user.UserProfile userProfile) {

        XimaTokenProvider.H5UserInfo h5UserInfo = new XimaTokenProvider.H5UserInfo();

        // Apart from the avatar, nickname, ids and token, every field is fixed: ret and
        // loginFromId 0, success and setPwd true, the verification, binding and first-login flags
        // false, and mPhone blank.
        h5UserInfo.ret = 0;
        h5UserInfo.gotoBindMPhone = false;
        h5UserInfo.verified = false;
        // The one avatar URL fills smallLogo, largeLogo and middleLogo.
        h5UserInfo.smallLogo = userProfile.getAvatarUrl();
        h5UserInfo.largeLogo = userProfile.getAvatarUrl();

        // This value comes from getToken, separate from the getAccessToken value placed in
        // H5Token.
        String token = accessToken.getToken();

        // Only a prefixed token is passed on, with the prefix stripped
        if (token.startsWith("______")) {
            // replaceFirst takes a regex, and underscores are not special in one, so only the
            // first occurrence, the leading prefix, is removed.
            h5UserInfo.token = token.replaceFirst("______", "");
        } else {
            h5UserInfo.token = "";
        }

        h5UserInfo.isFirst = false;
        // uid and realUid both take the profile's user id.
        h5UserInfo.uid = userProfile.getUserId();
        h5UserInfo.success = true;
        h5UserInfo.isVEmail = false;
        h5UserInfo.nickname = userProfile.getNickname();
        h5UserInfo.mPhone = "";
        h5UserInfo.setPwd = true;
        h5UserInfo.middleLogo = userProfile.getAvatarUrl();
        h5UserInfo.realUid = userProfile.getUserId();
        h5UserInfo.loginFromId = 0;
        h5UserInfo.gotoValidateMobile = false;

        return h5UserInfo;
    }
}
