package com.jaltalor.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.jaltalor.http.ServerInterceptor;

/**
 * 运行期配置：频道列表下发的开关（内存中，每次启动重新获取）与上次登录方式（持久化）
 */
public class TemporaryProperty {
    private static final String PREFS_NAME = "JaltalorTemporaryProperty";
    private static final String KEY_LAST_LOGIN = "lastLogin";
    private static final int LAST_LOGIN_NONE = 0;
    private static final int LAST_LOGIN_PHONE = 1;
    private static final int LAST_LOGIN_QR_CODE = 2;

    private static volatile TemporaryProperty instance;

    private final SharedPreferences prefs;
    private boolean generalizeApp;
    private int industryId;
    private boolean radioVip = true;
    private int radioFreeTime;
    private boolean showRadio;

    private TemporaryProperty(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static TemporaryProperty getInstance(Context context) {
        if (instance == null) {
            synchronized (TemporaryProperty.class) {
                if (instance == null) {
                    instance = new TemporaryProperty(context);
                }
            }
        }
        return instance;
    }

    public static TemporaryProperty get() {
        return getInstance(AppInstance.get());
    }

    /**
     * 保存频道列表下发的配置
     *
     * @param broadcastVip 频道列表的广播收听标记：true 为所有人可收听，false 为仅VIP可收听
     * @param broadcastFreeDuration 非VIP的广播试听时长（分钟）
     * @param broadcastOutput 是否展示广播
     */
    public synchronized void setProperty(boolean generalizeApp, int industryId, int hotWordCategoryId, String showModelList,
                                         int isGeneralizeApp, String payType, boolean broadcastVip,
                                         int broadcastFreeDuration, boolean broadcastOutput) {
        this.generalizeApp = generalizeApp;
        this.industryId = industryId;
        this.radioVip = !broadcastVip;
        this.radioFreeTime = broadcastFreeDuration;
        this.showRadio = broadcastOutput;
    }

    public int getIndustryId() {
        return industryId;
    }

    /**
     * 是否展示私人FM：频道列表开启了喜马拉雅分类时展示
     */
    public boolean isShowFM() {
        return generalizeApp;
    }

    public boolean isShowRadio() {
        return showRadio;
    }

    /**
     * 广播是否仅VIP可完整收听；未获取到频道列表前按仅VIP处理
     */
    public boolean isRadioVip() {
        return radioVip;
    }

    public int getRadioFreeTime() {
        return radioFreeTime;
    }

    /**
     * MQ服务器地址：设置了 miroria.server 时取其主机，否则为本机
     */
    public String getMqHost() {
        String server = System.getProperty(ServerInterceptor.PROPERTY);
        String host = server == null ? null : Uri.parse(server).getHost();
        return host == null ? "127.0.0.1" : host;
    }

    /**
     * 记录最近一次登录方式
     *
     * @param phone true 为手机号登录，false 为扫码登录
     */
    public void setLastLogin(boolean phone) {
        prefs.edit().putInt(KEY_LAST_LOGIN, phone ? LAST_LOGIN_PHONE : LAST_LOGIN_QR_CODE).apply();
    }

    public boolean hasLastPhoneLogin() {
        return prefs.getInt(KEY_LAST_LOGIN, LAST_LOGIN_NONE) == LAST_LOGIN_PHONE;
    }

    public boolean hasLastQRCodeLogin() {
        return prefs.getInt(KEY_LAST_LOGIN, LAST_LOGIN_NONE) == LAST_LOGIN_QR_CODE;
    }
}
