// Stand-in for the BASIC-for-Android core library's base of check boxes and radio buttons (anywheresoftware.b4a.objects.CompoundButtonWrapper).
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	/** Takes the new view: a check change raises prefix_checkedchange(Checked) with the view as sender. */
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		getObject().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				onChecked(button, checked);
			}
		});
	}

	/** Called on every check change; raises the event. */
	protected void onChecked(CompoundButton button, boolean checked) {
		if (eventName.length() > 0)
			ba.raiseEvent(button, eventName + "_checkedchange", checked);
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}
}
