/*
 * Exercises the settings screen: loading saved values or writing defaults, the live summary text,
 * refusing an inverted volume range, apply for pro and free users, saving on pause, the ringtone
 * test, and the buttons that open other screens. setUp sets ring volume to 7 of 15 and starts the
 * app. answer queues a button press on the next dialog, pick chooses a spinner item and idles, and
 * saved reads the settings file back.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	AndroidHost host;
	AudioManager audio;

	@Before
	public void setUp() throws Exception {
		host = new AndroidHost();
		audio = host.audio();
		host.startApp();
	}

	/** Presses a button of the next box that opens (posted now, it runs inside the box's wait); gives its title. */
	static StringBuilder answer(int button) {
		StringBuilder title = new StringBuilder();
		// Must be called before the action that opens the dialog. The returned builder stays empty
		// until the posted press runs.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			title.append(shadowOf(d).getTitle());
			d.getButton(button).performClick();
		});
		return title;
	}

	static Map saved() throws Exception {
		return Common.File.ReadMap(AndroidHost.dir(), "settings");
	}

	/** Picks an item as a user does. */
	void pick(anywheresoftware.b4a.objects.SpinnerWrapper w, String item) {
		Spinner s = w.getObject();
		// Every matching item is selected in turn, so the last match wins, and no match leaves the
		// selection unchanged.
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).equals(item))
				s.setSelection(i);
		// The idle lets the app's reaction to the selection run before the test checks it.
		host.idle();
	}

	settings open() {
		// main is opened first, so settings runs with main already created, as it does for a user.
		host.launch(main.class);
		return host.launch(settings.class).get();
	}

	/**
	 * Describes the defaults: vibrate for 5 seconds, then ring from 1% to 30% over 5 seconds.
	 */
	static final String DEFAULT_SUMMARY = "Based on settings, your phone will vibrate for 5 seconds and then ring from 1% to 30% volume in 5 seconds";

	@Test
	public void opensWithTheSavedValuesOrWritesTheDefaults() throws Exception {
		settings s = open();
		// Opening settings with no file writes all 13 defaults.
		assertEquals(13, saved().getSize());
		assertEquals("false", saved().Get("vibratelocked"));
		assertEquals(DEFAULT_SUMMARY, settings._summarytext);
		assertEquals("Time to reach 30% (seconds)", s._maxvolumelabel.getText());
		assertTrue(s._durationlabel.getObject().isEnabled());
		assertFalse(s._keepvolumelabel.getObject().isEnabled());

		// The file now lacks vibratelocked. Opening settings adds it back as false and keeps the
		// changed values.
		IncomingCallTest.settingsFile("vibrate", "false", "increasingvolume", "false", "fixedvolume", "true", "fixedvolumelevel", "50%");
		Map m = saved();
		m.getObject().remove("vibratelocked");
		Common.File.WriteMap(AndroidHost.dir(), "settings", m);
		s = host.launch(settings.class).get();
		assertEquals("false", saved().Get("vibratelocked"));
		assertFalse(s._chkvibrate.getChecked());
		assertFalse(s._durationlabel.getObject().isEnabled());
		assertTrue(s._optfixedvolume.getChecked());
		assertTrue(s._keepvolumelabel.getObject().isEnabled());
		assertEquals("Based on settings, your phone will ring at 50% volume", settings._summarytext);
	}

	@Test
	public void changesUpdateTheSummaryAndAnInvertedRangeIsRefused() throws Exception {
		settings s = open();
		// The summary follows a change before anything is saved: 10 seconds replaces 5.
		pick(s._ringduration, "10");
		assertEquals(DEFAULT_SUMMARY.replace("in 5", "in 10"), settings._summarytext);
		StringBuilder box = answer(DialogInterface.BUTTON_POSITIVE);
		// A minimum of 50% is above the 30% maximum, so an Error box appears and the summary keeps
		// its previous text.
		pick(s._minvolume, "50%");
		assertEquals("Error", box.toString());
		assertEquals(DEFAULT_SUMMARY.replace("in 5", "in 10"), settings._summarytext);
		pick(s._minvolume, "10%");
		// Unchecking vibrate drops the vibration part of the summary, and unchecking the ringer as
		// well leaves nothing enabled.
		s._chkvibrate.getObject().performClick();
		assertEquals("Based on settings, your phone will ring from 10% to 30% volume in 10 seconds", settings._summarytext);
		s._chkringer.getObject().performClick();
		assertEquals("You have not enabled any setting", settings._summarytext);
	}

	@Test
	public void applyAsProSavesTheValuesShown() throws Exception {
		// Pro here means both the static flag and the prouser marker file are set.
		main._prouser = true;
		Common.File.WriteString(AndroidHost.dir(), "prouser", "");
		settings s = open();
		pick(s._ringduration, "20");
		s._apply.getObject().performClick();
		assertEquals("20", saved().Get("ringduration"));
		assertEquals("Your ringer settings have been applied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void applyAsAFreeUserAsksToUpgrade() throws Exception {
		settings s = open();
		pick(s._ringduration, "20");
		pick(s._maxvolume, "50%");
		// For a free user, apply opens the Upgrade box. Its neutral button reverts the screen and
		// keeps the saved 5 and 30%.
		StringBuilder box = answer(DialogInterface.BUTTON_NEUTRAL);
		s._apply.getObject().performClick();
		assertEquals("Upgrade", box.toString());
		assertEquals("5", s._ringduration.getSelectedItem());
		assertEquals("5", saved().Get("ringduration"));
		assertEquals("30%", saved().Get("increasingvolumeto"));

		// The positive button starts a purchase. With no product id, billing fails with this
		// toast, and with the id set to pro there is no toast and the user is still not pro.
		answer(DialogInterface.BUTTON_POSITIVE);
		s._apply.getObject().performClick();
		host.idle();
		assertEquals("Error starting billing process", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		starter._ads_sdk_id = "pro";
		answer(DialogInterface.BUTTON_POSITIVE);
		s._apply.getObject().performClick();
		host.idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(main._prouser);
	}

	@Test
	public void leavingSavesTheValuesShownOrTheDefaults() throws Exception {
		ActivityController<settings> c = host.launch(settings.class);
		pick(c.get()._ringduration, "20");
		c.get()._chknotification.getObject().performClick();
		// On pause a free user's save keeps the default 5 for ringduration but stores the
		// notification change (false).
		c.pause();
		assertEquals("5", saved().Get("ringduration"));
		assertEquals("false", saved().Get("notification"));

		main._prouser = true;
		Common.File.WriteString(AndroidHost.dir(), "prouser", "");
		// After the user becomes pro, resume and pause save the shown value 20.
		c.resume();
		host.idle();
		pick(c.get()._ringduration, "20");
		c.pause();
		assertEquals("20", saved().Get("ringduration"));
	}

	@Test
	public void testPlaysTheRingtoneUntilTheBoxCloses() throws Exception {
		android.net.Uri tone = android.net.Uri.parse("content://media/internal/audio/media/1");
		// Registers a default ringtone and 3000 ms of media info, so Robolectric's MediaPlayer can
		// prepare it.
		android.media.RingtoneManager.setActualDefaultRingtoneUri(host.app, android.media.RingtoneManager.TYPE_RINGTONE, tone);
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(host.app, tone), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
		settings s = open();
		pick(s._ringduration, "20");
		// The test first saves the shown values, then saves the volume 7 under originalvolumetest,
		// vibrates for 5000 ms, and drops the ring to 1.
		s._test.getObject().performClick();
		host.idle();
		assertEquals("20", saved().Get("ringduration"));
		android.media.Ringtone first = (android.media.Ringtone) s._ringtoneobject.getObject();
		assertTrue(first.isPlaying());
		assertEquals("7", host.file("originalvolumetest"));
		assertEquals(5000, shadowOf((android.os.Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));
		// After 4000 ms a new Ringtone object is playing in place of the first one.
		host.advance(4000);
		android.media.Ringtone again = (android.media.Ringtone) s._ringtoneobject.getObject();
		assertNotSame(first, again);
		assertTrue(again.isPlaying());

		// Closing the box stops the tone, clears the playing flag, leaves monitoring stopped, and
		// restores level 7.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertFalse(again.isPlaying());
		assertFalse(settings._ringtoneplaying);
		assertFalse(host.isRunning(incomingmonitor.class));
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		settings s = open();
		StringBuilder box = answer(DialogInterface.BUTTON_POSITIVE);
		// With a duration other than Custom, pattern opens the Duration box. 100 ms later the
		// duration spinner's popup is open, and no activity has started.
		s._pattern.getObject().performClick();
		assertEquals("Duration", box.toString());
		host.advance(100);
		// Spinner has no public way to ask whether its popup shows, so its private mPopup is read
		// by reflection.
		java.lang.reflect.Field popup = Spinner.class.getDeclaredField("mPopup");
		popup.setAccessible(true);
		java.lang.reflect.Method showing = popup.getType().getMethod("isShowing");
		showing.setAccessible(true);
		assertTrue((Boolean) showing.invoke(popup.get(s._vibrateduration.getObject())));
		assertNull(shadowOf(host.app).getNextStartedActivity());
		pick(s._vibrateduration, "Custom");
		s._pattern.getObject().performClick();
		assertTrue(host.openStartedActivity() instanceof vibrationpatterns);
		// configure is enabled by hand, since the test has not checked otherapps at this point.
		s._configure.getObject().setEnabled(true);
		s._configure.getObject().performClick();
		assertTrue(host.openStartedActivity() instanceof applist);

		box = answer(DialogInterface.BUTTON_POSITIVE);
		// Checking otherapps asks for the notification listener permission. The positive button
		// opens the listener settings and enables configure.
		s._chkotherapps.getObject().performClick();
		assertEquals("Permission Needed", box.toString());
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(host.app).getNextStartedActivity().getAction());
		assertTrue(s._configure.getObject().isEnabled());

		// Clicking the toolbar's second child finishes the activity.
		s._toolbar.getObject().getChildAt(1).performClick();
		assertTrue(s.isFinishing());
	}
}
