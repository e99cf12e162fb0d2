/*
 * Builds a settings screen entirely in code and keeps it in step with a settings map stored in the
 * internal file "settings". The Android lifecycle methods forward into a process-wide BA object.
 * That object raises named events such as activity_create, activity_resume and activity_pause,
 * which the static underscore methods below handle. Creation waits until the root layout has a
 * nonzero width, then raises globals, activity_create and activity_resume in that order, so
 * widgets exist before the layout code uses measured sizes. Every handler reaches widgets through
 * the static mostCurrent, which is cleared on pause. Test and Apply run as ResumableSub state
 * machines that suspend on WaitFor.
 */
package com.valbeno.ringmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implementing B4AActivity lets the runtime hand this activity menu items through addMenuItem. The
 * lifecycle overrides below translate Android callbacks into BA hooks and events.
 */
public class settings extends AppCompatActivity implements B4AActivity{
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Stays true until the first activity_create in this process has been raised. It is passed to
     * that event as the firsttime argument and decides whether the SHELL event is raised.
     */
    static boolean isFirst = true;
	/**
	 * Not read or written anywhere in this class; initializeProcessGlobals is called
	 * unconditionally.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The instance currently in the foreground. onCreate and onResume set it and onPause sets it
	 * to null. The static handlers below read all widget fields through it, so they only work
	 * while an instance is current.
	 */
	public static settings mostCurrent;
	/**
	 * Static and reset to false in every onCreate. WaitForLayout stops polling once it is true, so
	 * afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
    
    /**
     * Process-wide BA, created by the first onCreate and reused by every later instance, timer and
     * ResumableSub.
     */
    public static BA processBA;
    /**
     * Per-activity BA, created in afterFirstLayout. It stays null from onCreate until the first
     * layout pass, and onResume uses that null to tell a fresh creation from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether an activity_keypress handler exists. Null means it has not been
     * looked up yet, and the first onKeyDown fills it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

@Override
public void addMenuItem(B4AMenuItem item) {
	// The list is created on first use. The items only become real menu entries when
	// onCreateOptionsMenu runs.
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before anything else so WaitForLayout and afterFirstLayout can check that this
		// instance is still the current one.
		mostCurrent = this;
        //Create event must be only executed once.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.settings");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            // The identity check keeps a recreated activity from finishing itself when the weak
            // reference still points at it.
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
                p.finish();
            }
        }
        // The activity stays marked paused from here until afterFirstLayout has raised
        // activity_create and clears the flag just before raising activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the previous activity BA. The new one is only built in
        // afterFirstLayout, once the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Clears the flag so the WaitForLayout created next does not return at once because a
		// previous creation had already set it.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is scheduled here only when startFromActivity returns true. The
        // same WaitForLayout object is also passed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout every 5 ms until it has a nonzero width. It then pins the layout
	 * params to the measured size and calls afterFirstLayout exactly once. It gives up quietly if
	 * the work is already done or if no instance is current, for example because the activity
	 * paused before its first layout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the same Runnable is
			// posted again instead of building views against zero sizes.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing height and width to the measured pixels keeps later percentage-based
			// placement (PerXToCurrent, PerYToCurrent) tied to this first measurement.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the per-activity BA and ActivityWrapper and publishes the BA through
	 * sharedProcessBA. It then raises globals and activity_create, followed by activity_resume if
	 * this instance is still current. The identity check skips the whole thing when a newer
	 * instance has taken over while the layout wait was pending.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.valbeno.ringmaster", "com.valbeno.ringmaster.settings");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the runtime's view id counter at 0 for the views this creation adds.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The SHELL and CREATE events and the reinitialization of the wrapper happen only when the
        // runtime reports shell mode. SHELL is raised only on the first creation in the process.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.ringmaster.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first. initializeGlobals then raises the globals event, which
        // _globals below handles by giving mostCurrent fresh, uninitialized widget wrappers. Both
        // must run before activity_create, because that handler calls Initialize on those
        // wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the first create event, so any later recreation receives firsttime =
		// false.
		isFirst = false;
		// activity_create runs handler code that may open dialogs or start other activities. If
		// another instance became current meanwhile, resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection, and any failure is only printed, so
        // the menu is rebuilt with the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Only items flagged addToBar are asked to show in the action bar, and only if
                    // room allows. The reflective call's errors are printed and skipped.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar's home or up button arrives with android.R.id.home. It is turned into
    // activity_actionbarhomeclick and consumed; every other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown no matter what the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Lets the runtime obtain this activity's class without an instance.
	 */
	public static Class<?> getObject() {
		return settings.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either deferred through run() or synchronously
	 * through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler consumed the key. A false result for the
			// back key finishes the activity itself, which is why the deferred back path can
			// always report the key as handled. For example, back with result false calls
			// finish(), while volume-up with result false returns false and goes to super.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	/**
	 * Click listener for one menu item. The title is passed as the event sender, and the event
	 * name is fixed when the menu is built.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // mostCurrent is still this instance at this point, because the check above returned
        // otherwise; it is cleared two lines further down.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A pause without finishing keeps a weak reference, so a later onCreate of a new instance
        // can finish this one.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference whichever instance is destroyed, so a new onCreate no longer has a
		// stale instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and drops the resume when the activity has been collected, or when
     * another instance became current or a pause came first before the message ran.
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
            BA.LogInfo("** Activity (settings) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result goes first to the BA, which routes it to whatever started the request, and
        // then to the hook. The hook receives only the codes, not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, handled by _globals, which replaces every widget wrapper on
	 * mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Every result other than PERMISSION_GRANTED is reported as false. One
        // activity_permissionresult event is raised per permission.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // With one event per permission, a request for two permissions where only the second
            // is granted raises (first, false) and then (second, true).
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide timer built in _process_globals. activity_create initializes it to tick every 1000
 * ms into tmrringtoneloop_tick and leaves it disabled; only the Test flow enables it.
 */
public static anywheresoftware.b4a.objects.Timer _ringtonelooptimer = null;
/**
 * Default ringtone URI captured at the start of a test. The loop timer reuses it to restart
 * playback.
 */
public static String _defaultringtoneuri = "";
/**
 * Plain-text copy of the last summary built by _updatesummary, appended to the ringtone test
 * dialog.
 */
public static String _summarytext = "";
public static boolean _proversion = false;
/**
 * True between _playringtone and _stopringtone. activity_pause checks it to end a test the user
 * left mid-way.
 */
public static boolean _ringtoneplaying = false;
public de.amberhome.objects.appcompat.AppCompatBase _appcompat = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbar = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkvibrate = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkringer = null;
public anywheresoftware.b4a.objects.PanelWrapper _vibratesection = null;
public anywheresoftware.b4a.objects.PanelWrapper _ringersection = null;
public anywheresoftware.b4a.objects.LabelWrapper _vibratenote = null;
public anywheresoftware.b4a.objects.LabelWrapper _ringernote = null;
public anywheresoftware.b4a.objects.LabelWrapper _durationlabel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _vibrateduration = null;
public de.amberhome.objects.appcompat.ACRadioButtonWrapper _optincrease = null;
public de.amberhome.objects.appcompat.ACRadioButtonWrapper _optfixedvolume = null;
public anywheresoftware.b4a.objects.PanelWrapper _increasepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _fixedpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _maxvolumelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _increasetolabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _keepvolumelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _increasefromlabel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _ringduration = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _maxvolume = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _fixedvolume = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _minvolume = null;
public anywheresoftware.b4a.objects.LabelWrapper _summary = null;
/**
 * In-memory copy of the settings file. Keys cover notification, incomingcall, otherapps, vibrate,
 * vibrateduration, vibratelocked, ringer, increasingvolume, increasingfrom, increasingvolumeto,
 * ringduration, fixedvolume and fixedvolumelevel; spinner values are stored as their display
 * strings.
 */
public anywheresoftware.b4a.objects.collections.Map _settings = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _test = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _apply = null;
public anywheresoftware.b4a.phone.RingtoneManagerWrapper _ringtone = null;
/**
 * After _playringtone this and _ringtoneplayer refer to the same Ringtone. The timer checks
 * isPlaying on this field, and _stopringtone calls stop on the other.
 */
public anywheresoftware.b4j.object.JavaObject _ringtoneobject = null;
public anywheresoftware.b4j.object.JavaObject _ringtoneplayer = null;
public anywheresoftware.b4a.objects.LabelWrapper _ringerheader = null;
public anywheresoftware.b4a.objects.LabelWrapper _ringertitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _ringeroptions = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkincomingcall = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkotherapps = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _configure = null;
public anywheresoftware.b4a.objects.LabelWrapper _notificationheader = null;
public anywheresoftware.b4a.objects.LabelWrapper _notificationnote = null;
public anywheresoftware.b4a.objects.PanelWrapper _notificationsection = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chknotification = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkvibratelocked = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _pattern = null;
public com.valbeno.ringmaster.main _main = null;
public com.valbeno.ringmaster.starter _starter = null;
public com.valbeno.ringmaster.globals _globals = null;
public com.valbeno.ringmaster.incomingmonitor _incomingmonitor = null;
public com.valbeno.ringmaster.notificationservice _notificationservice = null;
public com.valbeno.ringmaster.applist _applist = null;
public com.valbeno.ringmaster.vibrationpatterns _vibrationpatterns = null;

/**
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
 * rethrown unchecked, which aborts afterFirstLayout before activity_create is raised.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * The toolbar's up or navigation button closes this screen.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Installs a dark toolbar as the action bar with an up indicator, and prepares the ringtone loop
 * timer in a disabled state. Only then does it load settings and build the layout.
 * _setupsettingsmap must come before _buildlayout, because the layout ends by copying the map into
 * the widgets.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"Actionbar");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toolbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
// Toolbar height depends on the device. Screens above 6.5 inches get 64dip; smaller screens get
// 56dip in portrait (width below height) and 48dip otherwise. A 5.5-inch phone held upright
// therefore gets 56dip, and the same phone in landscape gets 48dip.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>6.5) { 
mostCurrent._toolbar.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
 }else {
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._toolbar.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
 }else {
mostCurrent._toolbar.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
 };
 };
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Settings"));
mostCurrent._appcompat.SetElevation(mostCurrent._toolbar.getObject(),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
mostCurrent._actionbar.Initialize(mostCurrent.activityBA);
mostCurrent._actionbar.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toolbar.InitMenuListener();
// The event prefix tmrringtoneloop binds each tick to _tmrringtoneloop_tick, one second apart.
_ringtonelooptimer.Initialize(processBA,"tmrringtoneloop",(long) (1000));
_ringtonelooptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_setupsettingsmap();
_buildlayout();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Leaving the screen always ends the test state, even if no test was running.
mostCurrent._globals._testinprogress = anywheresoftware.b4a.keywords.Common.False;
// Pro users keep what is on screen. Other users get the fixed defaults of
// _writedefaultsettingsmap, which keep only the three notification and call-source checkboxes from
// the UI.
if (mostCurrent._main._prouser) { 
_writeusersettingsmap();
 }else {
_writedefaultsettingsmap();
 };
// A test interrupted by leaving the screen gets the same cleanup as a finished test: playback
// stops, the monitor is told IDLE, its service is stopped and the loop timer is disabled. Unlike
// the Test flow, the saved ring volume is not restored here.
if (_ringtoneplaying) { 
_stopringtone();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","IDLE",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._incomingmonitor.getObject()));
_ringtonelooptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._testinprogress = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Only the existence of the internal file "prouser" matters; it is written empty. On the first
// resume after the main module reports a pro user, the thank-you message is shown once, the marker
// is created and the current UI settings are saved as the user's own.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prouser")==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._main._prouser) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Thank you for upgrading. You are now using Pro version of Ring Master."),BA.ObjectToCharSequence("Success"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"prouser","");
_writeusersettingsmap();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Your ringer settings have been applied"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Resets the two spinners to the values the default map uses. Index 0 of ringduration is "5"
 * (items run 5, 10 … 60), and index 3 of maxvolume is "30%" (items are Default, 10%, 20%, 30% …).
 * The item-click handlers are then called directly so the time-to-reach label and the summary
 * follow.
 */
public static String  _selectdefaultspinners() throws Exception{
mostCurrent._ringduration.setSelectedIndex((int) (0));
mostCurrent._maxvolume.setSelectedIndex((int) (3));
_cmbmaxvolume_itemclick(mostCurrent._maxvolume.getSelectedIndex(),(Object)(mostCurrent._maxvolume.getSelectedItem()));
_cmbringduration_itemclick(mostCurrent._ringduration.getSelectedIndex(),(Object)(mostCurrent._ringduration.getSelectedItem()));
return "";
}
/**
 * The Configure button's enabled state follows the checkbox. Checking it asks whether to open the
 * system notification-listener settings and starts that screen only on the positive button.
 * Unchecking does nothing beyond disabling Configure.
 */
public static String  _chkotherapps_checkedchange(boolean _checked) throws Exception{
int _res = 0;
anywheresoftware.b4a.objects.IntentWrapper _intent1 = null;
mostCurrent._configure.setEnabled(_checked);
if (_checked) { 
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("To monitor calls from other apps, Ring Master needs notification access. Please enable it in the next screen and hit back button to come back to Ring Master for further configuration."),BA.ObjectToCharSequence("Permission Needed"),"Open Permission Screen","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_intent1 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent1.Initialize("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS","");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 };
 };
return "";
}
public static String  _chkringer_checkedchange(boolean _checked) throws Exception{
// Enables or disables every view inside the ringer section to match, then rebuilds the summary.
_setpanelenabled(mostCurrent._ringersection,_checked);
_updatesummary();
return "";
}
public static String  _chkvibrate_checkedchange(boolean _checked) throws Exception{
// Same as the ringer checkbox, applied to the vibrate section.
_setpanelenabled(mostCurrent._vibratesection,_checked);
_updatesummary();
return "";
}
public static String  _cmbfixedvolume_itemclick(int _position,Object _value) throws Exception{
_updatesummary();
return "";
}
public static String  _cmbmaxvolume_itemclick(int _position,Object _value) throws Exception{
// The "Default" item gets no unit. "Default" produces "Time to reach Default", while "50%"
// produces "Time to reach 50% (seconds)".
if ((_value).equals((Object)("Default"))) { 
mostCurrent._maxvolumelabel.setText(BA.ObjectToCharSequence("Time to reach "+BA.ObjectToString(_value)));
 }else {
mostCurrent._maxvolumelabel.setText(BA.ObjectToCharSequence("Time to reach "+BA.ObjectToString(_value)+" (seconds)"));
 };
_updatesummary();
return "";
}
public static String  _cmbminvolume_itemclick(int _position,Object _value) throws Exception{
_updatesummary();
return "";
}
public static String  _cmbringduration_itemclick(int _position,Object _value) throws Exception{
_updatesummary();
return "";
}
public static String  _cmbvibrateduration_itemclick(int _position,Object _value) throws Exception{
_updatesummary();
return "";
}
/**
 * Starts the Apply flow with a null parent. The ResumableSub only reaches static members through
 * it, so no instance is required.
 */
public static void  _cmdapply_click() throws Exception{
ResumableSub_cmdapply_Click rsub = new ResumableSub_cmdapply_Click(null);
rsub.resume(processBA, null);
}
/**
 * Apply flow. Pro users have the volume range validated and the on-screen settings saved. Other
 * users see an upgrade prompt: Cancel resets the two spinners to defaults and saves, while Upgrade
 * connects billing, queries one product id and launches the purchase flow. Any failed billing step
 * ends in an error toast. Each case sets the next state and breaks back into the loop; returning
 * after WaitFor suspends until the awaited event resumes this object.
 */
public static class ResumableSub_cmdapply_Click extends BA.ResumableSub {
public ResumableSub_cmdapply_Click(com.valbeno.ringmaster.settings parent) {
this.parent = parent;
}
com.valbeno.ringmaster.settings parent;
int _res = 0;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
Object _sf = null;
anywheresoftware.b4a.objects.collections.List _skudetails = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // State -1 is terminal; any later resume returns immediately.
            case -1:
{
return;
}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 30;
if (parent.mostCurrent._main._prouser) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// An invalid range skips straight to state 7, so nothing is saved; _isvolumerangevalid has already
// shown its own error box.
if (_isvolumerangevalid()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_writeusersettingsmap();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Your ringer settings have been applied"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 7:
this.state = 30;
 if (true) break;

case 9:
this.state = 10;
_res = 0;
// Msgbox2 blocks until the user answers, so _res is known when state 10 runs.
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("You need to be a Pro user to change settings. Until then you can continue to use it at default settings for free."),BA.ObjectToCharSequence("Upgrade"),"Upgrade","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),parent.mostCurrent.activityBA);
 if (true) break;

case 10:
this.state = 29;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}else {
this.state = 28;
}if (true) break;

case 12:
this.state = 13;
// Suspends until billing_connected fires. The framework then calls resume with the event
// arguments, which state 31 reads from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, (Object)(parent.mostCurrent._starter._billingclient.ConnectIfNeeded(processBA)));
this.state = 31;
return;
case 31:
this.state = 13;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 13:
this.state = 26;
if (_result.getIsSuccess()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Queries in-app details for a one-element list holding the starter's product id. State 32
// receives the result and the details list as result[0] and result[1].
_sf = parent.mostCurrent._starter._billingclient.QuerySkuDetails(processBA,"inapp",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._starter._ads_sdk_id}));
anywheresoftware.b4a.keywords.Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
this.state = 32;
return;
case 32:
this.state = 16;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_skudetails = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 16:
this.state = 25;
// Exactly one details entry is required. Zero or several entries, like a failed query, fall
// through to the error toast in state 26.
if (_result.getIsSuccess() && _skudetails.getSize()==1) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// The single SkuDetails is wrapped and handed to LaunchBillingFlow. The returned result only says
// whether the flow started, not whether a purchase was made.
_result = parent.mostCurrent._starter._billingclient.LaunchBillingFlow(processBA,(anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.SkuDetailsWrapper(), (com.android.billingclient.api.SkuDetails)(_skudetails.Get((int) (0))))));
 if (true) break;

case 19:
this.state = 24;
if (_result.getIsSuccess()) { 
this.state = 21;
}if (true) break;

// A started purchase flow ends the sub here, which skips the error toast in state 26.
case 21:
this.state = 24;
return;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

// Reached from every failed billing check: failed connection, failed or ambiguous query, or a flow
// that did not start.
case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting billing process"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

// Declining the upgrade puts the two spinners back to their defaults and saves. The checkboxes and
// other spinners are stored as they currently appear.
case 28:
this.state = 29;
_selectdefaultspinners();
_writeusersettingsmap();
 if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Intentionally empty; the waiting Apply flow receives this event's result through WaitFor.
 */
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Intentionally empty; the query result reaches the Apply flow through WaitFor.
 */
public static void  _billing_skuquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _skudetails) throws Exception{
}
/**
 * Configure opens the app selection screen.
 */
public static String  _cmdotherapps_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._applist.getObject()));
return "";
}
/**
 * Starts the ringtone test flow; as with Apply, the ResumableSub needs no instance.
 */
