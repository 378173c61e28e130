/*
 * Checks the splash screen, reading the app's static server and monitor thread fields by
 * reflection. First it resets what an earlier splash in the same JVM left running, then builds
 * Loading and checks that both threads are replaced and that Back and Menu are swallowed.
 * MainLayout must start once 2000 ms of main-looper time have passed, and the intent that starts
 * it is used to build MainLayout on the pairing page.
 */
package com.telvevel.gamingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The splash starts the server and monitor, then opens MainLayout on the pairing page. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest
{
    static Object thread(Class<?> type, String field)
    {
        // Reads a private static field; the caller casts the returned Object.
        return ReflectionHelpers.getStaticField(type, field);
    }

    @Test
    public void splashStartsServerAndMonitorThenOpensPairingPage() throws Exception
    {
        Object server = thread(Class_UDP_Server.class, "Thread_UDP_Server");
        Thread monitor = (Thread) thread(Class_Monitor.class, "Thread_Monitor");
        if (monitor != null)
        {
            // The app runs one monitor: stop the one that an earlier test's splash started, and let
            // what it posted go by.
            Class_Monitor.Stop();
            // Joining waits until the old monitor has ended, and Monitor_Running is set back to
            // true as on a fresh start.
            monitor.join();
            ReflectionHelpers.setStaticField(Class_Monitor.class, "Monitor_Running", true);
        }
        DataCenter.StartConnect = false;
        // Runs whatever the stopped monitor posted, then clears recorded starts so that only the
        // splash's own launch is seen below.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        assertNotNull(((ImageView) loading.findViewById(R.id.ImageView_Background)).getDrawable());
        assertTrue(((TextView) loading.findViewById(R.id.TextView_Copyright)).getText().length() > 0);
        assertTrue(((TextView) loading.findViewById(R.id.TextView_Version)).getText().length() > 0);
        assertTrue(thread(Class_UDP_Server.class, "Thread_UDP_Server") instanceof Class_UDP_Server);
        // The splash must create new objects; when no server existed before, comparing with null
        // still passes.
        assertNotSame(server, thread(Class_UDP_Server.class, "Thread_UDP_Server"));
        assertTrue(thread(Class_Monitor.class, "Thread_Monitor") instanceof Class_Monitor);
        assertNotSame(monitor, thread(Class_Monitor.class, "Thread_Monitor"));

        // Back and Menu are swallowed on the splash: its key handling reports both consumed.
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU})
        {
            assertTrue(loading.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(loading.isFinishing());
        // Nothing has started at 1900 ms, but 100 ms later MainLayout has started and the splash
        // is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainLayout.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Builds MainLayout from the very intent the splash sent.
        MainLayout main = Robolectric.buildActivity(MainLayout.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.FrameLayout_Main) instanceof Fragment_Paired);
        assertEquals("Fragment_Paired", DataCenter.CurrentPageName);
        assertNotNull(main.findViewById(R.id.ListView_DeviceList));
        assertNotNull(main.findViewById(R.id.Button_Connect));
    }
}
