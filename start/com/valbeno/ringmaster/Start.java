/*
 * Launches main through AndroidHost and lets queued work run. It then prints the visible texts of
 * the decor view tree and the running services' names, draws that tree into a bitmap and writes it
 * out as a PNG.
 */
package com.valbeno.ringmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android does, prints main's screen and saves a picture of it. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		AndroidHost host = new AndroidHost().startApp();
		main m = host.launch(main.class).get();
		host.idle();
		View root = m.getWindow().getDecorView();
		System.out.println("== main's screen ==");
		print(root);
		System.out.println("== running services: " + host.services.keySet());
		// The bitmap is sized from the decor view's current layout; if that view was never laid
		// out, a zero width or height makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File out = new File("target/main-screen.png");
		try (FileOutputStream f = new FileOutputStream(out)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("saved " + out.getAbsolutePath());
	}

	/**
	 * A view that is not VISIBLE is skipped together with everything inside it. ListView is tested
	 * before ViewGroup, so its rows are built from the adapter, every row of it, rather than read
	 * from the attached children.
	 */
	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				print(l.getAdapter().getView(i, null, l));
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
