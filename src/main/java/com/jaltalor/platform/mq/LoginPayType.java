/*
 * Login or payment kinds, each pairing a tag with a code. PayVip and PayContinuousVip share code
 * 3.
 */
package com.jaltalor.platform.mq;

public enum LoginPayType {
    Login("login", 0),
    PayTrack("buy", 1),
    PayAlbum("buy", 2),
    PayVip("buy", 3),
    PayContinuousVip("buy", 3);

    public String tag;
    public int code;

    LoginPayType(String tag, int code) {
        this.tag = tag;
        this.code = code;
    }
}
