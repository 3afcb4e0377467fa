/*
 * Test screen whose buttons call MediaSdk to subscribe to the current album, unsubscribe from
 * it, query its subscription state, fetch the subscribed-album list, and open one album from that
 * list. Every result or error appears as a long toast. The fetched list is kept in a field, so the
 * open button works only after a successful list query.
 */
package com.miroria.app.cloud.pad.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jaltalor.platform.MediaSdk;
import com.jaltalor.platform.sdk.SdkMarker;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.utils.GsonHelper;
import com.miroria.pad.R;

import java.util.List;
import java.util.Random;

public class AlbumTestActivity extends Activity {
    /**
     * Filled only by the list-query callback; it is null until then and is replaced by each later
     * successful fetch.
     */
    private List<XmlyAlbum> albums;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_album);
        findViewById(R.id.btn_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's boolean is shown as it arrives; onFailure shows the exception's
                // text.
                MediaSdk.subscribeCurrentAlbum(new SubscribedAlbum.SubscribeCallback() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        showToast("onSuccess() " + isSuccess);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("onFailure() " + e);
                    }
                });
            }
        });
        findViewById(R.id.btn_unsubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSdk.unsubscribeCurrentAlbum(new SubscribedAlbum.SubscribeCallback() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        showToast("onSuccess() " + isSuccess);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("onFailure() " + e);
                    }
                });
            }
        });
        findViewById(R.id.btn_query_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the success flag carries the subscription state, not whether the request
                // worked.
                MediaSdk.checkCurrentAlbumSubscription(new SubscribedAlbum.SubscribeCallback() {
                    @Override
                    public void onSuccess(boolean isSubscribed) {
                        showToast("onSuccess() " + isSubscribed);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("onFailure() " + e);
                    }
                });
            }
        });
        findViewById(R.id.btn_open_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the random pick, since nextInt(0) would throw; the toast reads "empty
                // null" before any fetch and "empty []" after an empty one.
                if (albums == null || albums.isEmpty()) {
                    showToast("empty " + albums);
                    return;
                }
                // Picks a random index in [0, size): with three albums nextInt(3) yields 0, 1 or
                // 2, and that album's core object is opened.
                MediaSdk.openAlbum(AlbumTestActivity.this, albums.get(new Random().nextInt(albums.size())).getAlbumCore());
            }
        });
        findViewById(R.id.btn_query_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaSdk.fetchSubscribedAlbums(new SubscribedAlbum.SubscribedAlbumCallback() {
                    @Override
                    public void onSubscribedAlbumSuccess(List<XmlyAlbum> subscribedAlbums, SdkMarker sdkMarker) {
                        // Stores the list for the open button; the marker is printed as JSON for
                        // inspection.
                        albums = subscribedAlbums;
                        showToast("onSubscribedAlbumSuccess() " + GsonHelper.toJson(sdkMarker));
                    }

                    @Override
                    public void onSubscribedAlbumFailure(Exception ex) {
                        showToast("onSubscribedAlbumFailure() " + ex);
                    }
                });
            }
        });
    }

    /**
     * Uses this activity as the context and LENGTH_LONG so each result stays readable.
     */
    private void showToast(String msg) {
        Toast.makeText(AlbumTestActivity.this, msg, Toast.LENGTH_LONG).show();
    }
}
