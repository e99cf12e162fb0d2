// Stand-in for the AppCompat wrapper library's helper object (de.amberhome.objects.appcompat.AppCompatBase).
package de.amberhome.objects.appcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

public class AppCompatBase {
	/** The view's elevation in pixels. */
	public void SetElevation(Object view, float elevation) {
		ViewCompat.setElevation((View) view, elevation);
	}
}
