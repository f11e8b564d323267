/*
 * A queued remote task that hands an activity, wrapped in ObjectWrapper, to the proxy's
 * onActivityEnable together with the task's elapsedTime. The owning RemoteService is reached
 * through the listener, and execute passes any RemoteException on to its caller.
 */
package com.eldenor.dressapp.remote;

import android.app.Activity;
import android.os.RemoteException;

import com.eldenor.dressapp.wrapper.ObjectWrapper;

final class ActivityEnableTask extends RemoteService.RemoteTask {

   private final RemoteService.ActivityListener listener;

   private final Activity activity;

   ActivityEnableTask(RemoteService.ActivityListener listener, Activity activity) {
      // listener.owner supplies the enclosing RemoteService instance.
      listener.owner.super();
      this.listener = listener;
      this.activity = activity;
   }

   @Override
   final void execute() throws RemoteException {
      listener.owner.proxy.onActivityEnable(ObjectWrapper.wrap(activity), elapsedTime);
   }
}
