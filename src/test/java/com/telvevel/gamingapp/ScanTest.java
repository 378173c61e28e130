/*
 * Tests the pairing page's scan over loopback. Phone.start opens the page, Phone.reply plays PCs
 * answering from 127.0.0.x, and the assertions read the rows as the adapter draws them and the
 * datagrams the app logged as sent.
 */
package com.telvevel.gamingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pairing page scans and lists each PC that answers with a new enough version. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest
{
    /**
     * The scan datagram in the form Phone.sent() reports it: code, command 1001 and the app's
     * VersionCode, joined by ", ".
     */
    static final String SCAN = "d13eaa64261d5bd81bdd804cb34788e6, 1001, " + DataCenter.VersionCode;

    @Test
    public void answersToTheScanAreListedWithNameAndIp() throws Exception
    {
        MainLayout main = Phone.start();
        // The page sends this scan by itself as it opens, with no click needed.
        Phone.until(() -> Phone.sent().contains(SCAN));
        Phone.reply("127.0.0.1", "1001", "PC-A%62046%11");
        // Each answer is name%version%ext. PC-B, with version 62050 and ext 10, is still listed.
        Phone.reply("127.0.0.2", "1001", "PC-B%62050%10");
        Phone.until(() -> Phone.rows(main).size() == 2);
        assertEquals(Arrays.asList("PC-A 127.0.0.1", "PC-B 127.0.0.2"), Phone.rows(main));
    }

    @Test
    public void aSecondAnswerFromOneIpAndAnOlderVersionAreNotListed() throws Exception
    {
        MainLayout main = Phone.start();
        Phone.reply("127.0.0.1", "1001", "PC-A%62046%11");
        Phone.reply("127.0.0.1", "1001", "PC-A again%62046%11");
        // Version 62045 is dropped, while 62046 here and 62050 in the first test are both listed.
        Phone.reply("127.0.0.3", "1001", "PC-C%62045%11");
        Phone.reply("127.0.0.4", "1001", "PC-D%62046%11");
        // Waiting for two rows lets the app handle all four answers. PC-A's second answer leaves
        // the name shown from its first one.
        Phone.until(() -> Phone.rows(main).size() == 2);
        assertEquals(Arrays.asList("PC-A 127.0.0.1", "PC-D 127.0.0.4"), Phone.rows(main));

        // A late second answer from PC-A once paired leaves the app taking its status.
        ((ListView) main.findViewById(R.id.ListView_DeviceList)).performItemClick(null, 0, 0);
        main.<android.widget.EditText>findViewById(R.id.EditText_DevicePassword).setText("0000");
        main.findViewById(R.id.Button_Connect).performClick();
        Phone.reply("127.0.0.1", "1002", Phone.STATUS);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_MainOC"));
        // A repeated scan answer after pairing must not stop status handling. The next 1002 status
        // carries 3700 as its fourth field, and that value must appear as the motherboard clock.
        Phone.reply("127.0.0.1", "1001", "PC-A%62046%11");
        Phone.reply("127.0.0.1", "1002", "3%1%0%3700%40%1500%60%1%2%3%0%0");
        Phone.until(() -> main.<android.widget.TextView>findViewById(R.id.TextView_MB_Clock).getText().toString().equals("3700"));
    }

    @Test
    public void scanButtonClearsTheListAndTheSelectionFirst() throws Exception
    {
        MainLayout main = Phone.start();
        Phone.reply("127.0.0.1", "1001", "PC-A%62046%11");
        Phone.until(() -> Phone.rows(main).size() == 1);
        ListView list = (ListView) main.findViewById(R.id.ListView_DeviceList);
        list.performItemClick(null, 0, 0);
        main.<android.widget.EditText>findViewById(R.id.EditText_DevicePassword).setText("pw");
        assertTrue(main.findViewById(R.id.Button_Connect).isEnabled());
        // Counts the scans already sent, so that the wait below needs exactly one more scan caused
        // by the click.
        int scans = java.util.Collections.frequency(Phone.sent(), SCAN);

        main.findViewById(R.id.ImageButton_DeviceScan).performClick();
        // These three checks run straight after the click, before any looper time passes, so the
        // clearing must happen synchronously in the click handler.
        assertEquals(0, Phone.rows(main).size());
        assertEquals(-1, Fragment_Paired.SelectIndex);
        assertFalse(main.findViewById(R.id.Button_Connect).isEnabled());
        Phone.until(() -> java.util.Collections.frequency(Phone.sent(), SCAN) == scans + 1);
    }
}
