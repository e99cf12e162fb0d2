// Stand-in for the BASIC-for-Android core library's list view wrapper (anywheresoftware.b4a.objects.ListViewWrapper): rows of two lines, each with a value.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Item> items = new ArrayList<Item>();
	private ItemAdapter adapter;

	private static class Item {
		CharSequence text1;
		CharSequence text2;
		Object value;
	}

	private class ItemAdapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every row here uses the platform's two-line layout, unlike the library's ListView, which
		 * also offers single-line and bitmap rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = items.get(position);
			View row = convertView;
			if (row == null)
				row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			((TextView) row.findViewById(android.R.id.text1)).setText(item.text1);
			((TextView) row.findViewById(android.R.id.text2)).setText(item.text2);
			return row;
		}
	}

	/** A tap on a row raises prefix_itemclick(Position, Value). */
	public void Initialize(final BA ba, String eventName) {
		final ListView lv = new ListView(ba.context);
		adapter = new ItemAdapter();
		lv.setAdapter(adapter);
		setObject(lv);
		innerInitialize(ba, eventName, false);
		final String itemClick = this.eventName + "_itemclick";
		// Only taps are wired in this stub, while the library's ListView also raises
		// prefix_itemlongclick(Position, Value) on a long press.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(lv, itemClick, position, items.get(position).value);
			}
		});
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		Item item = new Item();
		item.text1 = text1;
		item.text2 = text2;
		item.value = value;
		items.add(item);
		adapter.notifyDataSetChanged();
	}

}
