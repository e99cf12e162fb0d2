/*
 * Drives incomingmonitor with PHONE_STATE broadcasts and checks the vibration, the ring volume
 * ramp and the restore after the call. Ring volume starts at 7 of 15 (see host.audio).
 * settingsFile rewrites the settings map, and the tests destroy and recreate the service after
 * changing it, because the new values only take effect on a fresh service.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
	AndroidHost host;
	AudioManager audio;
	Vibrator vibrator;

	@Before
	public void setUp() throws Exception {
		host = new AndroidHost();
		audio = host.audio();
		vibrator = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	void phoneState(String state) {
		// The idle lets the receiver run and carries out any service start it asks for.
		host.app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", state).putExtra("incoming_number", "5551234"));
		host.idle();
	}

	/** The settings file as settings writes it: the defaults, with some values changed. */
	static void settingsFile(String... changes) throws Exception {
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		// Holds 13 key and value pairs in alternating order, the same 13 keys that SettingsTest
		// expects in a saved file.
		String[] defaults = { "notification", "true", "incomingcall", "true", "otherapps", "false", "vibrate", "true",
				"vibrateduration", "5", "vibratelocked", "false", "ringer", "true", "increasingvolume", "true",
				"increasingfrom", "1%", "increasingvolumeto", "30%", "ringduration", "5", "fixedvolume", "false",
				"fixedvolumelevel", "100%" };
		for (int i = 0; i < defaults.length; i += 2)
			m.Put(defaults[i], defaults[i + 1]);
		// A change to an existing key replaces its default. An odd number of arguments throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < changes.length; i += 2)
			m.Put(changes[i], changes[i + 1]);
		anywheresoftware.b4a.keywords.Common.File.WriteMap(AndroidHost.dir(), "settings", m);
	}

	int ring() {
		return audio.getStreamVolume(AudioManager.STREAM_RING);
	}

	@Test
	public void ringingVibratesThenRaisesTheVolumeAndIdlePutsItBack() throws Exception {
		host.startApp().launch(main.class);
		phoneState("RINGING");
		// The starting volume 7 is saved as text before anything changes, and the volume then
		// drops to the start level 1 while the default 5 seconds (5000 ms) of vibration runs.
		assertEquals("7", host.file("originalvolume"));
		assertEquals(5000, shadowOf(vibrator).getMilliseconds());
		assertEquals(1, ring());
		// The ramp waits for the vibration. At a total of 4900 ms the level is still 1, at 5100 it
		// is 2, at 6350 it is 3, and at 8850 it is 5, where it stays for the 30% default.
		host.advance(4900);
		assertEquals(1, ring());
		host.advance(200);
		assertEquals(2, ring());
		host.advance(1250);
		assertEquals(3, ring());
		host.advance(2500);
		assertEquals(5, ring());
		host.advance(5000);
		assertEquals(5, ring());
		// The restore takes about 2 seconds after IDLE: the level is still 5 at 1900 ms and back
		// to 7 by 2100 ms, and the saved-volume file is gone.
		phoneState("IDLE");
		host.advance(1900);
		assertEquals(5, ring());
		host.advance(200);
		assertEquals(7, ring());
		assertNull(host.file("originalvolume"));

		// With 2 seconds of vibration and the Default target, the ramp ends at the saved level 7,
		// reached by 7100 ms (2 s of vibration plus the 5 s ramp).
		settingsFile("vibrateduration", "2", "increasingvolumeto", "Default");
		host.destroy(incomingmonitor.class);
		host.service(incomingmonitor.class);
		phoneState("RINGING");
		assertEquals(1, ring());
		host.advance(7100);
		assertEquals(7, ring());
	}

	@Test
	public void fixedVolumeAndRingerOffApplyOnceTheVibrationEnds() throws Exception {
		// A fixed volume of 100% gives level 15 once the 5 seconds of vibration are over.
		settingsFile("increasingvolume", "false", "fixedvolume", "true", "fixedvolumelevel", "100%");
		host.startApp().launch(main.class);
		phoneState("RINGING");
		host.advance(5100);
		assertEquals(15, ring());

		phoneState("IDLE");
		host.advance(2100);
		assertEquals(7, ring());
		// With the ringer off, the level stays at 1 past the vibration and goes back to 7 about 2
		// seconds later, without any IDLE broadcast.
		settingsFile("ringer", "false");
		host.destroy(incomingmonitor.class);
		host.service(incomingmonitor.class);
		phoneState("RINGING");
		assertEquals(1, ring());
		host.advance(5100);
		assertEquals(1, ring());
		host.advance(2000);
		assertEquals(7, ring());
		assertNull(host.file("originalvolume"));
	}

	@Test
	public void customDurationPlaysTheSelectedPatternForItsDuration() throws Exception {
		settingsFile("vibrateduration", "Custom");
		// Selects pattern index 2, and the vibrator receives that pattern from the globals list.
		// The ramp's first step appears between 2300 and 2400 ms, so the vibration phase lasts
		// that long.
		anywheresoftware.b4a.keywords.Common.File.WriteString(AndroidHost.dir(), "SelectedVibration", "2");
		host.startApp().launch(main.class);
		phoneState("RINGING");
		assertArrayEquals(globals._createvibrationpatterns(null)[2].Pattern, shadowOf(vibrator).getPattern());
		host.advance(2300);
		assertEquals(1, ring());
		host.advance(100);
		assertEquals(2, ring());
	}

	@Test
	public void inCallModeOrAnUnlockedPhoneChangeHowRingingIsHandled() throws Exception {
		host.startApp().launch(main.class);
		// While the audio mode is in-call, a RINGING state changes nothing: no saved volume and no
		// vibration.
		audio.setMode(AudioManager.MODE_IN_CALL);
		phoneState("RINGING");
		assertEquals(7, ring());
		assertNull(host.file("originalvolume"));
		assertFalse(shadowOf(vibrator).isVibrating());

		audio.setMode(AudioManager.MODE_NORMAL);
		// With vibratelocked true there is no vibration and the ramp starts at once, so the level
		// is already 2 after the single idle in phoneState.
		settingsFile("vibratelocked", "true");
		host.destroy(incomingmonitor.class);
		host.service(incomingmonitor.class);
		phoneState("RINGING");
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(2, ring());
	}

	@Test
	public void theServiceStopsItselfWhenMonitoringIsOffOrNothingIsEnabled() throws Exception {
		host.startApp();
		// The file is empty, but it switches monitoring off; MainTest writes the same empty file
		// when monitoring is turned off.
		anywheresoftware.b4a.keywords.Common.File.WriteString(AndroidHost.dir(), "servicestatus", "");
		host.start(new Intent(host.app, incomingmonitor.class));
		host.idle();
		assertFalse(host.isRunning(incomingmonitor.class));

		anywheresoftware.b4a.keywords.Common.File.Delete(AndroidHost.dir(), "servicestatus");
		// With both vibrate and ringer off, the service has nothing to do and stops itself during
		// idle.
		settingsFile("vibrate", "false", "ringer", "false");
		host.start(new Intent(host.app, incomingmonitor.class));
		host.idle();
		assertFalse(host.isRunning(incomingmonitor.class));
	}

	@Test
	public void bootStartsMonitoringWithItsNotification() throws Exception {
		host.startApp();
		// The boot broadcast starts monitoring in the foreground, with this title and text on its
		// notification.
		host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		host.idle();
		assertTrue(host.isRunning(incomingmonitor.class));
		android.app.Notification n = shadowOf(host.service(incomingmonitor.class)).getLastForegroundNotification();
		assertEquals("Monitoring", n.extras.getString(android.app.Notification.EXTRA_TEXT));
		assertEquals("Ring Master", n.extras.getString(android.app.Notification.EXTRA_TITLE));

		// No idle is needed afterwards, because start calls onStartCommand directly.
		settingsFile("notification", "false");
		host.destroy(incomingmonitor.class);
		host.start(new Intent(host.app, incomingmonitor.class));
		assertNull(shadowOf(host.service(incomingmonitor.class)).getLastForegroundNotification());
	}
}
