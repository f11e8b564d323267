/*
 * Tests check that RemoteService forwards the app's lifecycle steps and its public calls to a
 * proxy, with the right arguments. The app's proxy is expected to be the RemoteFarEnd stub, whose
 * recorded calls the tests read. Each recorded call is a list with the call's name first and its
 * arguments after it. Calls can arrive on another thread, so awaitCalls polls for them instead of
 * reading the list at once.
 */
package com.eldenor.dressapp.remote

import android.os.Bundle
import android.os.RemoteException
import com.eldenor.dressapp.DressApp
import com.eldenor.dressapp.activity.AlbumActivity
import com.eldenor.dressapp.activity.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteServiceTest {
    private val app = RuntimeEnvironment.getApplication() as DressApp
    /**
     * The cast fails at once if the app's service is not built on RemoteFarEnd.
     */
    private val farEnd = app.remoteService.proxy as RemoteFarEnd

    /**
     * Polls every 10 ms until at least `count` calls arrive or 5 s pass. It then copies the list
     * under its own lock, so later additions cannot disturb the caller. If too few calls arrived,
     * it returns what it has and lets the assertion fail.
     */
    private fun awaitCalls(count: Int): List<List<Any?>> {
        val deadline = System.currentTimeMillis() + 5000
        while (farEnd.calls.size < count && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return synchronized(farEnd.calls) { farEnd.calls.toList() }
    }

    /**
     * Lifecycle calls hold the unwrapped activity at index 1. Identity comparison keeps only that
     * screen's calls, and index 0 gives each call's name.
     */
    private fun stepsOf(calls: List<List<Any?>>, screen: Any) = calls.filter { it[1] === screen }.map { it[0] }

    @Test
    fun everyScreenReportsItsLifecycle() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        assertEquals(listOf("onActivityStart", "onActivityInit", "onActivityDisplay"), stepsOf(awaitCalls(3), dashboard))

        // Subscribing before the album is built gives the far end a "user" group to answer
        // onActivityRequest with.
        app.remoteService.subscribe("user", "name", "A", true)
        val saved = Bundle()
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().pause().stop().saveInstanceState(saved).destroy().get()
        // 11 is the dashboard's 3 steps, plus the 1 subscribe, plus the album's 7 steps.
        val steps = stepsOf(awaitCalls(11), album)
        assertEquals(listOf("onActivityStart", "onActivityInit", "onActivityDisplay", "onActivityCheck", "onActivityEnable", "onActivityRequest", "onActivityBind"), steps)
        // The saved state is expected to carry the "user" group from the far end's answer.
        assertEquals("A", saved.getBundle("user")!!.getString("name"))
    }

    @Test
    fun publicCallsReachTheFarEndWithTheirArguments() {
        val service = app.remoteService
        val extras = Bundle()
        // before and after bracket the calls. A track with a null first argument must be stamped
        // with the current time, at index 6; a given first argument, like 42, must be sent as that
        // time instead.
        val before = System.currentTimeMillis()
        service.start(extras)
        service.track(null, "open", "home", extras, true, false)
        service.track(42L, "tap", "home", extras, false, true)
        service.send(true, 3, "note", "one", "two", "three")
        service.subscribe("user", "name", "A", true)
        val answers = LinkedBlockingQueue<Bundle>()
        service.request("user") { answers.put(it) }
        service.connect(extras) { answers.put(it) }

        val calls = awaitCalls(7)
        val after = System.currentTimeMillis()
        assertEquals(listOf("start", extras), calls[0].take(2))
        assertTrue((calls[1][6] as Long) in before..after)
        assertEquals(listOf("track", "tap", "home", extras, false, true, 42L), calls[2])
        // The arguments true and 3 are expected to reach the far end as type 5. Only the first
        // value passes; the other two arrive as null.
        assertEquals(listOf("send", 5, "note", "one", null, null), calls[3])
        assertEquals(listOf("subscribe", "user", "name", "A", true), calls[4].take(5))
        // The first answer polled must be request's group bundle and the second connect's bundle
        // of all groups, so request has to answer before connect.
        assertEquals("A", answers.poll(5, TimeUnit.SECONDS)!!.getString("name"))
        assertEquals("A", answers.poll(5, TimeUnit.SECONDS)!!.getBundle("user")!!.getString("name"))
    }

    @Test
    fun aFailingFarEndAnswersConnectAndRequestWithNull() {
        // A proxy whose every method throws RemoteException. RemoteService is built on it
        // directly, and both callbacks must still run, with null, rather than letting the
        // exception escape.
        val failing = Proxy.newProxyInstance(RemoteProxy::class.java.classLoader, arrayOf(RemoteProxy::class.java)) { _, _, _ ->
            throw RemoteException("far end down")
        } as RemoteProxy
        val service = RemoteService(failing)
        val answers = LinkedBlockingQueue<String>()
        service.connect(Bundle()) { answers.put(it?.toString() ?: "null") }
        service.request("user") { answers.put(it?.toString() ?: "null") }
        assertEquals("null", answers.poll(5, TimeUnit.SECONDS))
        assertEquals("null", answers.poll(5, TimeUnit.SECONDS))
    }
}
