/*
 * Checks that the applist screen shows installed launcher apps as checkboxes, saves the checked
 * packages to the file selectedapps, and shows them checked when the screen is opened again.
 * install registers a package and its launcher activity with Robolectric's package manager, and
 * box finds a checkbox by its label.
 */
package com.valbeno.ringmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	static void install(AndroidHost host, String pkg, String label) throws Exception {
		ShadowPackageManager spm = shadowOf(host.app.getPackageManager());
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		spm.installPackage(pi);
		// Without an activity whose filter has MAIN and LAUNCHER, a query for launchable apps
		// would not return this package.
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(launcher);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(launcher, f);
	}

	static CheckBox box(applist a, String label) {
		// Assumes every view in the panel is a CheckBox, and returns null when no label matches.
		for (int i = 0; i < a._scrollview.getPanel().getNumberOfViews(); i++) {
			CheckBox c = (CheckBox) a._scrollview.getPanel().GetView(i).getObject();
			if (c.getText().toString().equals(label))
				return c;
		}
		return null;
	}

	@Test
	public void checkingAnAppWritesItAloneAndItIsCheckedWhenOpenedAgain() throws Exception {
		AndroidHost host = new AndroidHost().startApp();
		install(host, "com.example.zcall", "Zeta Call");
		install(host, "com.example.acall", "alpha call");
		applist a = host.launch(applist.class).get();
		CheckBox alpha = box(a, "alpha call"), zeta = box(a, "Zeta Call");
		assertFalse(zeta.isChecked());
		// alpha call was installed second but comes first. Plain code-point order would put Z (90)
		// before a (97), so the list is not sorted by raw string comparison.
		assertSame(alpha, a._scrollview.getPanel().GetView(0).getObject());

		zeta.performClick();
		// Only the checked package is written, as one line ending in a newline.
		assertEquals("com.example.zcall\n", host.file("selectedapps"));

		applist again = host.launch(applist.class).get();
		assertTrue(box(again, "Zeta Call").isChecked());
		assertFalse(box(again, "alpha call").isChecked());
	}
}
