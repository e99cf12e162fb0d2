/*
 * Shows a screen for choosing a vibration pattern: one radio button per entry of the array from
 * globals._createvibrationpatterns, labeled with its name and duration. The chosen index is saved
 * as text in the internal file "SelectedVibration" and played through the helper _vu, which
 * _activity_pause stops. onCreate waits through WaitForLayout until the layout is measured.
 * afterFirstLayout then raises globals and activity_create through processBA, and onPause and
 * ResumeMessage relay pause and resume while mostCurrent points at the live instance.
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

public class vibrationpatterns extends AppCompatActivity implements B4AActivity{
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    static boolean isFirst = true;
	BALayout layout;
	public static vibrationpatterns mostCurrent;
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
        // Only the first instance in the process builds processBA; a later one finishes an earlier
        // paused instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.vibrationpatterns");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (vibrationpatterns).");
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
        // wl is posted only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout is measured, then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	/**
	 * Returns at once if a newer instance became current while layout was pending.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.valbeno.ringmaster", "com.valbeno.ringmaster.vibrationpatterns");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (vibrationpatterns) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create event made another instance current, resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (vibrationpatterns) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public static Class<?> getObject() {
		return vibrationpatterns.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause when afterFirstLayout never ran.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (vibrationpatterns) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, queued WaitForLayout and ResumeMessage runs do nothing.
        mostCurrent = null;
        // Recorded only when the activity stays alive, so the next onCreate can finish it.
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
        // Posting only after create has finished avoids raising resume twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Weak reference, so a queued message does not keep a finished activity alive.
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
            BA.LogInfo("** Activity (vibrationpatterns) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbar = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
/**
 * Pattern list for this screen; an index into it is what the file stores and each button's tag
 * holds.
 */
public globals._vibrationpatterntype[] _patterns = null;
public com.valbeno.ringmaster.vibrateutilities _vu = null;
public com.valbeno.ringmaster.globals _globals = null;

/**
 * Delegates to main by reflection; any failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * One radio button per pattern, in the list's order; the one whose index "SelectedVibration" holds
 * is checked, the first when there is no file.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _selected = 0;
int _top = 0;
int _i = 0;
de.amberhome.objects.appcompat.ACRadioButtonWrapper _rb = null;
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"Actionbar");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toolbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Vibration Pattern"));
mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
mostCurrent._actionbar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toolbar.InitMenuListener();
// _vu must be initialized before any play or stop call, including the one in _activity_pause.
mostCurrent._vu._initialize(processBA);
// Built fresh on each creation; its order defines the saved indexes.
mostCurrent._patterns = mostCurrent._globals._createvibrationpatterns(processBA);
_selected = (int) (0);
// Defaults to index 0 when no file exists; the text is parsed as a double, so "2" and "2.0" both
// give 2.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"SelectedVibration")) { 
_selected = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"SelectedVibration")));
 };
// Inner panel height is 50 dip per pattern, matching the rows placed below.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))*mostCurrent._patterns.length);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
_top = (int) (0);
{
final int step = 1;
final int limit = (int) (mostCurrent._patterns.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_rb = new de.amberhome.objects.appcompat.ACRadioButtonWrapper();
_rb.Initialize(mostCurrent.activityBA,"optpattern");
// Duration is in milliseconds, so 1500 shows as 1.5 seconds.
_rb.setText(BA.ObjectToCharSequence(mostCurrent._patterns[_i].Name+" ("+BA.NumberToString(mostCurrent._patterns[_i].Duration/(double)1000)+" seconds)"));
// The tag is the index that _optpattern_checkedchange reads back.
_rb.setTag((Object)(_i));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_rb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// set while the activity is paused, so no pattern plays on opening
if (_i==_selected) { 
// If the stored index is outside 0 to length-1, no button starts checked.
_rb.setChecked(anywheresoftware.b4a.keywords.Common.True);};
// Rows are 50 dip apart, inset 10 dip on each side.
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }
};
return "";
}
/**
 * Leaving the screen stops a pattern that is still playing.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._vu._stopvibration();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Choosing a pattern saves its index and plays it once.
 */
public static String  _optpattern_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _index = 0;
// Events for a button becoming unchecked are ignored, so only a newly checked button saves and
// plays.
if (_checked==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Sender is the radio button that raised the event.
_v.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_index = (int) (BA.ObjectToNumber(_v.getTag()));
// Saved in the same text form that _activity_create parses.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"SelectedVibration",BA.NumberToString(_index));
// Plays the pattern of the chosen entry through the helper.
mostCurrent._vu._playvibrationpattern(mostCurrent._patterns[_index].Pattern,(int) (-1));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// Empty array, so length is 0 until _activity_create fills it.
mostCurrent._patterns = new globals._vibrationpatterntype[(int) (0)];
mostCurrent._vu = new com.valbeno.ringmaster.vibrateutilities();
return "";
}
}
