/*
 * A queued remote task that passes a name and a ResultCallback to the proxy's request; it sends no
 * time value.
 */
package com.eldenor.dressapp.remote;

import android.os.RemoteException;

final class RequestTask extends RemoteService.RemoteTask {

   private final String name;

   private final ResultCallback callback;

   private final RemoteService service;

   RequestTask(RemoteService remote, String name, ResultCallback resultCallback) {
      remote.super();
      service = remote;
      this.name = name;
      callback = resultCallback;
   }

   @Override
   final void execute() throws RemoteException {
      service.proxy.request(name, callback);
   }

   @Override
   protected final void onFailure() {
      // Failure reaches the callback as a null result.
      callback.onResult(null);
   }
}
