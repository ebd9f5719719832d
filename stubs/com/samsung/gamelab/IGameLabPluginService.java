// Stand-in (stubs/): the plugin interface the phone's GameLab drives (AIDL-style), written from GameLabSdkHelper's Stub.
package com.samsung.gamelab;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGameLabPluginService extends IInterface {

    void start(String pkgName, IGameLabService service) throws RemoteException;

    void startWithCreateFlag(String pkgName, IGameLabService service, boolean isCreate) throws RemoteException;

    void startWithUserId(String pkgName, IGameLabService service, boolean isCreate, int userId) throws RemoteException;

    void resume(IGameLabService service) throws RemoteException;

    void pause(IGameLabService service) throws RemoteException;

    void stop() throws RemoteException;

    void stopWithUserId(int userId) throws RemoteException;

    void enable(IGameLabService service) throws RemoteException;

    void disable(IGameLabService service) throws RemoteException;

    abstract class Stub extends Binder implements IGameLabPluginService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
