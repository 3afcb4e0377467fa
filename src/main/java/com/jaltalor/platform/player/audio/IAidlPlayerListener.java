/*
 * AIDL-shaped binder interface through which the player service reports playback events to the
 * app process. The names are the binder's own; what each one reports: isPlaying track start,
 * onPlayableChanged track change, onProgressUpdate progress, onBufferUpdate buffering, onPrevious
 * stop, isBuffering completion, onNext pause, onPositionChanged stream error, onStop list end.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface IAidlPlayerListener extends IInterface {

    boolean isPlaying() throws RemoteException;

    void onPlayableChanged(Playable playable, boolean firstChange) throws RemoteException;

    void onProgressUpdate(int percent, int seconds) throws RemoteException;

    void onBufferUpdate(int percent) throws RemoteException;

    void onPrevious() throws RemoteException;

    boolean isBuffering() throws RemoteException;

    void onNext() throws RemoteException;

    void onPositionChanged(int what, int extra) throws RemoteException;

    void onStop() throws RemoteException;

    abstract class PlayerListenerStub extends Binder implements IAidlPlayerListener {
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.IAidlPlayerListener";

        public PlayerListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAidlPlayerListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAidlPlayerListener) return (IAidlPlayerListener) local;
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
            if (index < 0 || index >= 9) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            switch (index) {
                case 0: {
                    boolean result = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 1: {
                    onPlayableChanged(data.readInt() != 0 ? Playable.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    onProgressUpdate(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    onBufferUpdate(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    onPrevious();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    boolean result = isBuffering();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 6: {
                    onNext();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    onPositionChanged(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    onStop();
                    reply.writeNoException();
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

        private static class Proxy implements IAidlPlayerListener {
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
            public boolean isPlaying() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(0, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onPlayableChanged(Playable playable, boolean firstChange) throws RemoteException {
                Parcel data = begin();
                writeParcelable(data, playable);
                data.writeInt(firstChange ? 1 : 0);
                call(1, data).recycle();
            }

            @Override
            public void onProgressUpdate(int percent, int seconds) throws RemoteException {
                Parcel data = begin();
                data.writeInt(percent);
                data.writeInt(seconds);
                call(2, data).recycle();
            }

            @Override
            public void onBufferUpdate(int percent) throws RemoteException {
                Parcel data = begin();
                data.writeInt(percent);
                call(3, data).recycle();
            }

            @Override
            public void onPrevious() throws RemoteException {
                Parcel data = begin();
                call(4, data).recycle();
            }

            @Override
            public boolean isBuffering() throws RemoteException {
                Parcel data = begin();
                Parcel reply = call(5, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onNext() throws RemoteException {
                Parcel data = begin();
                call(6, data).recycle();
            }

            @Override
            public void onPositionChanged(int what, int extra) throws RemoteException {
                Parcel data = begin();
                data.writeInt(what);
                data.writeInt(extra);
                call(7, data).recycle();
            }

            @Override
            public void onStop() throws RemoteException {
                Parcel data = begin();
                call(8, data).recycle();
            }
        }
    }
}
