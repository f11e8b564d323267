/*
 * A queued remote task that hands an activity, wrapped in ObjectWrapper, and a ResultCallback to
 * the proxy's onActivityRequest together with the task's elapsedTime.
 */
package com.eldenor.dressapp.remote;

import android.app.Activity;
import android.os.RemoteException;

import com.eldenor.dressapp.wrapper.ObjectWrapper;

final class ActivityRequestTask extends RemoteService.RemoteTask {

   private final RemoteService.ActivityListener listener;

   private final Activity activity;

   private final ResultCallback callback;

   ActivityRequestTask(RemoteService.ActivityListener listener, Activity activity, ResultCallback resultCallback) {
      // listener.owner is the RemoteService instance that encloses this inner task.
      listener.owner.super();
      this.listener = listener;
      this.activity = activity;
      callback = resultCallback;
   }

   @Override
   final void execute() throws RemoteException {
      listener.owner.proxy.onActivityRequest(ObjectWrapper.wrap(activity), callback, elapsedTime);
   }
}