public static void  _cmdtest_click() throws Exception{
ResumableSub_cmdtest_Click rsub = new ResumableSub_cmdtest_Click(null);
rsub.resume(processBA, null);
}
/**
 * Ringtone test. It stops the call monitor if it runs, saves the current settings and tells the
 * monitor a call is RINGING. It stores the ring volume in a file, drops it to 1 and plays the
 * default ringtone, looping it through the timer. It then waits for the message box to close,
 * undoes all of that and restores the saved volume.
 */
public static class ResumableSub_cmdtest_Click extends BA.ResumableSub {
public ResumableSub_cmdtest_Click(com.valbeno.ringmaster.settings parent) {
this.parent = parent;
}
com.valbeno.ringmaster.settings parent;
anywheresoftware.b4a.phone.Phone _ph = null;
int _currentvolume = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;
}
case 0:
this.state = 1;
// Fresh ringtone wrappers for each test. _playringtone later replaces both Java objects with the
// actual Ringtone.
parent.mostCurrent._ringtone = new anywheresoftware.b4a.phone.RingtoneManagerWrapper();
parent.mostCurrent._ringtoneplayer = new anywheresoftware.b4j.object.JavaObject();
_ph = new anywheresoftware.b4a.phone.Phone();
_currentvolume = 0;
// testinprogress stays true for the whole test and is set back to false when the test ends or the
// activity pauses.
parent.mostCurrent._globals._testinprogress = anywheresoftware.b4a.keywords.Common.True;
_updatesummary();
if (true) break;

