package com.miroria.stubs;

/** Tests only: marks an album of the running stand-in server bought, so its tracks are authorized. */
public final class TestPurchases {
    private TestPurchases() {
    }

    public static void setAlbumBought(String albumId) {
        StubServer.current.bought.add(albumId);
    }
}
