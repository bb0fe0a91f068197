/*
 * Client-side wrapper around an IBinder. transactForResult sends a synchronous call and returns
 * the reply parcel, which the caller then owns and must recycle. The data parcel is recycled
 * whatever the outcome, so callers must not use it afterwards.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Concrete proxy implementation
public final class BinderProxy implements RemoteInterface, IInterface {
    public final IBinder binder;

    public BinderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel transactForResult(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call, so the reply is filled in when transact
            // returns.
            binder.transact(code, data, reply, 0);
            // Rethrows any exception that the remote side wrote into the reply, instead of
            // returning an error reply.
            reply.readException();
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled here, because it is never handed to the
            // caller.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
