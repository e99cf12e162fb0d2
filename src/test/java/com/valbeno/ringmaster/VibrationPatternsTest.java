/*
 * Checks under Robolectric that the vibrationpatterns screen shows its patterns as radio buttons
 * with the first one checked. A click stores the chosen index in the SelectedVibration file, plays
 * that pattern and unchecks the old choice. Destroying the screen stops the vibration, and a new
 * launch checks the stored choice.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VibrationPatternsTest {
	/**
	 * Gets the RadioButton wrapped by the i-th view of the scroll view's panel; the cast fails if
	 * that view wraps anything else.
	 */
	static RadioButton option(vibrationpatterns a, int i) {
		return (RadioButton) a._scrollview.getPanel().GetView(i).getObject();
	}

	@Test
	public void choosingAPatternSavesAndPlaysItAndIsCheckedWhenOpenedAgain() throws Exception {
		AndroidHost host = new AndroidHost().startApp();
		ActivityController<vibrationpatterns> c = host.launch(vibrationpatterns.class);
		vibrationpatterns a = c.get();
		assertEquals(11, a._scrollview.getPanel().getNumberOfViews());
		assertTrue(option(a, 0).isChecked());
		assertEquals("Heartbeat x 3 (2.35 seconds)", option(a, 2).getText().toString());

		option(a, 2).performClick();
		assertEquals("2", host.file("SelectedVibration"));
		Vibrator v = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
		// The expected array comes from the app's own pattern list, so index 2 here must match the
		// option clicked.
		assertArrayEquals(globals._createvibrationpatterns(null)[2].Pattern, shadowOf(v).getPattern());
		assertFalse(option(a, 0).isChecked());

		c.pause().stop().destroy();
		assertFalse(shadowOf(v).isVibrating());
		vibrationpatterns again = host.launch(vibrationpatterns.class).get();
		assertTrue(option(again, 2).isChecked());
		assertFalse(option(again, 0).isChecked());
	}
}
