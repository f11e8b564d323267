/*
 * Turns API calls and activity lifecycle callbacks into RemoteTask objects and runs them one at a
 * time, in the order they were submitted, on a single background thread. Each task records its
 * wall-clock and elapsed-realtime times when it is built on the caller's thread, so those times
 * reflect when the event happened, not when the task ran. queue catches a RemoteException from a
 * task, logs it and hands it to the task's onFailure; queue does not catch other exceptions.
 */
package com.eldenor.dressapp.remote;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Builds a task for each call and each activity's lifecycle step and runs the tasks in order on
 * one worker thread against the proxy.
 */
public class RemoteService {

   private static final String TAG = "RemoteService";

   final RemoteProxy proxy;

   /**
    * A single thread means tasks never overlap and always run in queue order; nothing here shuts
    * the executor down.
    */
   private final ExecutorService worker = Executors.newSingleThreadExecutor();

   public RemoteService(RemoteProxy proxy) {
      this.proxy = proxy;
   }

   public void start(Bundle extras) {
      queue(new StartTask(this, extras));
   }

   public void connect(Bundle extras, ResultCallback callback) {
      queue(new ConnectTask(this, extras, callback));
   }

   public void request(String name, ResultCallback callback) {
      queue(new RequestTask(this, name, callback));
   }

   /**
    * flag and level go to SendTask exactly as given.
    */
   public void send(boolean flag, int level, String name, Object first, Object second, Object third) {
      queue(new SendTask(this, flag, level, name, first, second, third));
   }

   public void subscribe(String group, String key, Object value, boolean enabled) {
      queue(new SubscribeTask(this, group, key, value, enabled));
   }

   /**
    * A null time sends the task's own timestamp.
    */
   public void track(Long time, String eventName, String event, Bundle extras, boolean enabled, boolean forced) {
      queue(new TrackTask(this, time, eventName, event, extras, enabled, forced));
   }

   /**
    * This returns at once and the task runs later on the worker, so callers never receive a
    * RemoteException themselves.
    */
   void queue(final RemoteTask task) {
      worker.execute(new Runnable() {
         @Override
         public void run() {
            try {
               task.execute();
            } catch (RemoteException e) {
               Log.w(TAG, "remote call failed", e);
               task.onFailure();
            }
         }
      });
   }

   abstract class RemoteTask {

      /**
       * Both times are taken in the constructor, on the thread that built the task, before it is
       * queued.
       */
      final long timestamp = System.currentTimeMillis();

      /**
       * elapsedRealtime counts from boot, including sleep, and unlike timestamp it is not affected
       * by changes to the wall clock.
       */
      final long elapsedTime = SystemClock.elapsedRealtime();

      RemoteTask() {
      }

      /**
       * SendTask's form; the flag changes nothing here.
       */
      RemoteTask(boolean flag) {
      }

      abstract void execute() throws RemoteException;

      /**
       * The default does nothing, so a failed task is only logged unless a subclass overrides
       * this.
       */
      protected void onFailure() {
      }
   }

   /**
    * Reports every activity's lifecycle steps as the activity tasks.
    */
   public static final class ActivityListener implements Application.ActivityLifecycleCallbacks {

      final RemoteService owner;

      public ActivityListener(RemoteService owner) {
         this.owner = owner;
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         // Each lifecycle callback only queues a task, so the main thread does not wait for the
         // far end.
         owner.queue(new ActivityStartTask(this, activity, savedInstanceState));
      }

      @Override
      public void onActivityStarted(Activity activity) {
         owner.queue(new ActivityInitTask(this, activity));
      }

      @Override
      public void onActivityResumed(Activity activity) {
         owner.queue(new ActivityDisplayTask(this, activity));
      }

      @Override
      public void onActivityPaused(Activity activity) {
         owner.queue(new ActivityCheckTask(this, activity));
      }

      @Override
      public void onActivityStopped(Activity activity) {
         owner.queue(new ActivityEnableTask(this, activity));
      }

      /**
       * The far end's answer goes into the saved state when it comes within a short wait.
       */
      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         // A one-element array lets the callback, which runs on the worker thread, hand its result
         // back. countDown happens before await returns, so the write is visible to the main
         // thread afterwards.
         final Bundle[] answer = new Bundle[1];
         final CountDownLatch answered = new CountDownLatch(1);
         owner.queue(new ActivityRequestTask(this, activity, new ResultCallback() {
            @Override
            public void onResult(Bundle result) {
               answer[0] = result;
               answered.countDown();
            }
         }));
         try {
            // The main thread blocks for up to 200 ms. If earlier tasks are still running, or the
            // answer is null, nothing is added, and an answer that arrives later is not read.
            if (answered.await(200, TimeUnit.MILLISECONDS) && answer[0] != null) {
               outState.putAll(answer[0]);
            }
         } catch (InterruptedException e) {
            // Restores the interrupt flag so that code further up the call chain can still see it.
            Thread.currentThread().interrupt();
         }
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
         owner.queue(new ActivityBindTask(this, activity));
      }
   }
}
