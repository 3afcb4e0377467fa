/*
 * Shared static login settings. They include the environment flag that AppIdConfig reads to choose
 * app ids, a code map, OAuth-style scope lists, a grant type and a token endpoint URL. Every field
 * except codeMap can be reassigned at runtime.
 */
package com.ximalaya.ting.android.loginservice;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 与登录相关的一些配置信息
 */
public class LoginConfig {

    /**
     * APP运行环境
     */
    public static int environment = 1;

    /**
     * Only the reference is final. The HashMap starts empty, is not synchronized, and any caller
     * can change its entries.
     */
    public final static Map<Integer, Integer> codeMap = new HashMap<>();

    public static String wechatScope = "snsapi_userinfo";
    public static String qqScope = "get_simple_userinfo,get_user_info,add_share,get_fanslist,check_page_fans,add_t,add_pic_t";
    public static String weiboScope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static String emptyValue = "";
    /**
     * "authorization_code" is the standard OAuth 2.0 grant type for exchanging an authorization
     * code for a token.
     */
    public static String grantType = "authorization_code";
    public static String ucScope = "uc_basic_info";
    public static String flymeTokenUrl = "https://open-api.flyme.cn/oauth/token?";
}
