// Stand-in (stubs/): the phone's GameLab service interface (AIDL-style), written from GameLabSdkHelper, RinglogUtil and BrightnessUtil.
package com.samsung.gamelab;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGameLabService extends IInterface {

    void bindToGos(IGosConnectionListener listener) throws RemoteException;

    /** Declared without RemoteException: the SDK calls it outside any try. */
    String requestWithJSON(String request, String json);

    Bundle requestWithBundle(String request, Bundle data) throws RemoteException;

    void registerListener(IGameLabEventListener listener, String eventJson) throws RemoteException;

    void registerListenerForStart(String pkgName, int eventType) throws RemoteException;

    void unregisterListener(IGameLabEventListener listener, int eventType) throws RemoteException;

    abstract class Stub extends Binder implements IGameLabService {
        private static final String DESCRIPTOR = "com.samsung.gamelab.IGameLabService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** In-process only: a local Stub is returned as is; any other binder gives null. */
        public static IGameLabService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameLabService ? (IGameLabService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