case 1:
this.state = 6;
// IsPaused returning false means the monitor service is running, so it is stopped before the test
// starts it again through CallSubDelayed3.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(parent.mostCurrent._incomingmonitor.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._incomingmonitor.getObject()));
 if (true) break;

case 6:
this.state = 7;
// Saves before signalling RINGING, so the settings file matches the screen when the monitor is
// told a call is ringing.
_writeusersettingsmap();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(parent.mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","RINGING",(Object)(anywheresoftware.b4a.keywords.Common.True));
parent._defaultringtoneuri = parent.mostCurrent._ringtone.GetDefault(parent.mostCurrent._ringtone.TYPE_RINGTONE);
_currentvolume = _ph.GetVolume(_ph.STREAM_RING);
// The original ring volume is kept as text in the internal file originalvolumetest. State 7 reads
// it back through Double.parseDouble, so a volume of 5 is written as "5" and restored as 5.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"originalvolumetest",BA.NumberToString(_currentvolume));
// Starts the ring stream at level 1 without showing the system volume UI.
_ph.SetVolume(_ph.STREAM_RING,(int) (1),anywheresoftware.b4a.keywords.Common.False);
_playringtone(parent._defaultringtoneuri);
// Playback restarts every second once it ends, until state 7 disables the timer.
parent._ringtonelooptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The message box is non-blocking. The WaitFor on the next line suspends the flow, and state 7
// runs when the user dismisses the box.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Testing with your default ringtone. If you have different ringtones assigned to different contacts, the corresponding ringtone will ring during an incoming call.\n\n"+parent._summarytext+"."),BA.ObjectToCharSequence("Ringtone Test"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = -1;
_stopringtone();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(parent.mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","IDLE",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._incomingmonitor.getObject()));
parent._ringtonelooptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._globals._testinprogress = anywheresoftware.b4a.keywords.Common.False;
// restore the ring volume saved before the test
_currentvolume = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"originalvolumetest")));
// The ring stream is set back to the level saved before the test, again without showing the volume
// UI.
_ph.SetVolume(_ph.STREAM_RING,_currentvolume,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

            }
        }
    }
}
/**
 * Intentionally empty; the test flow waits on msgbox_result and receives the dismissal through
 * WaitFor.
 */
public static void  _msgbox_result() throws Exception{
}
public static String  _cmdvibrationpattern_click() throws Exception{
// The pattern screen opens only when the vibration duration is "Custom". Otherwise the user is
// told to pick it, and the duration spinner is opened for them.
if (mostCurrent._vibrateduration.getSelectedItem().equals((Object)("Custom"))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please select Custom option in vibration duration before choosing pattern"),BA.ObjectToCharSequence("Duration"),mostCurrent.activityBA);
_openspinner(mostCurrent._vibrateduration);
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._vibrationpatterns.getObject()));
 };
return "";
}
/**
 * Builds the whole scrolling form top-down in pixels. After each added view, _currenttop is
 * recomputed as the bottom edge (top plus height) of the last child of the panel being filled.
 * Sections start with a provisional 400dip height and are shrunk to their last child once filled.
 * The method ends by loading the settings map into the widgets and refreshing the enabled states
 * and the summary.
 */
