/*
 * Defines a Binder callback that carries one MessageSnapshot per call between processes. Proxy
 * writes the descriptor token, an int presence marker and, when non-null, the snapshot's parcel,
 * then sends transaction code 1. Stub.onTransact reads those same fields in the same order and
 * hands the result to onMessage. asInterface picks between the two sides: it returns a local Stub
 * when the binder lives in this process and a Proxy otherwise.
 */
package app.download.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface FileDownloadCallback extends IInterface {

    void onMessage(MessageSnapshot snapshot) throws RemoteException;

    public abstract static class Stub extends Binder implements FileDownloadCallback {

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on the same
            // binder can return it directly, which asInterface relies on.
            this.attachInterface(this, "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
        }

        public static FileDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                // A local match is returned as is, with no parceling; any other binder, such as
                // one from another process, is wrapped in a Proxy.
                return iInterface != null && iInterface instanceof FileDownloadCallback ? (FileDownloadCallback) iInterface : new FileDownloadCallback.Stub.Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    MessageSnapshot snapshot;
                    // The int marker mirrors Proxy.onMessage: 0 means a null snapshot was sent,
                    // and any other value means a parceled snapshot follows.
                    if (0 != data.readInt()) {
                        snapshot = MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        snapshot = null;
                    }

                    this.onMessage(snapshot);
                    return true;
                // Answers a descriptor query by writing the descriptor string into reply.
                case 1598968902:
                    reply.writeString("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements FileDownloadCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onMessage(MessageSnapshot snapshot) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    if (snapshot != null) {
                        data.writeInt(1);
                        snapshot.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Sends with flags 1 (Binder's FLAG_ONEWAY) and a null reply Parcel, so
                    // nothing is read back; the finally block recycles data even if transact
                    // throws.
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }

            }
        }
    }
}
