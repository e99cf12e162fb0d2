// Stand-in for the AppCompat wrapper library's check box (de.amberhome.objects.appcompat.ACCheckBoxWrapper).
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatCheckBox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACCheckBoxWrapper extends CompoundButtonWrapper<AppCompatCheckBox> {
	/** A check change raises prefix_checkedchange(Checked). */
	public void Initialize(BA ba, String eventName) {
		setObject(new AppCompatCheckBox(ba.context));
		innerInitialize(ba, eventName, false);
	}
}
