package com.eldenor.dressapp.remote;

import android.os.RemoteException;

/**
 * Like ConnectTask but without a timestamp; only the name and callback reach the proxy.
 */
final class RequestTask extends RemoteService.RemoteTask {

   private final String name;

   private final ResultCallback callback;

   private final RemoteService service;

   RequestTask(RemoteService remote, String nme, ResultCallback resultCallback) {
      remote.super();
      service = remote;
      name = nme;
      callback = resultCallback;
   }

   @Override
   final void execute() throws RemoteException {
      service.proxy.request(name, callback);
   }

   @Override
   protected final void onFailure() {
      callback.onResult(null);
   }
}
