// Stand-in for the AppCompat wrapper library's action bar object (de.amberhome.objects.appcompat.ACActionBar).
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ACActionBar extends AbsObjectWrapper<ActionBar> {
	/** Takes the activity's support action bar. */
	public void Initialize(BA ba) {
		setObject(((AppCompatActivity) ba.activity).getSupportActionBar());
	}

	public void setShowUpIndicator(boolean show) {
		getObject().setDisplayHomeAsUpEnabled(show);
	}
}
