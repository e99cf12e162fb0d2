// Stand-in for the AppCompat wrapper library's dark toolbar (de.amberhome.objects.appcompat.ACToolbarDarkWrapper): an androidx Toolbar.
package de.amberhome.objects.appcompat;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
	public void Initialize(BA ba, String eventName) {
		Toolbar toolbar = new Toolbar(new ContextThemeWrapper(ba.context,
				androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
		toolbar.setBackgroundColor(0xFF37474F);
		toolbar.setTitleTextColor(Color.WHITE);
		setObject(toolbar);
		innerInitialize(ba, eventName, false);
	}

	/** Makes the toolbar the activity's action bar. */
	public void SetAsActionBar(BA ba) {
		((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
	}

	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}

	/** A tap on the navigation (up) button raises prefix_navigationitemclick; call after SetAsActionBar. */
	public void InitMenuListener() {
		final Toolbar toolbar = getObject();
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEvent(toolbar, eventName + "_navigationitemclick");
			}
		});
	}
}
