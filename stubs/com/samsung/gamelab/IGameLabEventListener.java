// Stand-in (stubs/): the phone's GameLab event callback (AIDL-style), written from GameLabSdkHelper.
package com.samsung.gamelab;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGameLabEventListener extends IInterface {

    void onEvent(int eventType, String data) throws RemoteException;

    abstract class Stub extends Binder implements IGameLabEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
