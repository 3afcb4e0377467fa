/*
 * Loads the user's subscribed albums through a SubscribePresenter and converts each raw Album into
 * an XmlyAlbum before handing the list to a SubscribedAlbumCallback. The presenter is built on the
 * first call and reused afterwards; its SubscribeView acts only in showError, which maps to
 * onSubscribedAlbumFailure. A new SubscribedAlbumsView is passed on every call to receive pages,
 * and first and appended pages produce the same success callback.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.SdkFlag;
import com.jaltalor.platform.sdk.SdkMarker;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.utils.Converter;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.viewmodel.account.SubscribePresenter;
import com.jaltalor.platform.viewmodel.account.SubscribeView;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.List;

/**
 * describe：订阅专辑获取
 *
 */
public final class SubscribedAlbumLoader implements SdkFlag, SubscribedAlbum {

    /**
     * Owns the presenter's requests.
     */
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    private SubscribePresenter loader;
    /**
     * Counts delivered pages; it is incremented on each showAlbums.
     */
    private int pageIndex = 0;

    public SdkFlag loadSubscribedAlbums(final SubscribedAlbumCallback callback) {
        // Built only when null, so later calls reuse the same presenter and its view.
        if (null == loader)
            loader = new SubscribePresenter(subscriptions, new SubscribeView() {
                @Override
                public void showError(String msg) {
                    callback.onSubscribedAlbumFailure(new RuntimeException(msg));
                }

                @Override
                public void setSubscribed(boolean isSubscribed) {

                }

                @Override
                public void onSubscribeResult(boolean subscribe, Object errorMsg) {

                }
            });

        loader.loadSubscribedAlbums(new SubscribeView.SubscribedAlbumsView() {
            @Override
            public void showAlbums(List<Album> albums, int totalPage) {
                //数据转换
                List<XmlyAlbum> data = ConverterManager.parseToList(new AlbumConverter(), albums);
                // The marker passed to the callback declares no members.
                SdkMarker marker = new SdkMarker() {
                };
                pageIndex++;
                callback.onSubscribedAlbumSuccess(data, marker);
            }

            @Override
            public void appendAlbums(List<Album> albums, int totalPage) {
                // Appended pages go through showAlbums, so they are converted, counted and
                // delivered exactly like the first page.
                showAlbums(albums, totalPage);
            }
        });
        return this;
    }

    /**
     * 专辑数据转换
     */
    public static class AlbumConverter implements Converter {

        @Override
        public Object convert(Object raw) {
            // The cast means any input that is not an Album throws ClassCastException.
            return toXmlyAlbum((Album) raw);
        }

        public XmlyAlbum toXmlyAlbum(Album album) {
            XmlyAlbum out = new XmlyAlbum();
            // The numeric id becomes a string, and that same string is used below as the AlbumCore
            // jump value.
            out.setAlbumId(String.valueOf(album.getId()));
            out.setAlbumName(album.getAlbumTitle());
            out.setAlbumImgUrl(album.getValidCover());
            // The track count is narrowed to int by a cast.
            out.setTotalTracks((int) album.getIncludeTrackCount());
            //付费标记
            out.setShouldPaid(album.isPaid());
            // Paid albums get jump type 4098 and free ones 4097, the two types AlbumSubscriber
            // accepts, so converted albums can be passed to it directly. Every converted album is
            // also marked as subscribable, and a null announcer leaves the announcer name null.
            if (album.isPaid())
                out.setAlbumCore(new AlbumCore(out.getAlbumId(), 4098));
            else
                out.setAlbumCore(new AlbumCore(out.getAlbumId(), 4097));
            //订阅标记
            out.setShouldSubscribe(true);
            //专辑播放次数
            out.setPlayCount(album.getPlayCount());
            //主播
            out.setAnnouncerName(album.getAnnouncer() != null ? album.getAnnouncer().getNickname() : null);
            //描述
            out.setAlbumIntro(album.getAlbumIntro());
            return out;
        }
    }
}
