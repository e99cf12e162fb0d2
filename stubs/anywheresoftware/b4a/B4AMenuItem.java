// Stand-in for the BASIC-for-Android runtime's options-menu item.
package anywheresoftware.b4a;

public class B4AMenuItem {
	public String title;
	public android.graphics.drawable.BitmapDrawable drawable;
	public String eventName;
	public boolean addToBar;
}
