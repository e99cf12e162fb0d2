// Stand-in for the BASIC-for-Android core library's wrapper of any view (anywheresoftware.b4a.objects.ConcreteViewWrapper).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
