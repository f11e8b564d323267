/*
 * The set of calls that RemoteService's tasks make against the far end. Every method may throw
 * RemoteException, which RemoteService.queue logs before it calls the task's onFailure. Object
 * arguments travel as ObjectWrapper.
 */
package com.eldenor.dressapp.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.eldenor.dressapp.wrapper.ObjectWrapper;

/**
 * The remote service's far end, as the tasks call it.
 */
public interface RemoteProxy {

   void start(Bundle extras, long timestamp) throws RemoteException;

   void connect(Bundle extras, ResultCallback callback, long timestamp) throws RemoteException;

   void request(String name, ResultCallback callback) throws RemoteException;

   /**
    * The far end can take each wrapped argument back out with ObjectWrapper.unwrap, which returns
    * null for a null wrapper.
    */
   void send(int type, String name, ObjectWrapper first, ObjectWrapper second, ObjectWrapper third) throws RemoteException;

   void subscribe(String group, String key, ObjectWrapper value, boolean enabled, long timestamp) throws RemoteException;

   void track(String eventName, String event, Bundle extras, boolean enabled, boolean forced, long time) throws RemoteException;

   void onActivityStart(ObjectWrapper activity, Bundle state, long elapsedTime) throws RemoteException;

   void onActivityInit(ObjectWrapper activity, long elapsedTime) throws RemoteException;

   void onActivityDisplay(ObjectWrapper activity, long elapsedTime) throws RemoteException;

   void onActivityCheck(ObjectWrapper activity, long elapsedTime) throws RemoteException;

   void onActivityEnable(ObjectWrapper activity, long elapsedTime) throws RemoteException;

   void onActivityRequest(ObjectWrapper activity, ResultCallback callback, long elapsedTime) throws RemoteException;

   void onActivityBind(ObjectWrapper activity, long elapsedTime) throws RemoteException;
}
