/*
 * Runs the app inside Robolectric as an interactive phone. run() sets the Wi-Fi address, starts a
 * daemon thread that queues stdin lines, and then loops, advancing the main looper 10 ms at a time
 * while it follows activity starts, new toasts and process death. Queued lines go to act, which
 * finds views through find and sends them touches through touch; show and dump print the view tree
 * of the current activity and of any showing dialog. The field current is the shared state: the
 * loop replaces it with each activity the app starts by class, and find, show and key presses all
 * read it.
 */
package com.telvevel.gamingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start (README): plays the phone for the app under Robolectric. It gives the phone a Wi-Fi
 * address, launches Loading as Android's launcher does, starts each activity the app asks for and
 * runs the main looper in real time, with the app's log on stdout. Each line on stdin is a user's
 * action (README); after gamingapp.seconds (default 10) it prints the screen and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLauncher
{
    /**
     * The activity the loop built last. It is null until run builds Loading, and it is replaced
     * whenever the app starts an activity named by its class.
     */
    Activity current;

    /**
     * Runs the test class through JUnit, prints the trace of each failure, and then exits with
     * status 0 whether or not the test failed. The exit also ends any threads that are still
     * running.
     */
    public static void main(String[] args)
    {
        for (Failure failure : JUnitCore.runClasses(PhoneLauncher.class).getFailures())
            System.out.println(failure.getTrace());
        System.exit(0);
    }

    @Test
    public void run() throws Exception
    {
        // Sends the app's Log calls to stdout, which is where the loop's PHONE lines go too.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The system property gamingapp.phone overrides the default address. An empty value skips
        // setInetAddress, so the WifiInfo keeps whatever address the shadow gives it by default.
        String address = System.getProperty("gamingapp.phone", "10.26.78.1");
        if (!address.isEmpty())
            shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(address));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        // readLine blocks, so input is read on its own thread and handed over through this queue.
        // The main loop only polls the queue and never waits on it. The thread is a daemon, and
        // any read error just ends the input.
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try
            {
                BufferedReader lines = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = lines.readLine()) != null; )
                    input.add(line.trim());
            }
            catch (Exception e)
            {
            }
        });
        reader.setDaemon(true);
        reader.start();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Loading.class);
        current = Robolectric.buildActivity(Loading.class, launch).setup().get();
        // The deadline is in looper time, which idleFor advances. With the default of 10 seconds,
        // end is now + 10000 ms, which is about 1000 passes of 10 ms each.
        long end = SystemClock.uptimeMillis() + 1000 * Long.getLong("gamingapp.seconds", 10);
        // A value of 0 means no wait is pending, so the first queued line can run at once.
        long waitUntil = 0;
        // Holds the last toast text printed, so a toast prints once and is not printed again on
        // each pass. A toast with the same text as the one before it is not printed either.
        String toast = null;
        while (SystemClock.uptimeMillis() < end)
        {
            // The real 10 ms sleep gives the app's own threads wall-clock time to work, while
            // idleFor moves the looper's fake clock ahead by the same 10 ms.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The display: Robolectric lays views out but does not draw them.
            current.getWindow().getDecorView().draw(new Canvas());
            // Drains every start that has been queued. An intent with no component is an implicit
            // one and is only printed; an explicit one is built through setup() and becomes
            // current.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            {
                if (next.getComponent() == null)
                    System.out.println("PHONE: the app opens " + next.getAction());
                else
                    current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast))
                System.out.println("PHONE: toast \"" + (toast = ShadowToast.getTextOfLatestToast()) + "\"");
            // If the app kills its own pid, the run ends here and show() is never reached.
            if (ShadowProcess.wasKilled(android.os.Process.myPid()))
            {
                System.out.println("PHONE: the app ended its process");
                return;
            }
            // At most one line is taken per pass, and only once any wait has expired. For example,
            // "wait 1.5" sets waitUntil to now + 1500 ms of looper time.
            if (SystemClock.uptimeMillis() >= waitUntil && !input.isEmpty())
            {
                // The line is split into the action word and the rest of the line. The rest keeps
                // its inner spaces, which the type and press actions need.
                String[] words = input.poll().split(" ", 2);
                System.out.println("PHONE: > " + String.join(" ", words));
                if (words[0].equals("wait"))
                    waitUntil = SystemClock.uptimeMillis() + (long) (1000 * Double.parseDouble(words[1]));
                else
                    act(words);
            }
        }
        show();
    }

    /** One user action; see README for the words. */
    void act(String[] words)
    {
        // Splits the rest of the line on spaces. With no rest, args is {""}, so args[0] always
        // exists.
        String[] args = words.length > 1 ? words[1].split(" ") : new String[]{""};
        switch (words[0])
        {
            case "tap":
                View view = find(args[0]);
                // A down and then an up at the centre of the view, in the view's own coordinates.
                // For a 100×40 view the touches land at (50, 20), so the click goes through the
                // view's own touch handling.
                touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
                touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
                break;
            case "row":
                ListView list = (ListView) find("ListView_DeviceList");
                int row = Integer.parseInt(args[0]);
                // The row view passed in is a new one from the adapter's getView, not the one
                // shown on screen. The id argument is 0.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
                break;
            case "type":
                ((TextView) find(args[0])).setText(words[1].substring(args[0].length()).trim());
                break;
            case "press":
                AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
                // Visits BUTTON_NEUTRAL (-3), BUTTON_NEGATIVE (-2) and BUTTON_POSITIVE (-1), and
                // clicks each button whose label equals the whole rest of the line.
                for (int button = AlertDialog.BUTTON_NEUTRAL; button <= AlertDialog.BUTTON_POSITIVE; button++)
                    if (alert.getButton(button) != null && alert.getButton(button).getText().toString().equals(words[1]))
                        alert.getButton(button).performClick();
                break;
            case "item":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, Integer.parseInt(args[0]), 0);
                break;
            case "key":
                // Only the word "back" is recognised; any other word sends MENU. Only the
                // ACTION_DOWN event is dispatched, with no ACTION_UP.
                int code = args[0].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU;
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                break;
            case "swipe":
                View zone = find("RelativeLayout_PopMenu_TouchZone");
                // Presses at (10, 30) and makes eight moves of one pixel each, reaching y=22 for
                // "up" or y=38 for any other word. It then lifts at (10, 30), the starting point.
                touch(zone, MotionEvent.ACTION_DOWN, 10, 30);
                for (int step = 1; step <= 8; step++)
                    touch(zone, MotionEvent.ACTION_MOVE, 10, 30 + (args[0].equals("up") ? -step : step));
                touch(zone, MotionEvent.ACTION_UP, 10, 30);
                break;
            case "touch":
                // The words are: name, action, x, y. "down" and "move" map to their actions, and
                // any other word maps to ACTION_UP.
                int action = args[1].equals("down") ? MotionEvent.ACTION_DOWN : args[1].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                touch(find(args[0]), action, Float.parseFloat(args[2]), Float.parseFloat(args[3]));
                break;
            case "show":
                show();
                break;
            default:
                System.out.println("PHONE: unknown action");
        }
    }

    static void touch(View view, int action, float x, float y)
    {
        // The down time is 0 and the event time is the looper clock. Because the event is
        // dispatched straight to the view, x and y are relative to that view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A view by its id name, in the dialog on top or the current activity; NAME[i] is its child i. */
    View find(String name)
    {
        // For example, "LinearLayout_Menu[2]" gives the parts ["LinearLayout_Menu", "2"]. A name
        // without brackets gives a single part, and the view itself is returned.
        String[] parts = name.replace("]", "").split("\\[");
        int id = current.getResources().getIdentifier(parts[0], "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is showing is searched first. If it has no view with that id, the current
        // activity is searched instead.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null)
            view = current.findViewById(id);
        return parts.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1])) : view;
    }

    void show()
    {
        // CurrentPageName is the app's own record of the page shown, since several pages live
        // inside one activity.
        System.out.println("SCREEN: " + current.getClass().getSimpleName() + ", page " + DataCenter.CurrentPageName);
        dump(current.findViewById(android.R.id.content), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("DIALOG:");
            dump(dialog.getWindow().getDecorView(), "");
            // Prints the list items of an AlertDialog by position, which are the same positions
            // the item action uses.
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null)
                for (int i = 0; i < ((AlertDialog) dialog).getListView().getCount(); i++)
                    System.out.println("  item " + i + " \"" + ((AlertDialog) dialog).getListView().getItemAtPosition(i) + "\"");
        }
    }

    /** Prints each shown view that has an id of the app's, or text, or whose parent has one. */
    void dump(View view, String name)
    {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown())
            return;
        // Ids defined by the app have 0x7f in their top byte. For example, 0x7f080012 >>> 24 is
        // 0x7f, while framework ids such as 0x0102xxxx are not counted as the app's own.
        boolean own = view.getId() > 0 && view.getId() >>> 24 == 0x7f;
        if (own)
            name = view.getResources().getResourceEntryName(view.getId());
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // A non-empty name means the parent had an id of the app's, so its unnamed children are
        // printed as Parent[i]. Their own children get an empty name again.
        if (own || text || !name.isEmpty())
        {
            String state = (view.isSelected() ? " selected" : "") + (view.isEnabled() ? "" : " disabled");
            if (view instanceof ImageView && !view.isClickable() && ((ImageView) view).getDrawable() instanceof BitmapDrawable)
            {
                float[] matrix = new float[9];
                ((ImageView) view).getImageMatrix().getValues(matrix);
                // Converts the drawn width to dp as intrinsic width × x scale ÷ density. For
                // example, a 200 px image scaled by 0.5 at density 2.0 gives 50 dp.
                state += " image drawn " + Math.round(((ImageView) view).getDrawable().getIntrinsicWidth() * matrix[Matrix.MSCALE_X]
                        / view.getResources().getDisplayMetrics().density) + " dp wide";
            }
            // getCurrent picks the drawable for the button's present state. The mask drops the
            // alpha, so 0xFF00FF00 prints as #00FF00.
            if (view instanceof ImageButton && view.getBackground() != null && view.getBackground().getCurrent() instanceof ColorDrawable)
                state += String.format(" frame #%06X", ((ColorDrawable) view.getBackground().getCurrent()).getColor() & 0xFFFFFF);
            System.out.println("  " + name + (text ? " \"" + ((TextView) view).getText() + "\"" : "") + state);
        }
        // Children are named with an index only when this view has an id of the app's; otherwise
        // they receive an empty name.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                dump(((ViewGroup) view).getChildAt(i), own ? name + "[" + i + "]" : "");
    }
}