public static String  _buildlayout() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
int _baseleft = 0;
int _currenttop = 0;
int _sectionheight = 0;
int _i = 0;
int _buttonwidth = 0;
int _gap = 0;
int _buttonleft = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_baseleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_currenttop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_sectionheight = 0;
// The inner panel starts 10000dip tall so nothing is clipped while views are stacked; its real
// height is set at the end.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10000)));
// Fills the screen below the toolbar: height is 100% of the screen height minus the toolbar height
// set in activity_create.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
// Bottom of the last added view. For the divider just placed at 15dip with a 2dip height,
// _currenttop becomes 17dip in pixels.
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._notificationheader.Initialize(mostCurrent.activityBA,"");
mostCurrent._notificationheader.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._notificationheader.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME(),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD));
mostCurrent._notificationheader.setTextSize((float) (mostCurrent._notificationheader.getTextSize()+2));
mostCurrent._notificationheader.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_rs.Initialize(BA.ObjectToCharSequence("<orange>  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf0c8))+"<orange>  Notification"));
_rs = _rs.Color2((int) (0xffff8f00),"<orange>");
mostCurrent._notificationheader.setText(BA.ObjectToCharSequence(_rs.getObject()));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._notificationheader.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Starts at 20dip and is then grown to the measured height of its wrapped text, so long strings on
// narrow screens push later views down.
mostCurrent._notificationheader.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._notificationheader.getObject()),BA.ObjectToCharSequence(mostCurrent._notificationheader.getText())));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._notificationsection.Initialize(mostCurrent.activityBA,"");
// Provisional 400dip height, replaced once the note and checkbox are placed.
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._notificationsection.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
mostCurrent._notificationnote.Initialize(mostCurrent.activityBA,"");
mostCurrent._notificationsection.AddView((android.view.View)(mostCurrent._notificationnote.getObject()),(int) (0),(int) (0),mostCurrent._notificationsection.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._notificationnote.setText(BA.ObjectToCharSequence("Notification is required to make sure the system doesn't kill Ring Master during incoming phone call. You can disable it if you want but in case Ring Master doesn't work, please turn it back on."));
mostCurrent._notificationnote.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._notificationnote.getObject()),BA.ObjectToCharSequence(mostCurrent._notificationnote.getText())));
// Bottom of the note inside the section; the checkbox goes 15dip below it.
_sectionheight = (int) (mostCurrent._notificationsection.GetView((int) (mostCurrent._notificationsection.getNumberOfViews()-1)).getTop()+mostCurrent._notificationsection.GetView((int) (mostCurrent._notificationsection.getNumberOfViews()-1)).getHeight());
mostCurrent._chknotification.Initialize(mostCurrent.activityBA,"");
mostCurrent._chknotification.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._chknotification.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._chknotification.setText(BA.ObjectToCharSequence("Enable Notification"));
mostCurrent._chknotification.setTextColor(mostCurrent._notificationnote.getTextColor());
mostCurrent._notificationsection.AddView((android.view.View)(mostCurrent._chknotification.getObject()),_baseleft,_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._chknotification.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chknotification.getObject()),BA.ObjectToCharSequence(mostCurrent._chknotification.getText())));
_sectionheight = (int) (mostCurrent._notificationsection.GetView((int) (mostCurrent._notificationsection.getNumberOfViews()-1)).getTop()+mostCurrent._notificationsection.GetView((int) (mostCurrent._notificationsection.getNumberOfViews()-1)).getHeight());
// The section shrinks to its last child's bottom plus 5dip.
mostCurrent._notificationsection.setHeight(_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._ringerheader.Initialize(mostCurrent.activityBA,"");
mostCurrent._ringerheader.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._ringerheader.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME(),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD));
mostCurrent._ringerheader.setTextSize((float) (mostCurrent._ringerheader.getTextSize()+2));
mostCurrent._ringerheader.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_rs.Initialize(BA.ObjectToCharSequence("<orange>  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf0c8))+"<orange>  Adjust Ringer Volume For"));
_rs = _rs.Color2((int) (0xffff8f00),"<orange>");
mostCurrent._ringerheader.setText(BA.ObjectToCharSequence(_rs.getObject()));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._ringerheader.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._ringerheader.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._ringerheader.getObject()),BA.ObjectToCharSequence(mostCurrent._ringerheader.getText())));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._ringeroptions.Initialize(mostCurrent.activityBA,"");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._ringeroptions.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
mostCurrent._ringernote.Initialize(mostCurrent.activityBA,"");
mostCurrent._ringeroptions.AddView((android.view.View)(mostCurrent._ringernote.getObject()),(int) (0),(int) (0),mostCurrent._ringeroptions.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._ringernote.setText(BA.ObjectToCharSequence("If you want to keep on increasing ringtone volume for incoming phone calls alone, enable first option only. If you want to do the same for other apps like Whatsapp, Facebook Messenger, Google Duo etc.. enable second option as well and choose the apps you want to control by clicking Configure button"));
mostCurrent._ringernote.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._ringernote.getObject()),BA.ObjectToCharSequence(mostCurrent._ringernote.getText())));
// From here _currenttop holds positions inside ringeroptions rather than the scroll panel, so each
// checkbox is stacked 15dip below the previous child of that section.
_currenttop = (int) (mostCurrent._ringeroptions.GetView((int) (mostCurrent._ringeroptions.getNumberOfViews()-1)).getTop()+mostCurrent._ringeroptions.GetView((int) (mostCurrent._ringeroptions.getNumberOfViews()-1)).getHeight());
mostCurrent._chkincomingcall.Initialize(mostCurrent.activityBA,"");
mostCurrent._chkincomingcall.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._chkincomingcall.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._chkincomingcall.setText(BA.ObjectToCharSequence("Incoming Phone Calls"));
mostCurrent._chkincomingcall.setTextColor(mostCurrent._notificationnote.getTextColor());
mostCurrent._ringeroptions.AddView((android.view.View)(mostCurrent._chkincomingcall.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._chkincomingcall.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chkincomingcall.getObject()),BA.ObjectToCharSequence(mostCurrent._chkincomingcall.getText())));
_currenttop = (int) (mostCurrent._ringeroptions.GetView((int) (mostCurrent._ringeroptions.getNumberOfViews()-1)).getTop()+mostCurrent._ringeroptions.GetView((int) (mostCurrent._ringeroptions.getNumberOfViews()-1)).getHeight());
mostCurrent._chkotherapps.Initialize(mostCurrent.activityBA,"chkotherapps");
mostCurrent._chkotherapps.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._chkotherapps.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._chkotherapps.setText(BA.ObjectToCharSequence("Other Calling Apps"));
mostCurrent._chkotherapps.setTextColor(mostCurrent._notificationnote.getTextColor());
mostCurrent._ringeroptions.AddView((android.view.View)(mostCurrent._chkotherapps.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._chkotherapps.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chkotherapps.getObject()),BA.ObjectToCharSequence(mostCurrent._chkotherapps.getText())));
_buttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125));
// Right-aligned with a 30dip margin. On a 360dip-wide screen the 125dip button starts at 360 − 30
// − 125 = 205dip, and its top sits 10dip below the top of the incoming-calls checkbox.
_buttonleft = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))-_buttonwidth);
mostCurrent._configure.Initialize(mostCurrent.activityBA,"cmdotherapps");
mostCurrent._configure.setText(BA.ObjectToCharSequence("Configure"));
mostCurrent._ringeroptions.AddView((android.view.View)(mostCurrent._configure.getObject()),_buttonleft,(int) (mostCurrent._chkincomingcall.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_buttonwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
// Height comes from the other-apps checkbox rather than from the last child, since the last child
// added is the Configure button.
mostCurrent._ringeroptions.setHeight((int) (mostCurrent._chkotherapps.getTop()+mostCurrent._chkotherapps.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// Back to scroll-panel coordinates: the last child of the scroll panel is now ringeroptions.
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._chkvibrate.Initialize(mostCurrent.activityBA,"chkvibrate");
mostCurrent._chkvibrate.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._chkvibrate.setText(BA.ObjectToCharSequence("Vibrate First"));
mostCurrent._chkvibrate.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._chkvibrate.setTextSize((float) (mostCurrent._chkvibrate.getTextSize()+2));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._chkvibrate.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._chkvibrate.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chkvibrate.getObject()),BA.ObjectToCharSequence(mostCurrent._chkvibrate.getText())));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._vibratesection.Initialize(mostCurrent.activityBA,"");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._vibratesection.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
mostCurrent._vibratenote.Initialize(mostCurrent.activityBA,"");
mostCurrent._vibratesection.AddView((android.view.View)(mostCurrent._vibratenote.getObject()),(int) (0),(int) (0),mostCurrent._vibratesection.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._vibratenote.setText(BA.ObjectToCharSequence("Enabling this will make your phone silently vibrate first and then ring. You can set the duration of vibration below. Disable this option to start ringing immediately."));
mostCurrent._vibratenote.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._vibratenote.getObject()),BA.ObjectToCharSequence(mostCurrent._vibratenote.getText())));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._chkvibratelocked.Initialize(mostCurrent.activityBA,"chkvibratelocked");
mostCurrent._chkvibratelocked.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._chkvibratelocked.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._chkvibratelocked.setText(BA.ObjectToCharSequence("Vibrate only when phone is locked"));
mostCurrent._chkvibratelocked.setTextColor(mostCurrent._notificationnote.getTextColor());
// Placed 20dip below the note, using the note's own top and height rather than _currenttop.
mostCurrent._vibratesection.AddView((android.view.View)(mostCurrent._chkvibratelocked.getObject()),_baseleft,(int) (mostCurrent._vibratenote.getTop()+mostCurrent._vibratenote.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._chkvibratelocked.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chkvibratelocked.getObject()),BA.ObjectToCharSequence(mostCurrent._chkvibratelocked.getText())));
// Bottom of the locked-vibration checkbox within the vibrate section; the duration row sits 15dip
// below it.
_sectionheight = (int) (mostCurrent._vibratesection.GetView((int) (mostCurrent._vibratesection.getNumberOfViews()-1)).getTop()+mostCurrent._vibratesection.GetView((int) (mostCurrent._vibratesection.getNumberOfViews()-1)).getHeight());
mostCurrent._durationlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._durationlabel.setText(BA.ObjectToCharSequence("Duration (Seconds)"));
mostCurrent._durationlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vibratesection.AddView((android.view.View)(mostCurrent._durationlabel.getObject()),(int) (_baseleft+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),(int) (_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._durationlabel.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._durationlabel.getObject()),BA.ObjectToCharSequence(mostCurrent._durationlabel.getText())));
mostCurrent._vibrateduration.Initialize(mostCurrent.activityBA,"cmbvibrateduration");
mostCurrent._vibrateduration.setTextSize((float) (mostCurrent._vibrateduration.getTextSize()-2));
mostCurrent._vibrateduration.setTextColor(mostCurrent._durationlabel.getTextColor());
// Items are "Custom" followed by "1" to "10", eleven in all. The preset index 4 selects "4", but
// _applysettingstoui later picks the stored value.
mostCurrent._vibrateduration.Add("Custom");
{
final int step92 = 1;
final int limit92 = (int) (10);
_i = (int) (1) ;
for (;_i <= limit92 ;_i = _i + step92 ) {
mostCurrent._vibrateduration.Add(BA.NumberToString(_i));
 }
};
// The spinner shares the label's top and height and sits at 60% of the screen width, 35% wide.
mostCurrent._vibratesection.AddView((android.view.View)(mostCurrent._vibrateduration.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),mostCurrent._durationlabel.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA),mostCurrent._durationlabel.getHeight());
mostCurrent._vibrateduration.setSelectedIndex((int) (4));
_sectionheight = (int) (mostCurrent._vibratesection.GetView((int) (mostCurrent._vibratesection.getNumberOfViews()-1)).getTop()+mostCurrent._vibratesection.GetView((int) (mostCurrent._vibratesection.getNumberOfViews()-1)).getHeight());
mostCurrent._pattern.Initialize(mostCurrent.activityBA,"cmdvibrationpattern");
mostCurrent._pattern.setText(BA.ObjectToCharSequence("Custom Pattern"));
// The pattern button lines up 2dip left of the duration label, 15dip below the duration row.
mostCurrent._vibratesection.AddView((android.view.View)(mostCurrent._pattern.getObject()),(int) (mostCurrent._durationlabel.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_sectionheight = (int) (mostCurrent._vibratesection.GetView((int) (mostCurrent._vibratesection.getNumberOfViews()-1)).getTop()+mostCurrent._vibratesection.GetView((int) (mostCurrent._vibratesection.getNumberOfViews()-1)).getHeight());
mostCurrent._vibratesection.setHeight(_sectionheight);
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._chkringer.Initialize(mostCurrent.activityBA,"chkringer");
mostCurrent._chkringer.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._chkringer.setText(BA.ObjectToCharSequence("Ringer Control"));
mostCurrent._chkringer.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._chkringer.setTextSize((float) (mostCurrent._chkringer.getTextSize()+2));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._chkringer.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._chkringer.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._chkringer.getObject()),BA.ObjectToCharSequence(mostCurrent._chkringer.getText())));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._ringersection.Initialize(mostCurrent.activityBA,"");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._ringersection.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
// The field is initialized again, so from here _ringernote refers to the ringer section's note.
// The label placed earlier in ringeroptions stays on screen with its own text.
mostCurrent._ringernote.Initialize(mostCurrent.activityBA,"");
mostCurrent._ringersection.AddView((android.view.View)(mostCurrent._ringernote.getObject()),(int) (0),(int) (0),mostCurrent._ringersection.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._ringernote.setText(BA.ObjectToCharSequence("Control your ringer volume settings. Choose increasing or fixed ringer volume. Disable this setting if you just want the phone to vibrate while ringing with the default settings of your phone."));
mostCurrent._ringernote.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._ringernote.getObject()),BA.ObjectToCharSequence(mostCurrent._ringernote.getText())));
_sectionheight = (int) (mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getTop()+mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getHeight());
mostCurrent._optincrease.Initialize(mostCurrent.activityBA,"optincrease");
mostCurrent._optincrease.setText(BA.ObjectToCharSequence("Increasing Ringer Volume"));
mostCurrent._optincrease.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._ringersection.AddView((android.view.View)(mostCurrent._optincrease.getObject()),_baseleft,_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Radio buttons get their measured text height plus 10dip.
mostCurrent._optincrease.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._optincrease.getObject()),BA.ObjectToCharSequence(mostCurrent._optincrease.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_sectionheight = (int) (mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getTop()+mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getHeight());
mostCurrent._increasepanel.Initialize(mostCurrent.activityBA,"");
// Indented 20dip from the radio button so the volume rows appear nested under it.
mostCurrent._ringersection.AddView((android.view.View)(mostCurrent._increasepanel.getObject()),(int) (mostCurrent._optincrease.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
mostCurrent._increasefromlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._increasefromlabel.setText(BA.ObjectToCharSequence("Increase Volume from"));
mostCurrent._increasepanel.AddView((android.view.View)(mostCurrent._increasefromlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Label heights here are the measured text height times 1.25; a 20-pixel text block gives a
// 25-pixel label that the spinner beside it then matches.
mostCurrent._increasefromlabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._increasefromlabel.getObject()),BA.ObjectToCharSequence(mostCurrent._increasefromlabel.getText()))*1.25));
mostCurrent._minvolume.Initialize(mostCurrent.activityBA,"cmbminvolume");
mostCurrent._minvolume.setTextSize((float) (mostCurrent._minvolume.getTextSize()-2));
// Items are "1%" then "10%" to "90%" in steps of 10, ten in all, with "1%" preselected.
mostCurrent._minvolume.Add("1%");
{
final int step157 = (int) (10);
final int limit157 = (int) (90);
_i = (int) (10) ;
for (;_i <= limit157 ;_i = _i + step157 ) {
mostCurrent._minvolume.Add(BA.NumberToString(_i)+"%");
 }
};
mostCurrent._increasepanel.AddView((android.view.View)(mostCurrent._minvolume.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (59),mostCurrent.activityBA),mostCurrent._increasefromlabel.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),mostCurrent._increasefromlabel.getHeight());
mostCurrent._minvolume.setSelectedIndex((int) (0));
_sectionheight = (int) (mostCurrent._increasepanel.GetView((int) (mostCurrent._increasepanel.getNumberOfViews()-1)).getTop()+mostCurrent._increasepanel.GetView((int) (mostCurrent._increasepanel.getNumberOfViews()-1)).getHeight());
mostCurrent._increasetolabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._increasetolabel.setText(BA.ObjectToCharSequence("Increase Volume to"));
mostCurrent._increasepanel.AddView((android.view.View)(mostCurrent._increasetolabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._increasetolabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._increasetolabel.getObject()),BA.ObjectToCharSequence(mostCurrent._increasetolabel.getText()))*1.25));
mostCurrent._maxvolume.Initialize(mostCurrent.activityBA,"cmbmaxvolume");
mostCurrent._maxvolume.setTextSize((float) (mostCurrent._maxvolume.getTextSize()-2));
// Items are "Default" then "10%" to "100%", eleven in all. The last item, "100%", is preselected.
mostCurrent._maxvolume.Add("Default");
{
final int step174 = (int) (10);
final int limit174 = (int) (100);
_i = (int) (10) ;
for (;_i <= limit174 ;_i = _i + step174 ) {
mostCurrent._maxvolume.Add(BA.NumberToString(_i)+"%");
 }
};
mostCurrent._increasepanel.AddView((android.view.View)(mostCurrent._maxvolume.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (59),mostCurrent.activityBA),mostCurrent._increasetolabel.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),mostCurrent._increasetolabel.getHeight());
mostCurrent._maxvolume.setSelectedIndex((int) (mostCurrent._maxvolume.getSize()-1));
_sectionheight = (int) (mostCurrent._increasepanel.GetView((int) (mostCurrent._increasepanel.getNumberOfViews()-1)).getTop()+mostCurrent._increasepanel.GetView((int) (mostCurrent._increasepanel.getNumberOfViews()-1)).getHeight());
mostCurrent._maxvolumelabel.Initialize(mostCurrent.activityBA,"");
// The label text is built directly here because _cmbmaxvolume_itemclick only runs later, from
// _applysettingstoui.
mostCurrent._maxvolumelabel.setText(BA.ObjectToCharSequence("Time to reach "+mostCurrent._maxvolume.getSelectedItem()+" (seconds)"));
mostCurrent._increasepanel.AddView((android.view.View)(mostCurrent._maxvolumelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._maxvolumelabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._maxvolumelabel.getObject()),BA.ObjectToCharSequence(mostCurrent._maxvolumelabel.getText()))*1.25));
// Items are "5" to "60" in steps of 5, twelve in all. The preset index 4 is "25" until the stored
// value is applied.
mostCurrent._ringduration.Initialize(mostCurrent.activityBA,"cmbringduration");
mostCurrent._ringduration.setTextSize((float) (mostCurrent._ringduration.getTextSize()-2));
{
final int step190 = (int) (5);
final int limit190 = (int) (60);
_i = (int) (5) ;
for (;_i <= limit190 ;_i = _i + step190 ) {
mostCurrent._ringduration.Add(BA.NumberToString(_i));
 }
};
mostCurrent._increasepanel.AddView((android.view.View)(mostCurrent._ringduration.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (59),mostCurrent.activityBA),mostCurrent._maxvolumelabel.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),mostCurrent._maxvolumelabel.getHeight());
mostCurrent._ringduration.setSelectedIndex((int) (4));
_sectionheight = (int) (mostCurrent._increasepanel.GetView((int) (mostCurrent._increasepanel.getNumberOfViews()-1)).getTop()+mostCurrent._increasepanel.GetView((int) (mostCurrent._increasepanel.getNumberOfViews()-1)).getHeight());
// The increase panel shrinks to its last child plus 5dip before the fixed-volume option is placed
// 20dip below it.
mostCurrent._increasepanel.setHeight(_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_sectionheight = (int) (mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getTop()+mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getHeight());
mostCurrent._optfixedvolume.Initialize(mostCurrent.activityBA,"optfixedvolume");
mostCurrent._optfixedvolume.setText(BA.ObjectToCharSequence("Fixed Ringer Volume"));
mostCurrent._optfixedvolume.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._ringersection.AddView((android.view.View)(mostCurrent._optfixedvolume.getObject()),_baseleft,_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._optfixedvolume.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._optfixedvolume.getObject()),BA.ObjectToCharSequence(mostCurrent._optfixedvolume.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_sectionheight = (int) (mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getTop()+mostCurrent._ringersection.GetView((int) (mostCurrent._ringersection.getNumberOfViews()-1)).getHeight());
mostCurrent._fixedpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._ringersection.AddView((android.view.View)(mostCurrent._fixedpanel.getObject()),(int) (mostCurrent._optfixedvolume.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
mostCurrent._keepvolumelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._keepvolumelabel.setText(BA.ObjectToCharSequence("Keep Volume at"));
mostCurrent._fixedpanel.AddView((android.view.View)(mostCurrent._keepvolumelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._keepvolumelabel.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._keepvolumelabel.getObject()),BA.ObjectToCharSequence(mostCurrent._keepvolumelabel.getText())));
mostCurrent._fixedvolume.Initialize(mostCurrent.activityBA,"cmbfixedvolume");
mostCurrent._fixedvolume.setTextSize((float) (mostCurrent._fixedvolume.getTextSize()-2));
{
// Items are "10%" to "100%", ten in all, with "100%" preselected.
final int step224 = (int) (10);
final int limit224 = (int) (100);
_i = (int) (10) ;
for (;_i <= limit224 ;_i = _i + step224 ) {
mostCurrent._fixedvolume.Add(BA.NumberToString(_i)+"%");
 }
};
mostCurrent._fixedpanel.AddView((android.view.View)(mostCurrent._fixedvolume.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (59),mostCurrent.activityBA),mostCurrent._keepvolumelabel.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),mostCurrent._keepvolumelabel.getHeight());
mostCurrent._fixedvolume.setSelectedIndex((int) (mostCurrent._fixedvolume.getSize()-1));
_sectionheight = (int) (mostCurrent._fixedpanel.GetView((int) (mostCurrent._fixedpanel.getNumberOfViews()-1)).getTop()+mostCurrent._fixedpanel.GetView((int) (mostCurrent._fixedpanel.getNumberOfViews()-1)).getHeight());
mostCurrent._fixedpanel.setHeight(_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The ringer section ends 5dip below the fixed-volume panel.
mostCurrent._ringersection.setHeight((int) (mostCurrent._fixedpanel.getTop()+mostCurrent._fixedpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
_adddivider(mostCurrent._scrollview,(int) (0xffff8f00),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_currenttop = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
mostCurrent._summary.Initialize(mostCurrent.activityBA,"");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._summary.getObject()),_baseleft,_currenttop+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// The summary label is still placed and kept up to date, but it is hidden. Its text is only seen
// through _summarytext in the test dialog.
mostCurrent._summary.setVisible(anywheresoftware.b4a.keywords.Common.False);
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_buttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
// Centres two 100dip buttons with a 40dip gap. On a 360dip screen left = (360 − 100 − 100 − 40) /
// 2 = 60dip, so Test sits at 60dip and Apply at 60 + 100 + 40 = 200dip.
_buttonleft = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_buttonwidth-_buttonwidth-_gap)/(double)2);
mostCurrent._test.Initialize(mostCurrent.activityBA,"cmdtest");
mostCurrent._test.setText(BA.ObjectToCharSequence("Test"));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._test.getObject()),_buttonleft,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))+_currenttop),_buttonwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
mostCurrent._apply.Initialize(mostCurrent.activityBA,"cmdapply");
mostCurrent._apply.setText(BA.ObjectToCharSequence("Apply"));
mostCurrent._scrollview.getPanel().AddView((android.view.View)(mostCurrent._apply.getObject()),_buttonleft+_buttonwidth+_gap,(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))+_currenttop),_buttonwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)));
_sectionheight = (int) (mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getTop()+mostCurrent._scrollview.getPanel().GetView((int) (mostCurrent._scrollview.getPanel().getNumberOfViews()-1)).getHeight());
// The 10000dip provisional height is replaced by the bottom of the last button plus 5dip.
mostCurrent._scrollview.getPanel().setHeight(_sectionheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Widget values must be loaded before the enabled states and the summary are derived from them.
_applysettingstoui();
_updatevolumeoptions();
_updatesummary();
return "";
}
/**
 * A divider is a plain label filled with the given colour at the given pixel rectangle on the
 * scroll view's inner panel.
 */
