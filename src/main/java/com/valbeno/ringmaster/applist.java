/*
 * Shows a screen that lists installed apps that have a launch intent as checkboxes and stores the
 * package names of the checked ones in the internal file "selectedapps". Android lifecycle
 * callbacks drive the BA runtime. onCreate builds the process BA once and posts WaitForLayout
 * until the root layout has a width. afterFirstLayout then builds the activity BA and raises the
 * globals, activity_create and activity_resume events, which reach the underscore methods by name.
 * The static mostCurrent marks the live instance, and callbacks for any other instance return
 * early. _boxes, filled in _activity_create, is the state that _chkapp_checkedchange reads on
 * every toggle.
 */
package com.valbeno.ringmaster;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class applist extends AppCompatActivity implements B4AActivity{
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when this instance is not finishing, so a later onCreate can finish it;
     * cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * True only for the first activity_create in the process; it becomes the firsttime argument
     * and is then set false.
     */
    static boolean isFirst = true;
	BALayout layout;
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event methods reach the
	 * views through it.
	 */
	public static applist mostCurrent;
	/**
	 * Reset to false by each onCreate, so WaitForLayout builds the activity BA once per creation.
	 */
	static boolean afterFirstLayout;
    
    /**
     * Process-wide BA, created by the first onCreate and reused by later instances; every event of
     * this class is raised through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;

@Override
public void addMenuItem(B4AMenuItem item) {
	// Created on first use, so menuItems stays null until an item is added.
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first instance in the process builds processBA and loads this class's event
        // subs; later instances instead finish an earlier paused instance that was not finishing.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.applist");
            processBA.loadHtSubs(this.getClass());
            // Density maps dip to pixels, e.g. 2.0 on a 320 dpi screen makes 50 dip equal 100 px.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (applist).");
                p.finish();
            }
        }
        // Events stay paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so no event reaches the previous activity BA while this layout is not yet
        // measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is wl posted here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout is measured, then fixes its size and runs
	 * afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass yet; re-posting keeps polling without blocking the
			// main thread.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so the root keeps exactly
			// that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current before layout finished; this one then raises
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.valbeno.ringmaster", "com.valbeno.ringmaster.applist");
        
        // Published weakly, so shared process code can reach the current activity BA without
        // keeping it alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals first (once per process, through main), then this activity's globals,
        // which create the wrappers that activity_create initializes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (applist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If handling the create event made another instance current, resume is skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (applist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public static Class<?> getObject() {
		return applist.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing becomes the userclosed argument of activity_pause.
        BA.LogInfo("** Activity (applist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, a queued WaitForLayout or ResumeMessage does nothing.
        mostCurrent = null;
        // Only a pause that keeps the activity alive is recorded, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference whichever instance it pointed to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // When activityBA is null, afterFirstLayout raises resume itself, so posting here too
        // would raise it twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and checks mostCurrent when it runs, so a pause before it runs
     * cancels the resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (applist) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Raises globals, which reaches _globals and gives the view fields fresh wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbar = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
/**
 * Checkbox views in display order, filled by _activity_create and read by _chkapp_checkedchange.
 */
public anywheresoftware.b4a.objects.collections.List _boxes = null;

/**
 * Delegates to main by reflection using the package name; any failure is rethrown unchecked and
 * stops afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Label and package of one listed app; Initialize marks the record initialized and sets both
 * strings empty.
 */
public static class _apptype{
public boolean IsInitialized;
public String Label;
public String PackageName;
public void Initialize() {
IsInitialized = true;
Label = "";
PackageName = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);}}
/**
 * The toolbar's up arrow closes this screen.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * One checkbox per installed app with a launcher entry, sorted by label; checked when its package
 * is in "selectedapps".
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.List _packages = null;
anywheresoftware.b4a.objects.collections.List _apps = null;
anywheresoftware.b4a.objects.collections.List _selected = null;
_apptype _app = null;
de.amberhome.objects.appcompat.ACCheckBoxWrapper _chk = null;
String _pkg = "";
int _i = 0;
int _top = 0;
// Toolbar at the top, full width and 56 dip high, used as the action bar with an up arrow.
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"Actionbar");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toolbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Other Calling Apps"));
mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
mostCurrent._actionbar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toolbar.InitMenuListener();
// Starts empty so the IndexOf check works when no file exists; otherwise it is replaced by the
// stored list.
_selected = new anywheresoftware.b4a.objects.collections.List();
_selected.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"selectedapps")) { 
_selected = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"selectedapps");
 };
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_packages = _pm.GetInstalledPackages();
_apps = new anywheresoftware.b4a.objects.collections.List();
_apps.Initialize();
{
final int step = 1;
final int limit = (int) (_packages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_pkg = BA.ObjectToString(_packages.Get(_i));
// only apps that have a launcher entry
if (_pm.GetApplicationIntent(_pkg).IsInitialized()) { 
_app = new _apptype();
_app.Initialize();
_app.Label = _pm.GetApplicationLabel(_pkg);
_app.PackageName = _pkg;
_apps.Add((Object)(_app));
 };
 }
};
// Ascending by Label, ignoring case, e.g. "camera" before "Phone".
_apps.SortTypeCaseInsensitive("Label",anywheresoftware.b4a.keywords.Common.True);
// Inner panel height is 50 dip per app, e.g. 40 apps give 2000 dip, matching the rows placed
// below.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))*_apps.getSize()));
// Fills the screen below the toolbar: full height minus the toolbar height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
// Initialize gives a new empty list, so only this creation's boxes are saved later.
mostCurrent._boxes.Initialize();
_top = (int) (0);
{
final int step = 1;
final int limit = (int) (_apps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_app = (_apptype)(_apps.Get(_i));
_chk = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
_chk.Initialize(mostCurrent.activityBA,"chkapp");
_chk.setText(BA.ObjectToCharSequence(_app.Label));
// The tag holds the package name that _chkapp_checkedchange saves.
_chk.setTag((Object)(_app.PackageName));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_chk.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// IndexOf returns -1 when the package is absent.
_chk.setChecked(_selected.IndexOf((Object)(_app.PackageName))>-1);
mostCurrent._boxes.Add(_chk.getObject());
// Rows are 50 dip apart, at 0, 50, 100 dip and so on, inset 10 dip on each side.
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Each change writes the package names of all checked apps to "selectedapps".
 */
public static String  _chkapp_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.objects.collections.List _selected = null;
de.amberhome.objects.appcompat.ACCheckBoxWrapper _chk = null;
int _i = 0;
// Rebuilt from all boxes each time, so the file holds exactly the currently checked packages.
_selected = new anywheresoftware.b4a.objects.collections.List();
_selected.Initialize();
// One wrapper is reused and pointed at each view in _boxes in turn.
_chk = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
{
final int step = 1;
final int limit = (int) (mostCurrent._boxes.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_chk.setObject((androidx.appcompat.widget.AppCompatCheckBox)(mostCurrent._boxes.Get(_i)));
if (_chk.getChecked()) { 
_selected.Add(_chk.getTag());};
 }
};
// WriteList replaces the whole file; with nothing checked it writes an empty list.
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"selectedapps",_selected);
return "";
}
/**
 * Fresh wrappers for each instance; _activity_create initializes them.
 */
public static String  _globals() throws Exception{
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._boxes = new anywheresoftware.b4a.objects.collections.List();
return "";
}
}
