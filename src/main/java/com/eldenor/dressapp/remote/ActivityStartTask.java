/*
 * A queued remote task that hands an activity, wrapped in ObjectWrapper, and a Bundle to the
 * proxy's onActivityStart together with the task's elapsedTime.
 */
package com.eldenor.dressapp.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.eldenor.dressapp.wrapper.ObjectWrapper;

final class ActivityStartTask extends RemoteService.RemoteTask {

   private final RemoteService.ActivityListener listener;

   private final Activity activity;

   private final Bundle state;

   /**
    * listener.owner supplies the enclosing RemoteService instance for this inner task.
    */
   ActivityStartTask(RemoteService.ActivityListener listener, Activity activity, Bundle bundle) {
      listener.owner.super();
      this.listener = listener;
      this.activity = activity;
      state = bundle;
   }

   @Override
   final void execute() throws RemoteException {
      // The Bundle is forwarded as given, unwrapped, while the activity is wrapped.
      listener.owner.proxy.onActivityStart(ObjectWrapper.wrap(activity), state, elapsedTime);
   }
}
