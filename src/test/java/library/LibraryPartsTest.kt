/*
 * Unit-checks smaller library parts under Robolectric, one area per test. It covers HTTP/2
 * settings defaults and merging, saved-state controllers and their lifecycle rules, and permission
 * requests and callbacks. It also covers carousel overflow index math, the mismatch message
 * format, the Koin context and instance-key helpers, the Playback start position and the model
 * file paths.
 */
package library

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.carousel.OverflowMode
import app.di.instanceKey
import app.koin.getAndroidContext
import app.model.files.ModelFileHelper
import app.playback.Playback
import app.testing.ValueMismatchError
import app.util.startPosition
import http2.ErrorCode
import http2.Settings
import http2.StreamResetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissionbuilder.init
import permissionrequest.request
import permissions.PermissionFragment
import permissions.PermissionRequest
import savedstate.SavedStateController
import savedstate.SavedStateOwner
import savedstate.ViewTags
import savedstate.ViewTreeOwner

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun http2SettingsMergeOverSetValuesAndFallBackToDefaults() {
        val settings = Settings()
        // Unset values read back as defaults: -1 for header table size, 65535 for the window,
        // Int.MAX_VALUE for streams, and the caller's fallback for frame size.
        assertEquals(-1, settings.headerTableSize)
        assertEquals(65535, settings.initialWindowSize)
        assertEquals(Int.MAX_VALUE, settings.maxConcurrentStreams)
        assertEquals(16384, settings.getMaxFrameSize(16384))

        settings[Settings.HEADER_TABLE_SIZE] = 4096
        settings[Settings.INITIAL_WINDOW_SIZE] = 100
        settings[Settings.COUNT] = 1
        val other = Settings().set(Settings.INITIAL_WINDOW_SIZE, 200).set(Settings.MAX_FRAME_SIZE, 32768)
        // merge overwrites values set in both objects (window 100 becomes 200) and adds values
        // only the other one has (frame size 32768).
        settings.merge(other)

        assertEquals(4096, settings.headerTableSize)
        assertEquals(200, settings.initialWindowSize)
        assertEquals(32768, settings.getMaxFrameSize(16384))
        // Four distinct keys were written, but size() is expected to be 3, so the COUNT write is
        // not counted.
        assertEquals(3, settings.size())
        assertEquals("stream was reset: CANCEL", StreamResetException(ErrorCode.CANCEL).message)
    }

    private class Owner : SavedStateOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun savedStateIsRestoredAndSavedAgainOnlyBeforeStart() {
        val owner = Owner()
        val controller = SavedStateController.create(owner)
        // A fresh controller saves a bundle with exactly one key, which holds the nested state
        // bundle.
        val saved = Bundle().also { SavedStateController.create(Owner()).apply { performRestore(Bundle.EMPTY) }.performSave(it) }
        // Puts a value into that nested bundle so the restore-then-save round trip below can be
        // checked.
        saved.getBundle(saved.keySet().single())!!.putString("name", "kept")

        controller.performRestore(saved)
        val out = Bundle()
        controller.performSave(out)
        assertEquals("kept", out.getBundle(out.keySet().single())!!.getString("name"))

        owner.registry.currentState = Lifecycle.State.STARTED
        // Once the owner is STARTED, attaching a new controller fails, and restoring on a started
        // owner throws IllegalStateException.
        assertTrue(runCatching { SavedStateController.create(owner).performAttach() }.isFailure)
        val started = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        assertTrue(runCatching { SavedStateController.create(started).performRestore(null) }.exceptionOrNull() is IllegalStateException)

        val view = View(RuntimeEnvironment.getApplication())
        ViewTreeOwner[view] = owner
        // Setting the owner stores it as the view's tag under ViewTags.ownerTagId.
        assertSame(owner, view.getTag(ViewTags.ownerTagId))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun permissionResultsReachEveryCallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // With CAMERA already granted, the request resolves to [true] without any dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val granted = CoroutineScope(Dispatchers.Main).async { request(init(fragment, Manifest.permission.CAMERA).build()) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // getCompleted throws unless the deferred has finished, so the idle above must run the
        // coroutine to its end.
        assertEquals(listOf(true), granted.getCompleted())

        // Captures the listener and answers any request at once with [true, false].
        val handler = object : PermissionFragment() {
            lateinit var listener: Listener
            override fun attachListener(permissions: Array<String>, listener: Listener) {
                this.listener = listener
            }

            override fun requestRuntimePermissions(permissions: Array<String>) = listener.onPermissionsResult(listOf(true, false))
        }
        val results = mutableListOf<List<Boolean>>()
        PermissionRequest(activity, arrayOf("a", "b"), handler).apply {
            addCallback { results.add(it) }
            addCallback { results.add(it) }
            start()
        }
        // Both callbacks receive the same result list, in the order they were added.
        assertEquals(listOf(listOf(true, false), listOf(true, false)), results)
    }

    @Test
    fun overflowModesClampOrWrapIndexesAndOffsets() {
        val metrics = DisplayMetrics().apply { density = 1f }
        val ring = OverflowMode.create("ring", 1, 5, 100, -30, metrics)
        assertEquals(3, ring.backwardIndex(3))
        // In ring mode forward moves wrap: index 4 goes to 0.
        assertEquals(0, ring.forwardIndex(4))
        assertEquals(70, ring.offsetIndex(0))

        val clamp = OverflowMode.create(null, 3, 6, 100, -30, metrics)
        assertEquals(5, clamp.forwardIndex(5))
        assertEquals(0, clamp.backwardIndex(5))
        // Clamp mode keeps offsets in range: 10 gives 0 and 500 gives 100.
        assertEquals(0, clamp.offsetIndex(10))
        assertEquals(100, clamp.offsetIndex(500))

        // An unknown mode name gives the clamp behaviour.
        assertTrue(OverflowMode.create("zigzag", 0, 0, 100, 0, metrics) is OverflowMode.ClampOverflow)
        // A ring with no items returns -1 for any forward move.
        assertEquals(-1, OverflowMode.create("ring", 0, 0, 100, 0, metrics).forwardIndex(1))
    }

    @Test
    fun mismatchMessageBracketsTheDifference() {
        assertEquals("names expected:<abc[X]def> but was:<abc[Y]def>", ValueMismatchError("names", "abcXdef", "abcYdef").message)
        // Equal strings get no brackets, and an empty name adds no prefix.
        assertEquals("expected:<same> but was:<same>", ValueMismatchError("", "same", "same").message)
    }

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    @Test
    fun koinHelpersAndSmallParts() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, GlobalContext.get().scopeRegistry.rootScope.getAndroidContext())
        val bare = koinApplication { }.koin.scopeRegistry.rootScope
        // A Koin application started without an Android context throws
        // MissingAndroidContextException instead of returning null.
        assertTrue(runCatching { bare.getAndroidContext() }.exceptionOrNull() is MissingAndroidContextException)
        assertEquals("android.content.Context:q:${named("scope")}", instanceKey(Context::class, named("q"), named("scope")))
        // The key is class name, qualifier and scope joined by colons; a null qualifier leaves the
        // middle part empty.
        assertEquals("android.content.Context::${named("scope")}", instanceKey(Context::class, null, named("scope")))

        assertEquals(-1L, Playback(emptyList()).startPosition)
        // An empty segment list gives -1; otherwise the first segment's start, 40 here, is
        // returned.
        assertEquals(40L, Playback(listOf(Playback.Segment(40, 90), Playback.Segment(90, 120))).startPosition)
        assertEquals("com.google.mlkit.translate.models", ModelFileHelper.translateModelsPath)
        assertFalse(ModelFileHelper.customModelsPath == ModelFileHelper.translateModelsPath)
    }
}
