// Stand-in for the BASIC-for-Android core library's spinner (drop-down list) wrapper (anywheresoftware.b4a.objects.SpinnerWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private SpinnerAdapter adapter;
	private float textSize = 16;
	private Integer textColor;
	/** The position shown without a user's pick: set in code, or the first item at the start. */
	private int lastPosition;

	/** Items the spinner shows, in the wrapper's text size and colour. */
	private class SpinnerAdapter extends ArrayAdapter<String> {
		SpinnerAdapter(Context context) {
			super(context, android.R.layout.simple_spinner_item);
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getView(position, convertView, parent);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			if (textColor != null)
				tv.setTextColor(textColor);
			return tv;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			return tv;
		}
	}

	/** A pick by the user raises prefix_itemclick(Position, Value); a selection made in code does not. */
	public void Initialize(final BA ba, String eventName) {
		final Spinner spinner = new Spinner(ba.context);
		adapter = new SpinnerAdapter(ba.context);
		spinner.setAdapter(adapter);
		setObject(spinner);
		innerInitialize(ba, eventName, false);
		final String itemClick = this.eventName + "_itemclick";
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == lastPosition)
					return;
				lastPosition = position;
				ba.raiseEvent(spinner, itemClick, position, adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		adapter.add(item);
		if (adapter.getCount() == 1)
			getObject().setSelection(0);
	}

	public String GetItem(int index) {
		return adapter.getItem(index);
	}

	public int getSize() {
		return adapter.getCount();
	}

	public void setSelectedIndex(int index) {
		lastPosition = index;
		getObject().setSelection(index);
	}

	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	/** The selected item, or "" when there is none. */
	public String getSelectedItem() {
		int i = getSelectedIndex();
		return i < 0 || i >= adapter.getCount() ? "" : adapter.getItem(i);
	}

	/** The item text size in sp. */
	public void setTextSize(float size) {
		textSize = size;
		adapter.notifyDataSetChanged();
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextColor(int color) {
		textColor = color;
		adapter.notifyDataSetChanged();
	}
}
