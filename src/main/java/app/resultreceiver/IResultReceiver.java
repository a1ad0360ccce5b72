/*
 * Defines a Binder interface that delivers an int result code and an optional Bundle across
 * processes. Stub is the receiving side: its constructor registers it under DESCRIPTOR, and
 * onTransact unpacks incoming calls into onReceiveResult. asInterface hands a caller either the
 * in-process Stub itself or a Proxy around a remote binder.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    public static abstract class Stub extends Binder implements IResultReceiver {

        /**
         * Returns null for a null binder. When the binder lives in this process,
         * queryLocalInterface yields the Stub registered by attachInterface, so calls go straight
         * to it with no parceling; otherwise the binder is wrapped in a Proxy.
         */
        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IResultReceiver) {
                return (IResultReceiver) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Registration here is what lets queryLocalInterface in asInterface find this object.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceiveResult:
                    // Rejects the call unless the caller wrote the same interface token before the
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    Bundle _arg1;
                    // The wire order is the int code, then a presence flag, then the Bundle; a
                    // zero flag means a null Bundle and nothing more is read.
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onReceiveResult(_arg0, _arg1);
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResultReceiver {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
            }
        }

        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        static final int TRANSACTION_onReceiveResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onReceiveResult(int resultCode, Bundle resultData);
}
