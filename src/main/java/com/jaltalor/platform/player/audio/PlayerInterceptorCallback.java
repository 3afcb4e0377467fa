/*
 * AIDL-shaped binder interface: the interceptor's answer for one playable, sent back to the
 * player. onPlayableReady lets it play (with its resolved URL), onResult rejects it with a code.
 */
package com.jaltalor.platform.player.audio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface PlayerInterceptorCallback extends IInterface {

    void onPlayableReady(Playable playable) throws RemoteException;

    void onResult(int result) throws RemoteException;

    void onFinish() throws RemoteException;

    abstract class PlayerInterceptorCallbackStub extends Binder implements PlayerInterceptorCallback {
        private static final String DESCRIPTOR = "com.jaltalor.platform.player.audio.PlayerInterceptorCallback";
        static final int TRANSACTION_onPlayableReady = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFinish = IBinder.FIRST_CALL_TRANSACTION + 2;

        public PlayerInterceptorCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PlayerInterceptorCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PlayerInterceptorCallback) return (PlayerInterceptorCallback) local;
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
            if (code < TRANSACTION_onPlayableReady || code > TRANSACTION_onFinish) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onPlayableReady:
                    onPlayableReady(data.readInt() != 0 ? Playable.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_onResult:
                    onResult(data.readInt());
                    break;
                default:
                    onFinish();
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements PlayerInterceptorCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPlayableReady(Playable playable) throws RemoteException {
                Parcel data = begin();
                if (playable != null) {
                    data.writeInt(1);
                    playable.writeToParcel(data, 0);
                } else data.writeInt(0);
                call(TRANSACTION_onPlayableReady, data).recycle();
            }

            @Override
            public void onResult(int result) throws RemoteException {
                Parcel data = begin();
                data.writeInt(result);
                call(TRANSACTION_onResult, data).recycle();
            }

            @Override
            public void onFinish() throws RemoteException {
                call(TRANSACTION_onFinish, begin()).recycle();
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
