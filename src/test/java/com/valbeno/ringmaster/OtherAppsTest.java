/*
 * Feeds posted and removed notifications straight into the B4A notification listener and checks
 * how notificationservice reacts. A call from a selected app saves the volume, drops the ring to
 * 1, and restores it about 2 seconds after the call ends. setUp turns otherapps on, selects
 * com.example.call, and opens main before the listener is created.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;

import android.app.Notification;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationListenerWrapper.B4ANotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
	AndroidHost host;
	AudioManager audio;
	B4ANotificationListenerService listener;

	@Before
	public void setUp() throws Exception {
		host = new AndroidHost();
		audio = host.audio();
		IncomingCallTest.settingsFile("otherapps", "true");
		Common.File.WriteString(AndroidHost.dir(), "selectedapps", "com.example.call\n");
		host.startApp().launch(main.class);
		// Created through host.service without any binding, so the tests call the listener
		// callbacks themselves.
		listener = host.service(B4ANotificationListenerService.class);
	}

	static StatusBarNotification sbn(String pkg, int id, String ticker, String title) {
		Notification n = new Notification();
		n.tickerText = ticker;
		n.extras.putString(Notification.EXTRA_TITLE, title);
		// Package and id identify the notification, so posting the same package and id again
		// counts as a repost rather than a new call.
		return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n, Process.myUserHandle(), null, 0);
	}

	int ring() {
		return audio.getStreamVolume(AudioManager.STREAM_RING);
	}

	@Test
	public void aCallNotificationRingsAndItsRemovalPutsTheVolumeBack() throws Exception {
		// A message notification that is posted and then removed changes nothing. A ticker reading
		// CALLING in capitals is still treated as a call.
		StatusBarNotification message = sbn("com.example.call", 4, "New message", "Bob");
		listener.onNotificationPosted(message);
		listener.onNotificationRemoved(message);
		StatusBarNotification call = sbn("com.example.call", 5, "Alice CALLING", "Voice call");
		listener.onNotificationPosted(call);
		host.idle();
		assertTrue(host.isRunning(notificationservice.class));
		assertEquals("7", host.file("originalvolume"));
		assertEquals(1, ring());

		listener.onNotificationRemoved(call);
		host.idle();
		// The service stops within about 1 second of the removal, and the volume is back at 7
		// about 2 seconds later.
		host.advance(1000);
		assertFalse(host.isRunning(notificationservice.class));
		host.advance(2100);
		assertEquals(7, ring());
		assertNull(host.file("originalvolume"));

		// An empty ticker with the title Ringing is also treated as a call.
		listener.onNotificationPosted(sbn("com.example.call", 5, "", "Ringing"));
		host.idle();
		assertEquals(1, ring());
	}

	@Test
	public void whileTheRingtonePlaysThePollSendsIdleWhenItStops() throws Exception {
		// While the mode is MODE_RINGTONE the service keeps polling and stays up. After the mode
		// turns normal it stops within 1 second, and the volume is restored about 2 seconds later.
		audio.setMode(AudioManager.MODE_RINGTONE);
		listener.onNotificationPosted(sbn("com.example.call", 5, "", "Incoming"));
		host.idle();
		assertEquals(1, ring());
		host.advance(1500);
		assertTrue(host.isRunning(notificationservice.class));
		audio.setMode(AudioManager.MODE_NORMAL);
		host.advance(1000);
		assertFalse(host.isRunning(notificationservice.class));
		host.advance(2100);
		assertEquals(7, ring());
	}

	@Test
	public void otherAppsAndRepostsChangeNothing() throws Exception {
		// A package that is not in selectedapps is ignored entirely.
		listener.onNotificationPosted(sbn("com.example.other", 5, "Bob calling", ""));
		host.idle();
		assertNull(host.file("originalvolume"));
		assertEquals(7, ring());

		StatusBarNotification call = sbn("com.example.call", 5, "Bob calling", "");
		listener.onNotificationPosted(call);
		host.idle();
		audio.setStreamVolume(AudioManager.STREAM_RING, 9, 0);
		// A second post of the same notification does not apply the ring level again, so the level
		// 9 set by hand stays.
		listener.onNotificationPosted(call);
		host.idle();
		assertEquals(9, ring());
	}

	@Test
	public void withOtherAppsOffTheServiceStopsAtCreate() throws Exception {
		// The settings are rewritten after setUp. The service reads them when created, so it stops
		// straight away.
		IncomingCallTest.settingsFile("otherapps", "false");
		listener.onNotificationPosted(sbn("com.example.call", 5, "Bob calling", ""));
		host.idle();
		assertFalse(host.isRunning(notificationservice.class));
		assertNull(host.file("originalvolume"));
	}

	@Test
	public void refreshAndClearReachTheListener() throws Exception {
		ShadowNotificationListenerService shadow = Shadow.extract(listener);
		// The call is only added to the listener's active list and never posted. The post from
		// another app starts the service, and the refresh then finds the call in the active list.
		shadow.addActiveNotification(sbn("com.example.call", 7, "Carol calling", ""));
		listener.onNotificationPosted(sbn("com.example.other", 1, "", ""));
		host.idle();
		notificationservice._refreshactivenotifications();
		host.idle();
		assertEquals(1, ring());
		notificationservice._clearnotifications();
		assertEquals(0, listener.getActiveNotifications().length);
	}
}
