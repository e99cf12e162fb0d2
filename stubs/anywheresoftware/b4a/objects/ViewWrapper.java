// Stand-in for the BASIC-for-Android core library's base of every view wrapper (anywheresoftware.b4a.objects.ViewWrapper).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName = "";

	/**
	 * Remembers the module and the lowercased event prefix, gives a new view an id, and makes a
	 * click raise prefix_click when the module has that sub.
	 */
	protected void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		final T view = getObject();
		if (!keepOldObject)
			view.setId(++lastId);
		// Only click is wired here; the library's ViewWrapper also raises prefix_longclick when
		// that sub exists.
		final String click = this.eventName + "_click";
		if (this.eventName.length() > 0 && !(view instanceof AdapterView) && ba.subExists(click)) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(view, click);
				}
			});
		}
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = layoutParams();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
	}

	/** The view's layout params, made (at 0, 0 with its current size) for a view not added yet. */
	private ViewGroup.LayoutParams layoutParams() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null ? lp : new BALayout.LayoutParams(0, 0, getObject().getWidth(), getObject().getHeight());
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The background colour. */
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}
}
