/*
 * A queued remote task that sends a group, a key, a value wrapped in ObjectWrapper and an enabled
 * flag to the proxy's subscribe, stamped with the task's timestamp. All arguments are captured at
 * construction and forwarded unchanged when execute runs.
 */
package com.eldenor.dressapp.remote;

import android.os.RemoteException;

import com.eldenor.dressapp.wrapper.ObjectWrapper;

final class SubscribeTask extends RemoteService.RemoteTask {

   private final Object value;

   private final boolean enabled;

   private final String group;

   private final String key;

   private final RemoteService service;

   SubscribeTask(RemoteService remote, String group, String key, Object value, boolean enabled) {
      remote.super();
      service = remote;
      this.group = group;
      this.key = key;
      this.value = value;
      this.enabled = enabled;
   }

   @Override
   final void execute() throws RemoteException {
      service.proxy.subscribe(group, key, ObjectWrapper.wrap(value), enabled, timestamp);
   }
}
