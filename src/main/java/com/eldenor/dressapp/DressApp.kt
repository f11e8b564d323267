/*
 * Creates one RemoteService when the process starts and registers its ActivityListener, so the
 * lifecycle steps of every activity in the app are queued to that same service.
 */
package com.eldenor.dressapp

import android.app.Application
import com.eldenor.dressapp.remote.RemoteFarEnd
import com.eldenor.dressapp.remote.RemoteService

/**
 * Starts the remote service with the app, so every screen reports its lifecycle to it.
 */
class DressApp : Application() {
    lateinit var remoteService: RemoteService

    override fun onCreate() {
        super.onCreate()
        remoteService = RemoteService(RemoteFarEnd())
        registerActivityLifecycleCallbacks(RemoteService.ActivityListener(remoteService))
    }
}
