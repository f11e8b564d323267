/*
 * Records and answers each call on the caller's thread, so `calls` is a synchronized list that
 * tests on other threads can read. Each answer is a fresh copy of the held bundle, so a callback
 * cannot change what later calls see.
 */
package com.eldenor.dressapp.remote

import android.os.Bundle
import android.util.Log
import com.eldenor.dressapp.wrapper.ObjectWrapper
import java.util.Collections

/**
 * Stands in for the remote service's far end, which can't be had here. It logs and records each
 * call in order with its unwrapped arguments, keeps what subscribe sets (a bundle per group), and
 * answers request with that group's bundle, connect and activity requests with all it holds.
 */
class RemoteFarEnd : RemoteProxy {
    /** Each call as its name followed by its arguments. */
    val calls: MutableList<List<Any?>> = Collections.synchronizedList(ArrayList())
    private val held = Bundle()

    private fun record(vararg call: Any?) {
        Log.i("RemoteFarEnd", call.joinToString())
        calls.add(call.toList())
    }

    private fun unwrap(wrapper: ObjectWrapper?) = ObjectWrapper.unwrap(wrapper)

    override fun start(extras: Bundle?, timestamp: Long) = record("start", extras, timestamp)

    override fun connect(extras: Bundle?, callback: ResultCallback, timestamp: Long) {
        record("connect", extras, timestamp)
        callback.onResult(Bundle(held))
    }

    override fun request(name: String?, callback: ResultCallback) {
        record("request", name)
        callback.onResult(Bundle(held.getBundle(name) ?: Bundle()))
    }

    override fun send(type: Int, name: String?, first: ObjectWrapper?, second: ObjectWrapper?, third: ObjectWrapper?) =
        record("send", type, name, unwrap(first), unwrap(second), unwrap(third))

    override fun subscribe(group: String?, key: String?, value: ObjectWrapper?, enabled: Boolean, timestamp: Long) {
        record("subscribe", group, key, unwrap(value), enabled, timestamp)
        val values = held.getBundle(group) ?: Bundle().also { held.putBundle(group, it) }
        values.putString(key, unwrap(value)?.toString())
    }

    override fun track(eventName: String?, event: String?, extras: Bundle?, enabled: Boolean, forced: Boolean, time: Long) =
        record("track", eventName, event, extras, enabled, forced, time)

    override fun onActivityStart(activity: ObjectWrapper?, state: Bundle?, elapsedTime: Long) =
        record("onActivityStart", unwrap(activity), state, elapsedTime)

    override fun onActivityInit(activity: ObjectWrapper?, elapsedTime: Long) = record("onActivityInit", unwrap(activity), elapsedTime)

    override fun onActivityDisplay(activity: ObjectWrapper?, elapsedTime: Long) = record("onActivityDisplay", unwrap(activity), elapsedTime)

    override fun onActivityCheck(activity: ObjectWrapper?, elapsedTime: Long) = record("onActivityCheck", unwrap(activity), elapsedTime)

    override fun onActivityEnable(activity: ObjectWrapper?, elapsedTime: Long) = record("onActivityEnable", unwrap(activity), elapsedTime)

    override fun onActivityRequest(activity: ObjectWrapper?, callback: ResultCallback, elapsedTime: Long) {
        record("onActivityRequest", unwrap(activity), elapsedTime)
        callback.onResult(Bundle(held))
    }

    override fun onActivityBind(activity: ObjectWrapper?, elapsedTime: Long) = record("onActivityBind", unwrap(activity), elapsedTime)
}
