/*
 * AIDL-shaped binder interface of PlayerService: LocalPlayerManager drives playback through it.
 * getPlayStatus gives the playlist's type byte and getCurrentUrl its tag.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;

import java.util.List;

public interface IAidlPlayerService extends IInterface {

    void registerListener(IAidlPlayerListener listener) throws RemoteException;

    void registerStateListener(PlayerInterceptor interceptor) throws RemoteException;

    void playPlaylist(List<Playable> playables, PlaylistPage page, String tag, byte type) throws RemoteException;

    void setPlaylist(List<Playable> playables) throws RemoteException;

    void addPlaylist(boolean atFront, List<Playable> playables) throws RemoteException;

    List<Playable> getPlaylist() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void next() throws RemoteException;

    void previous() throws RemoteException;

    void stop() throws RemoteException;

    void release() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPrepared() throws RemoteException;

    boolean togglePlayback() throws RemoteException;

    void seekTo(int msec) throws RemoteException;

    void playAt(int index, boolean playNow) throws RemoteException;

    void setVolume(float left, float right) throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    float getSpeed() throws RemoteException;

    void setPlaybackMode(PlaybackMode mode) throws RemoteException;

    PlaybackMode getPlaybackMode() throws RemoteException;

    Playable getCurrentPlayable() throws RemoteException;

    int getCurrentIndex() throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    int getPlaylistSize() throws RemoteException;

    byte getPlayStatus() throws RemoteException;

    String getCurrentUrl() throws RemoteException;

    PlaylistPage getCurrentPage() throws RemoteException;

    abstract class Stub extends Binder implements IAidlPlayerService {
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.IAidlPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAidlPlayerService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAidlPlayerService) return (IAidlPlayerService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Transaction codes are FIRST_CALL_TRANSACTION plus the method's place in the interface.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            int index = code - IBinder.FIRST_CALL_TRANSACTION;
            if (index < 0 || index >= 31) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            switch (index) {
                case 0: {
                    registerListener(IAidlPlayerListener.PlayerListenerStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    registerStateListener(PlayerInterceptor.PlayerInterceptorStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    playPlaylist(data.createTypedArrayList(Playable.CREATOR), data.readInt() != 0 ? PlaylistPage.CREATOR.createFromParcel(data) : null, data.readString(), data.readByte());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    setPlaylist(data.createTypedArrayList(Playable.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    addPlaylist(data.readInt() != 0, data.createTypedArrayList(Playable.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    List<Playable> result = getPlaylist();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 6: {
                    play();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    next();
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    previous();
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    release();
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    boolean result = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 13: {
                    boolean result = isPrepared();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 14: {
                    boolean result = togglePlayback();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 15: {
                    seekTo(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    playAt(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    setVolume(data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    setSpeed(data.readFloat());
                    reply.writeNoException();
                    return true;
                }
                case 19: {
                    float result = getSpeed();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case 20: {
                    setPlaybackMode(data.readInt() != 0 ? PlaybackMode.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 21: {
                    PlaybackMode result = getPlaybackMode();
                    reply.writeNoException();
                    writeParcelable(reply, result);
                    return true;
                }
                case 22: {
                    Playable result = getCurrentPlayable();
                    reply.writeNoException();
                    writeParcelable(reply, result);
                    return true;
                }
                case 23: {
                    int result = getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 24: {
                    int result = getAudioSessionId();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 25: {
                    int result = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 26: {
                    int result = getDuration();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 27: {
                    int result = getPlaylistSize();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 28: {
                    byte result = getPlayStatus();
                    reply.writeNoException();
                    reply.writeByte(result);
                    return true;
                }
                case 29: {
                    String result = getCurrentUrl();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 30: {
                    PlaylistPage result = getCurrentPage();
                    reply.writeNoException();
                    writeParcelable(reply, result);
                    return true;
                }
            }
            return true;
        }

        private static void writeParcelable(Parcel parcel, Parcelable value) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            } else parcel.writeInt(0);
        }

        private static class Proxy implements IAidlPlayerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private Parcel call(int index, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerListener(IAidlPlayerListener listener) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(0, data).recycle();
            }

            @Override
            public void registerStateListener(PlayerInterceptor interceptor) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(interceptor != null ? interceptor.asBinder() : null);
                call(1, data).recycle();
            }

            @Override
            public void playPlaylist(List<Playable> playables, PlaylistPage page, String tag, byte type) throws RemoteException {
                Parcel data = begin();
                data.writeTypedList(playables);
                writeParcelable(data, page);
                data.writeString(tag);
                data.writeByte(type);
                call(2, data).recycle();
            }

            @Override
            public void setPlaylist(List<Playable> playables) throws RemoteException {
                Parcel data = begin();
                data.writeTypedList(playables);
                call(3, data).recycle();
            }

            @Override
            public void addPlaylist(boolean atFront, List<Playable> playables) throws RemoteException {
                Parcel data = begin();
                data.writeInt(atFront ? 1 : 0);
                data.writeTypedList(playables);
                call(4, data).recycle();
            }

            @Override
            public List<Playable> getPlaylist() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(5, data);
                try {
                    return reply.createTypedArrayList(Playable.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel data = begin();
                call(6, data).recycle();
            }

            @Override
            public void pause() throws RemoteException {
                Parcel data = begin();
                call(7, data).recycle();
            }

            @Override
            public void next() throws RemoteException {
                Parcel data = begin();
                call(8, data).recycle();
            }

            @Override
            public void previous() throws RemoteException {
                Parcel data = begin();
                call(9, data).recycle();
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = begin();
                call(10, data).recycle();
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = begin();
                call(11, data).recycle();
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(12, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isPrepared() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(13, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean togglePlayback() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(14, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void seekTo(int msec) throws RemoteException {
                Parcel data = begin();
                data.writeInt(msec);
                call(15, data).recycle();
            }

            @Override
            public void playAt(int index, boolean playNow) throws RemoteException {
                Parcel data = begin();
                data.writeInt(index);
                data.writeInt(playNow ? 1 : 0);
                call(16, data).recycle();
            }

            @Override
            public void setVolume(float left, float right) throws RemoteException {
                Parcel data = begin();
                data.writeFloat(left);
                data.writeFloat(right);
                call(17, data).recycle();
            }

            @Override
            public void setSpeed(float speed) throws RemoteException {
                Parcel data = begin();
                data.writeFloat(speed);
                call(18, data).recycle();
            }

            @Override
            public float getSpeed() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(19, data);
                try {
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setPlaybackMode(PlaybackMode mode) throws RemoteException {
                Parcel data = begin();
                writeParcelable(data, mode);
                call(20, data).recycle();
            }

            @Override
            public PlaybackMode getPlaybackMode() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(21, data);
                try {
                    return reply.readInt() != 0 ? PlaybackMode.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Playable getCurrentPlayable() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(22, data);
                try {
                    return reply.readInt() != 0 ? Playable.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getCurrentIndex() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(23, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getAudioSessionId() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(24, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getCurrentPosition() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(25, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(26, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getPlaylistSize() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(27, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte getPlayStatus() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(28, data);
                try {
                    return reply.readByte();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getCurrentUrl() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(29, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public PlaylistPage getCurrentPage() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(30, data);
                try {
                    return reply.readInt() != 0 ? PlaylistPage.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
