/*
 * AIDL-shaped binder interface the app process registers with the player service: before a
 * playable is prepared the player asks it, and it answers through the PlayerInterceptorCallback.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface PlayerInterceptor extends IInterface {

    void intercept(Playable playable, PlayerInterceptorCallback callback) throws RemoteException;

    abstract class PlayerInterceptorStub extends Binder implements PlayerInterceptor {
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.PlayerInterceptor";
        static final int TRANSACTION_intercept = IBinder.FIRST_CALL_TRANSACTION;

        public PlayerInterceptorStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PlayerInterceptor asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PlayerInterceptor) return (PlayerInterceptor) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_intercept) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            Playable playable = data.readInt() != 0 ? Playable.CREATOR.createFromParcel(data) : null;
            intercept(playable, PlayerInterceptorCallback.PlayerInterceptorCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements PlayerInterceptor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void intercept(Playable playable, PlayerInterceptorCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (playable != null) {
                        data.writeInt(1);
                        playable.writeToParcel(data, 0);
                    } else data.writeInt(0);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_intercept, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
