/*
 * Checks the main screen's three-row list: row 0 opens settings, row 1 switches monitoring, and
 * row 2 shows pro status. Monitoring is off exactly while the file servicestatus exists, and the
 * incomingmonitor service is started or stopped to match.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Builds a fresh row view, with null as the convertView, and joins its two text lines with " /
	 * ".
	 */
	static String line(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(android.R.id.text1)).getText() + " / " + ((TextView) v.findViewById(android.R.id.text2)).getText();
	}

	@Test
	public void mainShowsTheListStartsMonitoringAndSwitchesIt() throws Exception {
		AndroidHost host = new AndroidHost().startApp();
		main m = host.launch(main.class).get();
		assertTrue(host.isRunning(incomingmonitor.class));
		ListView list = m._list.getObject();
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(line(list, 1).startsWith("Monitoring is on"));
		assertTrue(line(list, 2).contains("Not active"));

		shadowOf(list).performItemClick(0);
		assertTrue(host.openStartedActivity() instanceof settings);

		// Switching off writes an empty servicestatus file and stops the service. Switching on
		// again deletes the file and starts the service.
		shadowOf(list).performItemClick(1);
		host.idle();
		assertEquals("", host.file("servicestatus"));
		assertFalse(host.isRunning(incomingmonitor.class));
		assertTrue(line(list, 1).startsWith("Monitoring is off"));

		shadowOf(list).performItemClick(1);
		host.idle();
		assertNull(host.file("servicestatus"));
		assertTrue(host.isRunning(incomingmonitor.class));
	}

	@Test
	public void monitoringStaysOffWhenTheStatusFileExists() throws Exception {
		AndroidHost host = new AndroidHost().startApp();
		// The file is written after startApp but before main opens, so main finds monitoring off
		// at launch.
		anywheresoftware.b4a.keywords.Common.File.WriteString(AndroidHost.dir(), "servicestatus", "");
		host.launch(main.class);
		assertFalse(host.isRunning(incomingmonitor.class));
	}
}
