// Stand-in for the AppCompat wrapper library's radio button (de.amberhome.objects.appcompat.ACRadioButtonWrapper).
package de.amberhome.objects.appcompat;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class ACRadioButtonWrapper extends CompoundButtonWrapper<AppCompatRadioButton> {
	/** A check change raises prefix_checkedchange(Checked); checking unchecks the radio buttons beside it. */
	public void Initialize(BA ba, String eventName) {
		setObject(new AppCompatRadioButton(ba.context));
		innerInitialize(ba, eventName, false);
	}

	@Override
	protected void onChecked(CompoundButton button, boolean checked) {
		if (checked && button.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) button.getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i) != button && parent.getChildAt(i) instanceof RadioButton)
					((RadioButton) parent.getChildAt(i)).setChecked(false);
			}
		}
		super.onChecked(button, checked);
	}
}