public static String  _adddivider(anywheresoftware.b4a.objects.ScrollViewWrapper _view,int _color,int _left,int _top,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _line = null;
_line = new anywheresoftware.b4a.objects.LabelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
_line.setColor(_color);
_view.getPanel().AddView((android.view.View)(_line.getObject()),_left,_top,_width,_height);
return "";
}
/**
 * Applies the enabled flag to every descendant view, not only to direct children. A view that
 * throws is logged through LastException and skipped, so the remaining views are still updated.
 */
public static String  _setpanelenabled(anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _enabled) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group8 = _panel.GetAllViewsRecursive();
index8 = 0;
groupLen8 = group8.getSize();
for (;index8 < groupLen8;index8++){
_vw.setObject((android.view.View)(group8.Get(index8)));
try {
_vw.setEnabled(_enabled);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("73276806",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }
;
return "";
}
/**
 * Handles the globals event raised in afterFirstLayout. It gives mostCurrent new, uninitialized
 * wrappers, so each creation starts from empty widgets and activity_create must Initialize every
 * one it uses.
 */
public static String  _globals() throws Exception{
mostCurrent._appcompat = new de.amberhome.objects.appcompat.AppCompatBase();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._chkvibrate = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._chkringer = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._vibratesection = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ringersection = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._vibratenote = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ringernote = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._durationlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vibrateduration = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._optincrease = new de.amberhome.objects.appcompat.ACRadioButtonWrapper();
mostCurrent._optfixedvolume = new de.amberhome.objects.appcompat.ACRadioButtonWrapper();
mostCurrent._increasepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._fixedpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._maxvolumelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._increasetolabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._keepvolumelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._increasefromlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ringduration = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._maxvolume = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._fixedvolume = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._minvolume = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._summary = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._settings = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._test = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._apply = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._ringtone = new anywheresoftware.b4a.phone.RingtoneManagerWrapper();
mostCurrent._ringtoneobject = new anywheresoftware.b4j.object.JavaObject();
mostCurrent._ringtoneplayer = new anywheresoftware.b4j.object.JavaObject();
mostCurrent._defaultringtoneuri = "";
mostCurrent._summarytext = "";
_proversion = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ringerheader = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ringertitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ringeroptions = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._chkincomingcall = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._chkotherapps = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._configure = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._notificationheader = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._notificationnote = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._notificationsection = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._chknotification = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
_ringtoneplaying = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._chkvibratelocked = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._pattern = new de.amberhome.objects.appcompat.ACButtonWrapper();
return "";
}
/**
 * Loads the map from the internal settings file, or writes a first-run default set when the file
 * is missing. ReadMap returns a new map that replaces the one just initialized. A file written
 * before vibratelocked existed gets that key as false and is saved again, so later code can rely
 * on it.
 */
public static String  _setupsettingsmap() throws Exception{
mostCurrent._settings.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings")) { 
mostCurrent._settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings");
 }else {
mostCurrent._settings.Put((Object)("notification"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("incomingcall"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("otherapps"),(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._settings.Put((Object)("vibrate"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("vibrateduration"),(Object)("5"));
mostCurrent._settings.Put((Object)("ringer"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("increasingvolume"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("increasingfrom"),(Object)("1%"));
mostCurrent._settings.Put((Object)("increasingvolumeto"),(Object)("30%"));
mostCurrent._settings.Put((Object)("ringduration"),(Object)("5"));
mostCurrent._settings.Put((Object)("fixedvolume"),(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._settings.Put((Object)("fixedvolumelevel"),(Object)("100%"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",mostCurrent._settings);
 };
if (mostCurrent._settings.ContainsKey((Object)("vibratelocked"))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._settings.Put((Object)("vibratelocked"),(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",mostCurrent._settings);
 };
return "";
}
/**
 * Valid whenever the upper bound is "Default". Otherwise both percentages are parsed after
 * stripping "%": from 50% to 30% gives 50 > 30, shows an error box and returns false, while equal
 * values pass. _updatesummary also calls this, so the error can appear on any spinner or option
 * change.
 */
public static boolean  _isvolumerangevalid() throws Exception{
boolean _valid = false;
int _minlevel = 0;
int _maxlevel = 0;
_valid = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._maxvolume.getSelectedItem()).equals((Object)("Default")))) { 
_minlevel = (int) (Double.parseDouble(mostCurrent._minvolume.getSelectedItem().replace("%","")));
_maxlevel = (int) (Double.parseDouble(mostCurrent._maxvolume.getSelectedItem().replace("%","")));
if (_minlevel>_maxlevel) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Increasing volume from-value should be less than to-value"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
_valid = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return _valid;
}
/**
 * Opens a spinner's dropdown as if it had been tapped.
 */
public static void  _openspinner(final anywheresoftware.b4a.objects.SpinnerWrapper _s) throws Exception{
new ResumableSub_OpenSpinner(null,_s).resume(processBA, null);
}
/**
 * Calls performClick on the underlying spinner view through reflection, then sleeps 100 ms before
 * ending; nothing follows the pause.
 */
public static class ResumableSub_OpenSpinner extends BA.ResumableSub {
public ResumableSub_OpenSpinner(com.valbeno.ringmaster.settings parent,anywheresoftware.b4a.objects.SpinnerWrapper _s) {
this.parent = parent;
this._s = _s;
}
com.valbeno.ringmaster.settings parent;
anywheresoftware.b4a.objects.SpinnerWrapper _s;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;
}
case 0:
this.state = -1;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_s.getObject());
_r.RunMethod("performClick");
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _optfixedvolume_checkedchange(boolean _checked) throws Exception{
// Both radio handlers refresh which volume panel is enabled and then the summary; the checked
// argument is not read.
_updatevolumeoptions();
_updatesummary();
return "";
}
public static String  _optincrease_checkedchange(boolean _checked) throws Exception{
_updatevolumeoptions();
_updatesummary();
return "";
}
/**
 * Looks up a Ringtone for the URI through the static RingtoneManager.getRingtone with the process
 * context, and starts it. Both ringtone fields then point at this Ringtone, so _stopringtone and
 * the loop timer act on the same playback.
 */
public static String  _playringtone(String _sringtoneuri) throws Exception{
anywheresoftware.b4j.object.JavaObject _ringtonemanager = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
_ringtonemanager = new anywheresoftware.b4j.object.JavaObject();
_ringtonemanager.InitializeStatic("android.media.RingtoneManager");
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.Parse(_sringtoneuri);
mostCurrent._ringtoneobject = _ringtonemanager.RunMethodJO("getRingtone",new Object[]{(Object)(_ctxt.getObject()),(Object)(_uri.getObject())});
mostCurrent._ringtoneplayer = mostCurrent._ringtoneobject;
mostCurrent._ringtoneobject.RunMethod("play",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_ringtoneplaying = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Runs once per process and creates the shared loop timer; activity_create later initializes it.
 */
public static String  _process_globals() throws Exception{
_ringtonelooptimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Fixed defaults used for non-pro users. Only the notification, incoming-call and other-apps
 * checkboxes are taken from the screen. Everything else matches the first-run values of
 * _setupsettingsmap, plus vibratelocked false. The map is cleared first, so no other stored keys
 * survive this write.
 */
public static String  _writedefaultsettingsmap() throws Exception{
mostCurrent._settings.Initialize();
mostCurrent._settings.Clear();
mostCurrent._settings.Put((Object)("notification"),(Object)(mostCurrent._chknotification.getChecked()));
mostCurrent._settings.Put((Object)("incomingcall"),(Object)(mostCurrent._chkincomingcall.getChecked()));
mostCurrent._settings.Put((Object)("otherapps"),(Object)(mostCurrent._chkotherapps.getChecked()));
mostCurrent._settings.Put((Object)("vibrate"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("vibrateduration"),(Object)("5"));
mostCurrent._settings.Put((Object)("vibratelocked"),(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._settings.Put((Object)("ringer"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("increasingvolume"),(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._settings.Put((Object)("increasingfrom"),(Object)("1%"));
mostCurrent._settings.Put((Object)("increasingvolumeto"),(Object)("30%"));
mostCurrent._settings.Put((Object)("ringduration"),(Object)("5"));
mostCurrent._settings.Put((Object)("fixedvolume"),(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._settings.Put((Object)("fixedvolumelevel"),(Object)("100%"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",mostCurrent._settings);
return "";
}
/**
 * Copies all thirteen widget values over the existing map and writes it to the settings file. Keys
 * not listed here are kept because the map is not cleared, and spinner values are stored as their
 * display strings.
 */
public static String  _writeusersettingsmap() throws Exception{
mostCurrent._settings.Put((Object)("notification"),(Object)(mostCurrent._chknotification.getChecked()));
mostCurrent._settings.Put((Object)("incomingcall"),(Object)(mostCurrent._chkincomingcall.getChecked()));
mostCurrent._settings.Put((Object)("otherapps"),(Object)(mostCurrent._chkotherapps.getChecked()));
mostCurrent._settings.Put((Object)("vibrate"),(Object)(mostCurrent._chkvibrate.getChecked()));
mostCurrent._settings.Put((Object)("vibrateduration"),(Object)(mostCurrent._vibrateduration.getSelectedItem()));
mostCurrent._settings.Put((Object)("vibratelocked"),(Object)(mostCurrent._chkvibratelocked.getChecked()));
mostCurrent._settings.Put((Object)("ringer"),(Object)(mostCurrent._chkringer.getChecked()));
mostCurrent._settings.Put((Object)("increasingvolume"),(Object)(mostCurrent._optincrease.getChecked()));
mostCurrent._settings.Put((Object)("increasingfrom"),(Object)(mostCurrent._minvolume.getSelectedItem()));
mostCurrent._settings.Put((Object)("increasingvolumeto"),(Object)(mostCurrent._maxvolume.getSelectedItem()));
mostCurrent._settings.Put((Object)("ringduration"),(Object)(mostCurrent._ringduration.getSelectedItem()));
mostCurrent._settings.Put((Object)("fixedvolume"),(Object)(mostCurrent._optfixedvolume.getChecked()));
mostCurrent._settings.Put((Object)("fixedvolumelevel"),(Object)(mostCurrent._fixedvolume.getSelectedItem()));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",mostCurrent._settings);
return "";
}
/**
 * Rebuilds the summary only when the volume range is valid; otherwise the label and _summarytext
 * keep their previous text. Vibrate "5" with increasing ringer gives "Based on settings, your
 * phone will vibrate for 5 seconds and then ring from 1% to 30% volume in 25 seconds". Vibrate
 * alone gives "… will vibrate for 5 seconds while the phone is ringing".
 */
public static String  _updatesummary() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
String _text = "";
_su = new anywheresoftware.b4a.objects.StringUtils();
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_text = "Based on settings, your phone ";
if (_isvolumerangevalid()) { 
// With neither main option checked, the whole sentence is replaced by the not-enabled message.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._chkvibrate.getChecked()) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._chkringer.getChecked())) { 
_text = "You have not enabled any setting";
 }else {
if (mostCurrent._chkvibrate.getChecked() && mostCurrent._chkringer.getChecked()) { 
if (mostCurrent._vibrateduration.getSelectedItem().equals((Object)("Custom"))) { 
_text = _text+"will vibrate in a custom pattern ";
 }else {
_text = _text+"will vibrate for <b>"+mostCurrent._vibrateduration.getSelectedItem()+" seconds<b> ";
 };
 };
if (mostCurrent._chkringer.getChecked()) { 
// When no vibrate clause was added the sentence still lacks "will", so the ring clause starts with
// "will "; otherwise it continues with "and then ".
if (_text.contains("will")==anywheresoftware.b4a.keywords.Common.False) { 
_text = _text+"will ";
 }else {
_text = _text+"and then ";
 };
_text = _text+"ring ";
if (mostCurrent._optincrease.getChecked()) { 
_text = _text+"from <b>"+mostCurrent._minvolume.getSelectedItem()+" to "+mostCurrent._maxvolume.getSelectedItem()+"<b> volume in <b>"+mostCurrent._ringduration.getSelectedItem()+" seconds<b>";
 }else {
_text = _text+"at <b>"+mostCurrent._fixedvolume.getSelectedItem()+"<b> volume";
 };
 }else if(mostCurrent._chkvibrate.getChecked()) { 
_text = _text+"will vibrate for <b>"+mostCurrent._vibrateduration.getSelectedItem()+"<b> seconds while the phone is ringing";
 };
 };
_rs.Initialize(BA.ObjectToCharSequence(_text));
// Text between pairs of "<b>" markers is made bold, and the markers themselves are removed.
_rs = _rs.Style2(anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD,"<b>");
_summarytext = BA.ObjectToString(_rs);
mostCurrent._summary.setText(BA.ObjectToCharSequence(_rs.getObject()));
// Height is the measured text height times 1.5, for example 40 pixels becoming 60.
mostCurrent._summary.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._summary.getObject()),BA.ObjectToCharSequence(mostCurrent._summary.getText()))*1.5));
 };
return "";
}
/**
 * Selects the first item equal to the given string. When nothing matches, the selection is left as
 * it was, so an unexpected stored value keeps the layout's preset. An empty spinner gives a last
 * index of −1 and the loop does not run.
 */
public static String  _selectspinneritem(anywheresoftware.b4a.objects.SpinnerWrapper _s,String _sel) throws Exception{
int _li = 0;
int _i = 0;
_li = (int) (_s.getSize()-1);
{
final int step2 = 1;
final int limit2 = _li;
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_s.GetItem(_i).equals((Object)(_sel))) { 
_s.setSelectedIndex(_i);
break;
 };
 }
};
return "";
}
public static String  _updatevolumeoptions() throws Exception{
// Each panel is enabled only while its own radio button is checked.
_setpanelenabled(mostCurrent._increasepanel,mostCurrent._optincrease.getChecked());
_setpanelenabled(mostCurrent._fixedpanel,mostCurrent._optfixedvolume.getChecked());
return "";
}
/**
 * Copies stored values into the widgets. The max-volume handler is called so its label follows the
 * restored value, and the two checkbox handlers are called directly so the vibrate and ringer
 * sections get matching enabled states. A setting missing from the map leaves its spinner at the
 * layout preset.
 */
public static String  _applysettingstoui() throws Exception{
_selectspinneritem(mostCurrent._vibrateduration,BA.ObjectToString(mostCurrent._settings.Get((Object)("vibrateduration"))));
_selectspinneritem(mostCurrent._minvolume,BA.ObjectToString(mostCurrent._settings.Get((Object)("increasingfrom"))));
_selectspinneritem(mostCurrent._maxvolume,BA.ObjectToString(mostCurrent._settings.Get((Object)("increasingvolumeto"))));
_cmbmaxvolume_itemclick(mostCurrent._maxvolume.getSelectedIndex(),(Object)(mostCurrent._maxvolume.getSelectedItem()));
_selectspinneritem(mostCurrent._ringduration,BA.ObjectToString(mostCurrent._settings.Get((Object)("ringduration"))));
_selectspinneritem(mostCurrent._fixedvolume,BA.ObjectToString(mostCurrent._settings.Get((Object)("fixedvolumelevel"))));
mostCurrent._chknotification.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("notification"))));
mostCurrent._chkincomingcall.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("incomingcall"))));
mostCurrent._chkotherapps.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("otherapps"))));
mostCurrent._configure.setEnabled(mostCurrent._chkotherapps.getChecked());
mostCurrent._chkvibrate.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("vibrate"))));
mostCurrent._chkringer.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("ringer"))));
mostCurrent._optincrease.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("increasingvolume"))));
mostCurrent._optfixedvolume.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("fixedvolume"))));
_chkvibrate_checkedchange(mostCurrent._chkvibrate.getChecked());
_chkringer_checkedchange(mostCurrent._chkringer.getChecked());
mostCurrent._chkvibratelocked.setChecked(BA.ObjectToBoolean(mostCurrent._settings.Get((Object)("vibratelocked"))));
return "";
}
/**
 * Stops whatever Ringtone _playringtone last stored in _ringtoneplayer and clears the playing
 * flag.
 */
public static String  _stopringtone() throws Exception{
mostCurrent._ringtoneplayer.RunMethod("stop",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_ringtoneplaying = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Runs every second while the test has the loop timer enabled, restarting the default ringtone
 * each time it has stopped.
 */
public static String  _tmrringtoneloop_tick() throws Exception{
// restart the ringtone once it has finished playing
if (BA.ObjectToBoolean(mostCurrent._ringtoneobject.RunMethod("isPlaying",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))==anywheresoftware.b4a.keywords.Common.False) { 
_playringtone(_defaultringtoneuri);
 };
return "";
}
}
