/*
 * A queued remote task that passes a Bundle and a ResultCallback to the proxy's connect, stamped
 * with the task's timestamp.
 */
package com.eldenor.dressapp.remote;

import android.os.Bundle;
import android.os.RemoteException;

final class ConnectTask extends RemoteService.RemoteTask {

   private final Bundle extras;

   private final ResultCallback callback;

   private final RemoteService service;

   ConnectTask(RemoteService remote, Bundle bundle, ResultCallback resultCallback) {
      remote.super();
      service = remote;
      extras = bundle;
      callback = resultCallback;
   }

   @Override
   final void execute() throws RemoteException {
      service.proxy.connect(extras, callback, timestamp);
   }

   @Override
   protected final void onFailure() {
      // The callback still gets an answer on failure, null, so callers must treat null as the
      // failure case.
      callback.onResult(null);
   }
}
