// Stand-in for the BASIC-for-Android core library's list (anywheresoftware.b4a.objects.collections.List).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void Clear() {
		getObject().clear();
	}

	/** Sorts items of a custom type by the text of one of their fields. */
	public void SortTypeCaseInsensitive(final String field, final boolean ascending) {
		Collections.sort(getObject(), (a, b) -> {
			try {
				String x = String.valueOf(a.getClass().getField(field).get(a));
				String y = String.valueOf(b.getClass().getField(field).get(b));
				return x.compareToIgnoreCase(y) * (ascending ? 1 : -1);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
