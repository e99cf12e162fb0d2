// Stand-in for the BASIC-for-Android core library's scroll view wrapper (anywheresoftware.b4a.objects.ScrollViewWrapper): a vertical ScrollView holding one panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	/** The inner panel gets that height in pixels; its setHeight changes it later. */
	public void Initialize(BA ba, int innerHeight) {
		ScrollView sv = new ScrollView(ba.context);
		BALayout panel = new BALayout(ba.context);
		panel.setId(++lastId);
		sv.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, innerHeight));
		setObject(sv);
		innerInitialize(ba, "", false);
	}

	public PanelWrapper getPanel() {
		PanelWrapper pw = new PanelWrapper();
		pw.setObject((ViewGroup) getObject().getChildAt(0));
		return pw;
	}
}
