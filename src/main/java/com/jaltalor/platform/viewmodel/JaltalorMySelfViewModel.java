/*
 * Backs a screen that lists key channels and then fetches albums for a chosen channel, each
 * published through its own LiveData with a state code: 10035 for usable data, 10037 otherwise.
 * loadKeyChannels fetches the channel list. loadKeyAlbum fetches a batch for a channel, passing
 * the device id and the cursor pair lastDataId/lastDuration. After each non-empty batch the cursor
 * moves to the last track, so repeated calls page forward. The setters let the caller reposition
 * the cursor before a call; setting both to 0 repeats the initial request.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.dynamicpage.FmChannel;
import com.jaltalor.platform.http.bean.dynamicpage.KeyAlbumBean;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.List;

public class JaltalorMySelfViewModel extends BaseViewModel {

    private MutableLiveData<FmChannel> channelResult = new MutableLiveData<>();
    private MutableLiveData<KeyAlbumBean> albumResult = new MutableLiveData<>();
    /**
     * The cursor is sent as strings with every album request; both start at 0 before any batch
     * arrives.
     */
    private long lastDataId = 0;
    private long lastDuration = 0;

    public JaltalorMySelfViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<FmChannel> getChannelResult() {
        return channelResult;
    }

    public MutableLiveData<KeyAlbumBean> getAlbumResult() {
        return albumResult;
    }

    public void setLastDataId(long lastDataId) {
        this.lastDataId = lastDataId;
    }

    public void setLastDuration(long lastDuration) {
        this.lastDuration = lastDuration;
    }

    public void loadKeyChannels() {
        Subscription subscription = ApiFactory.Services.keyChannelApi()
                .getKeyChannelList()
                .delay(200L)
                .subscribeOnMainUI(new CommonObserver<FmChannel>() {
                    @Override
                    public void onError(String message) {
                        FmChannel fmChannel = new FmChannel();
                        fmChannel.setState(10037);
                        channelResult.postValue(fmChannel);
                    }

                    @Override
                    public void onNext(FmChannel fmChannel) {
                        handleChannel(fmChannel);
                    }

                    private void handleChannel(FmChannel fmChannel) {
                        // A failed reply keeps its own fields but is marked 10037.
                        if (!fmChannel.hasSuccess()) {
                            fmChannel.setState(10037);
                            channelResult.postValue(fmChannel);
                            return;
                        }
                        // A successful reply with null data is downgraded to 10037, so 10035
                        // always comes with non-null data.
                        fmChannel.setState(10035);
                        if (fmChannel.getData() == null) {
                            fmChannel.setState(10037);
                        }
                        channelResult.postValue(fmChannel);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Unlike loadKeyChannels there is no delay. The cursor is read when the request is built and
     * only moves when a non-empty batch arrives.
     */
    public void loadKeyAlbum(String channelId) {
        Subscription subscription = ApiFactory.Services.keyChannelApi()
                .getKeyAlbumByPre(channelId, DeviceIdUtil.get(getApplication()).deviceId(),
                        String.valueOf(lastDataId), String.valueOf(lastDuration))
                .subscribeOnMainUI(new CommonObserver<KeyAlbumBean>() {
                    @Override
                    public void onError(String message) {
                        postAlbumError(message);
                    }

                    @Override
                    public void onNext(KeyAlbumBean keyAlbumBean) {
                        handleAlbum(keyAlbumBean);
                    }

                    private void handleAlbum(KeyAlbumBean keyAlbumBean) {
                        List<Track> tracks = keyAlbumBean.getTracks();
                        // A missing or empty batch posts 10037 and leaves the cursor unchanged, so
                        // the next call sends the same cursor again.
                        if (tracks == null || tracks.isEmpty()) {
                            keyAlbumBean.setState(10037);
                            albumResult.postValue(keyAlbumBean);
                            return;
                        }
                        keyAlbumBean.setState(10035);
                        albumResult.postValue(keyAlbumBean);

                        // The cursor moves only after the batch is posted. For example, a batch
                        // ending with a track of dataId 500 and duration 180 makes the next
                        // request send "500" and "180".
                        lastDataId = tracks.get(tracks.size() - 1).getDataId();
                        lastDuration = tracks.get(tracks.size() - 1).getDuration();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds a placeholder that carries the observer's error message, since a failed request
     * yields no KeyAlbumBean.
     */
    private void postAlbumError(String message) {
        KeyAlbumBean keyAlbumBean = new KeyAlbumBean();
        keyAlbumBean.setState(10037);
        keyAlbumBean.setMsg(message);
        albumResult.postValue(keyAlbumBean);
    }
}
