/*
 * A queued remote task that reports an event to the proxy's track: an event name, an event value,
 * a Bundle of extras, two flags and a time.
 */
package com.eldenor.dressapp.remote;

import android.os.Bundle;
import android.os.RemoteException;

final class TrackTask extends RemoteService.RemoteTask {

   /**
    * Boxed so that null can mean no explicit time was given.
    */
   private final Long customTime;

   private final boolean enabled;

   private final boolean forced;

   private final String eventName;

   private final String event;

   private final Bundle extras;

   private final RemoteService service;

   TrackTask(RemoteService remote, Long time, String eventName, String eventValue, Bundle bundle, boolean enabledFlag, boolean forcedFlag) {
      remote.super();
      service = remote;
      customTime = time;
      this.eventName = eventName;
      event = eventValue;
      extras = bundle;
      enabled = enabledFlag;
      forced = forcedFlag;
   }

   @Override
   final void execute() throws RemoteException {
      // falls back to the task's own timestamp when no time was given
      long time = customTime == null ? timestamp : customTime.longValue();

      // For example, a customTime of 500 is sent as 500, while null sends the inherited timestamp
      // instead.
      service.proxy.track(eventName, event, extras, enabled, forced, time);
   }
}
