/*
 * Background loop that polls the connected device and detects a lost link. While connected and
 * unlocked, each pass bumps MonitorCounts, which Class_Handler resets when a matching reply
 * arrives. Too many passes without a reply send message 100902 to disconnect. Poll rate and limit
 * depend on the current page.
 */
package com.telvevel.gamingapp;

import android.os.SystemClock;

class Class_Monitor extends Thread {
	private static boolean Monitor_Running = true;
	private static Thread Thread_Monitor = null;

	@Override
	public void run() {
		while (Monitor_Running) {
			if (!DataCenter.LockControl && DataCenter.StartConnect) {
				DataCenter.MonitorCounts++;
				switch (DataCenter.CurrentPageName) {
				// Polls "1002" every 500 ms and gives up after more than 10 unanswered passes,
				// about 5.5 s.
				case "Fragment_MainOC":					
					Class_UDP_Client.SendData("1002", "");
					SystemClock.sleep(500);
					if (DataCenter.MonitorCounts > 10) {
						DataCenter.Handler.sendEmptyMessage(100902);
					}
					break;
				case "Fragment_LED":
					// The third unanswered pass masks the screen (100801) and every other pass
					// unmasks it (100802). Polls "1004" every 200 ms and disconnects past 25
					// passes.
					if (DataCenter.MonitorCounts == 3)	
					{
						DataCenter.Handler.sendEmptyMessage(100801);
					}
					else
					{
						DataCenter.Handler.sendEmptyMessage(100802);
					}
					Class_UDP_Client.SendData("1004", "");
					SystemClock.sleep(200);
					if (DataCenter.MonitorCounts > 25)
					{
						DataCenter.Handler.sendEmptyMessage(100902);
					}						
					break;
				case "Fragment_Paired":
					SystemClock.sleep(500);
					if (DataCenter.MonitorCounts > 10) {
						DataCenter.Handler.sendEmptyMessage(100902);
					}
					break;
				default:
					SystemClock.sleep(500);
					if (DataCenter.MonitorCounts > 10) {
						DataCenter.Handler.sendEmptyMessage(100902);
					}
					break;
				}
				if (DataCenter.MonitorCounts > 25)
				{
					DataCenter.MonitorCounts = 0;
				}				
			} else {
				SystemClock.sleep(500);
			}
		}
	}

	static void Monitor() {
		Thread_Monitor = new Class_Monitor();
		Thread_Monitor.start();
	}

	static void Stop() {
		Monitor_Running = false;
		try {
			if (Thread_Monitor != null) {
				// Only a RUNNABLE thread is interrupted; a sleeping one stops after its current
				// sleep, once it sees the cleared flag.
				if (Thread_Monitor.getState() == Thread.State.RUNNABLE) {
					Thread_Monitor.interrupt();
				}
				Thread_Monitor = null;
			}
		} catch (Exception ex) {

		}
	}
}
