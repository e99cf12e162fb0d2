// Stand-in for the AppCompat wrapper library's button (de.amberhome.objects.appcompat.ACButtonWrapper).
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatButton;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class ACButtonWrapper extends TextViewWrapper<AppCompatButton> {
	/** A click raises prefix_click. */
	public void Initialize(BA ba, String eventName) {
		setObject(new AppCompatButton(ba.context));
		innerInitialize(ba, eventName, false);
	}
}
