/*
 * Runs the home screen: a toolbar, a list with settings, monitoring and Pro rows, and a gray "Ad"
 * label at the bottom. Monitoring is switched only by whether the internal file "servicestatus"
 * exists. _activity_create, _filllist and _list_itemclick read or change that file and start or
 * stop the incomingmonitor service to match. initializeProcessGlobals here runs each module's
 * process globals once per process, and the other activities call it by reflection. Lifecycle
 * callbacks wait for the first layout, then raise globals, activity_create and activity_resume
 * through processBA, while mostCurrent tracks the live instance.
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

public class main extends AppCompatActivity implements B4AActivity{
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    static boolean isFirst = true;
	BALayout layout;
	public static main mostCurrent;
	static boolean afterFirstLayout;
    
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;

@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first instance in the process builds processBA; later ones finish an earlier paused
        // instance instead.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Keeps polling every 5 ms until the layout has a width.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may already be current; then this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.valbeno.ringmaster", "com.valbeno.ringmaster.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals must run before this activity's globals and the create event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing tells a user close from a pause that keeps the activity.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent cancels any queued resume for this instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Null here means create is still waiting for layout and will raise resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide; reset to false by _process_globals and read by _filllist and _updateadsstate.
 */
public static boolean _prouser = false;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _list = null;
public anywheresoftware.b4a.objects.LabelWrapper _adplaceholder = null;
public com.valbeno.ringmaster.starter _starter = null;
public com.valbeno.ringmaster.settings _settings = null;
public com.valbeno.ringmaster.incomingmonitor _incomingmonitor = null;

/**
 * Set before the calls below, so a nested call to initializeProcessGlobals does not run them
 * again.
 */
private static boolean processGlobalsRun = false;
public static void initializeProcessGlobals() {
    // Runs the process globals of every module once a process, whichever module starts first.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        // Runs in a fixed order: main, starter, globals, incomingmonitor,
		        // notificationservice, settings. An exception stops the rest and is rethrown
		        // unchecked, with the flag already true.
		        main._process_globals();
starter._process_globals();
globals._process_globals();
incomingmonitor._process_globals();
notificationservice._process_globals();
settings._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Builds the toolbar, the list and the ad placeholder, and starts monitoring unless the
 * "servicestatus" file turns it off.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Toolbar at the top, full width and 56 dip high, used as the action bar.
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"Actionbar");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toolbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Ring Master"));
// Ad services are not part of this build: a plain placeholder stands where the ad goes.
mostCurrent._adplaceholder.Initialize(mostCurrent.activityBA,"");
mostCurrent._adplaceholder.setText(BA.ObjectToCharSequence("Ad"));
mostCurrent._adplaceholder.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._adplaceholder.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// Placeholder fills the bottom 50 dip: its top is the full height minus 50 dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adplaceholder.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._list.Initialize(mostCurrent.activityBA,"list");
// List height is the full height minus the toolbar and the 50 dip placeholder, e.g. 1920 px at
// density 2.625 minus 147 and 131 leaves 1642 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._list.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
// an existing "servicestatus" file means monitoring is off
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicestatus")==anywheresoftware.b4a.keywords.Common.False) { 
// Started on every create, not only the first, as long as the file is absent.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._incomingmonitor.getObject()));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Rebuilt on each resume, so the rows and the ad state match the file and flags whenever the
// screen returns.
_filllist();
_updateadsstate();
return "";
}
/**
 * Rebuilds the list: the settings item, the monitoring switch and the Pro line.
 */
public static String  _filllist() throws Exception{
// Cleared first, since each call adds three rows.
mostCurrent._list.Clear();
// The third argument is the value _list_itemclick matches, so row texts can change without
// breaking clicks.
mostCurrent._list.AddTwoLines2(BA.ObjectToCharSequence("Settings"),BA.ObjectToCharSequence("Vibration and ringer volume"),(Object)("settings"));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicestatus")) { 
mostCurrent._list.AddTwoLines2(BA.ObjectToCharSequence("Monitoring is off"),BA.ObjectToCharSequence("Tap to turn it on"),(Object)("monitoring"));
 }else {
mostCurrent._list.AddTwoLines2(BA.ObjectToCharSequence("Monitoring is on"),BA.ObjectToCharSequence("Tap to turn it off"),(Object)("monitoring"));
 };
if (_prouser) { 
mostCurrent._list.AddTwoLines2(BA.ObjectToCharSequence("Pro version"),BA.ObjectToCharSequence("Active"),(Object)("pro"));
 }else {
mostCurrent._list.AddTwoLines2(BA.ObjectToCharSequence("Pro version"),BA.ObjectToCharSequence("Not active: settings stay at their defaults"),(Object)("pro"));
 };
return "";
}
public static String  _list_itemclick(int _position,Object _value) throws Exception{
// Dispatch is by row value, not position; the pro row has no action here.
if ((_value).equals((Object)("settings"))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._settings.getObject()));
 }else if((_value).equals((Object)("monitoring"))) { 
// Toggles monitoring: deleting the file turns it on and starts the service, writing an empty file
// turns it off and stops it. Only the file's existence is checked, never its content.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicestatus")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicestatus");
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._incomingmonitor.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicestatus","");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._incomingmonitor.getObject()));
 };
// Rebuilt so the monitoring row shows the new state.
_filllist();
 };
return "";
}
/**
 * The ad placeholder shows unless ads are suppressed or the user is Pro.
 */
public static String  _updateadsstate() throws Exception{
// Visible only when both flags are false; either one true hides the placeholder.
mostCurrent._adplaceholder.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._adssuppressed || _prouser));
return "";
}
/**
 * Fresh view wrappers for each instance, initialized in _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._list = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._adplaceholder = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_prouser = false;
return "";
}
}
