/*
 * A queued remote task that forwards a name and up to three values, each wrapped in ObjectWrapper,
 * to the proxy's send.
 */
package com.eldenor.dressapp.remote;

import android.os.RemoteException;

import com.eldenor.dressapp.wrapper.ObjectWrapper;

final class SendTask extends RemoteService.RemoteTask {

   private final int type;

   private final Object second;

   private final Object third;

   private final String name;

   private final Object first;

   private final RemoteService service;

   SendTask(RemoteService remote, boolean flag, int level, String name, Object firstValue, Object secondValue, Object thirdValue) {
      // This task uses the RemoteTask constructor that takes a boolean, passing false.
      remote.super(false);
      service = remote;
      // the type is always 5 and only the first value is forwarded
      type = 5;
      this.name = name;
      first = firstValue;
      second = null;
      third = null;
   }

   @Override
   final void execute() throws RemoteException {
      // Each value is wrapped separately, so wrap receives null for the second and third.
      service.proxy.send(this.type, name, ObjectWrapper.wrap(first), ObjectWrapper.wrap(second), ObjectWrapper.wrap(third));
   }
}
