package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * A generic way for a client to receive callbacks from an operation that it has
 * initiated.
 * </p>
 */
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    /**
     * Always null, so RemoteReceiver runs callbacks directly on the thread that delivers the call.
     */
    final Handler handler = null;
    IResultReceiver receiver;

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int _resultCode, Bundle _resultData) {
            resultCode = _resultCode;
            resultData = _resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * This is the binder endpoint. Incoming calls go to the enclosing receiver's onReceiveResult.
     */
    class RemoteReceiver extends IResultReceiver.Stub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    /**
     * Restores a receiver from a parcel, wrapping the binder it carries.
     */
    ResultReceiver(Parcel in) {
        // Keeps the binder read from the parcel, so writing this copy again passes the same binder
        // on.
        receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Default implementation is empty. You can override this in your subclass
     * to take any action you desire.
     *
     * @param resultCode The integer result code returned by the
     *            ResultReceiver's caller.
     * @param resultData Any additional data provided by the caller.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock ensures concurrent writes create only one RemoteReceiver, so every parcel
        // carries the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new RemoteReceiver();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Parcelable requires this public static field to rebuild instances.
     */
    public static final Parcelable.Creator<ResultReceiver> CREATOR
            = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }
        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
}
