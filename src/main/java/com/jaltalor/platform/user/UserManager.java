/*
 * Process-wide singleton that caches the signed-in user's access token, profile and baby info in
 * memory, each backed by a JSON file under the app's base directory. Getters read and parse their
 * file lazily while the cached field is null. Setters replace the field and rewrite the file at
 * once, and clearUserData deletes all three files and drops the cache. The static helpers build
 * the login and VIP checks on top of those getters.
 */
package com.jaltalor.platform.user;

import androidx.annotation.NonNull;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.FileHelper;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.Logger;

import java.io.File;

/**
 * 描述：用户中心，负责获取或者返回用户登录状态
 */
public class UserManager {

    /**
     * Created lazily by getInstance with no locking.
     */
    private static UserManager instance;
    private AccessToken accessToken;
    private UserProfile profile;
    private BabyInfo babyInfo;
    /**
     * Used only by loadAccessToken, so that path reads the file at most once even when it yields
     * null. getAccessToken instead rereads the file on every call while the token is null.
     */
    private boolean tokenLoaded = false;

    private UserManager() {
        if (Logger.MODE_DEVELOPER) {
            int pid = android.os.Process.myPid();
            Logger.v("UserManager", "Construction" + "  " + this + "   pid = " + pid + "   name = " + CommonUtils.getProcessName(AppInstance.get(), pid));
        }

    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Both token and profile must be present; either getter may read from disk on its first call.
     */
    public static boolean isLoggedIn() {
        return getInstance().getAccessToken() != null && getInstance().getProfile() != null;
    }

    public static boolean isVipActive() {
        boolean isValidVip = false;
        UserProfile profile = getInstance().getProfile();
        try {
            // vipExpiredAt must parse as epoch milliseconds. A null or non-numeric value throws
            // NumberFormatException, which is caught below, so the result stays false.
            if (getInstance().getAccessToken() != null && profile != null && profile.isVip() && Long.parseLong(profile.getVipExpiredAt()) > System.currentTimeMillis()) {
                isValidVip = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isValidVip;
    }

    public AccessToken getAccessToken() {
        if (accessToken == null) {
            accessToken = GsonHelper.fromJson(FileHelper.readFile(getAccessTokenFile()), AccessToken.class);
        }
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
        String json;
        if (accessToken != null) {
            json = GsonHelper.toJson(accessToken);
        } else {
            // A null value writes a single space instead of deleting the file; clearUserData is
            // the path that removes the files.
            json = " ";
        }
        FileHelper.writeFile(getAccessTokenFile(), json);
    }
    /**更新或设置AccessToken*/
    public void updateAccessToken(String accessToken,String refreshToken,long expires_in) {
        // No-op when no token exists in memory or on disk, so this cannot create the first token;
        // setAccessToken does that.
        if (getAccessToken() == null) {
            return;
        }
        this.accessToken.setAccessToken(accessToken);
        this.accessToken.setRefreshToken(refreshToken);
        this.accessToken.setExpiresIn(expires_in); //有效时长
        this.accessToken.setExpireTime(this.accessToken.calculateExpireTime());//更新过期时间
        String json = GsonHelper.toJson(this.accessToken);
        FileHelper.writeFile(getAccessTokenFile(), json);
    }

    public UserProfile getProfile() {
        if (profile == null) {
            profile = GsonHelper.fromJson(FileHelper.readFile(getProfileFile()), UserProfile.class);
        }
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
        String json;
        if (profile != null) {
            json = GsonHelper.toJson(profile);
        } else {
            json = " ";
        }
        FileHelper.writeFile(getProfileFile(), json);
    }

    public BabyInfo getBabyInfo() {
        if (babyInfo == null) {
            babyInfo = GsonHelper.fromJson(FileHelper.readFile(getBabyInfoFile()), BabyInfo.class);
        }
        return babyInfo;
    }

    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
        String json;
        if (babyInfo != null) {
            json = GsonHelper.toJson(babyInfo);
        } else {
            json = " ";
        }
        FileHelper.writeFile(getBabyInfoFile(), json);
    }

    public void clearUserData() {
        FileHelper.deleteFile(getAccessTokenFile());
        FileHelper.deleteFile(getProfileFile());
        FileHelper.deleteFile(getBabyInfoFile());
        accessToken = null;
        profile = null;
        babyInfo = null;
    }

    /**
     * Bypasses the cache and always reads the file. It returns the token only while its expireTime
     * is in the future, and null otherwise.
     */
    public static String getSavedAccessToken() {
        AccessToken accessToken = GsonHelper.fromJson(FileHelper.readFile(getAccessTokenFile()), AccessToken.class);
        if (accessToken != null && accessToken.getExpireTime() > System.currentTimeMillis()) {
            return accessToken.getAccessToken();
        }
        return null;
    }

    /**
     * Returns the token's uid, not the access token text, or an empty string when there is no
     * token or uid.
     */
    public static String getAccessTokenString() {
        AccessToken accessToken = UserManager.getInstance().getAccessToken();
        if (accessToken != null && accessToken.getUid() != null) {
            return accessToken.getUid();
        } else {
            return "";
        }
    }

    public AccessToken loadAccessToken() {
        if (accessToken == null && !tokenLoaded) {
            accessToken = GsonHelper.fromJson(FileHelper.readFile(getAccessTokenFile()), AccessToken.class);
            tokenLoaded = true;
        }
        return accessToken;
    }

    /**
     * Public and static so that static helpers such as getSavedAccessToken can reach the file
     * without an instance.
     */
    @NonNull
    public static File getAccessTokenFile() {
        return new File(AppInstance.getBaseAppDir(), "com.jaltalor.platform.user.accessToken");
    }

    @NonNull
    private File getProfileFile() {
        return new File(AppInstance.getBaseAppDir(), "com.jaltalor.platform.user.profile");
    }

    @NonNull
    private File getBabyInfoFile() {
        return new File(AppInstance.getBaseAppDir(), "com.jaltalor.platform.user.babyInfo");
    }
}
