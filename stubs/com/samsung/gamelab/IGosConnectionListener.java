// Stand-in (stubs/): the phone's GameLab callback for its link to the game optimizing service, written from GameLabSdkHelper.
package com.samsung.gamelab;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGosConnectionListener extends IInterface {

    void onGosConnected(boolean isConnected) throws RemoteException;

    abstract class Stub extends Binder implements IGosConnectionListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
