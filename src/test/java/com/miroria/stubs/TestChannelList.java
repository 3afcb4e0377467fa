package com.miroria.stubs;

/** Tests only: sets the radio terms the running stand-in's channel list hands out (isBroadcastVip 1: VIP-only), and the city it locates. */
public final class TestChannelList {
    private TestChannelList() {
    }

    public static void setBroadcast(int isBroadcastVip, int broadcastFreeDuration) {
        StubServer.current.data.getAsJsonObject("app").addProperty("isBroadcastVip", isBroadcastVip);
        StubServer.current.data.getAsJsonObject("app").addProperty("broadcastFreeDuration", broadcastFreeDuration);
    }

    public static void setCity(String city) {
        StubServer.current.data.getAsJsonObject("location").addProperty("city", city);
    }
}
