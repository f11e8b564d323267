/*
 * A queued remote task that passes a Bundle to the proxy's start along with the timestamp it
 * inherits from RemoteTask.
 */
package com.eldenor.dressapp.remote;

import android.os.Bundle;
import android.os.RemoteException;

final class StartTask extends RemoteService.RemoteTask {

   private final Bundle extras;

   private final RemoteService service;

   StartTask(RemoteService remote, Bundle bundle) {
      remote.super();
      service = remote;
      extras = bundle;
   }

   @Override
   final void execute() throws RemoteException {
      service.proxy.start(extras, timestamp);
   }
}
