package com.jaltalor.platform.user;

public class BabyInfo {
    // 宝贝id
    public long babyId;
    //宝贝名称
    public String babyName;
    //头像
    public String babyAvatarUrl;
    //性别
    public String babyGender;
    //宝贝生日
    public long babyBirthday;
    //说明
    public String babyNote;
    //创建时间
    public long createdAt;
    //更新时间
    public long updatedAt;
    //额外信息
    public String babyExtra;

    public  long babyVersion;

}
