/*
 * Android service that watches incoming-call phone state and shapes how the phone rings. On a
 * ringing event in normal ringer mode it saves the current ring volume, optionally vibrates first
 * while holding the ring stream at 1, and then either ramps the ring volume up one step per timer
 * tick or sets a fixed level. When the call goes idle, a reset timer restores the saved volume
 * from the "originalvolume" file. Service creation loads the settings map, converts percentages to
 * stream steps, registers for phone-state events and prepares three timers. All of this works
 * through static fields shared between the event subs and the timer ticks.
 */
package com.valbeno.ringmaster;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class incomingmonitor extends android.app.Service {
	
	/**
	 * Turns any broadcast it receives into a start of this service, passing the received intent
	 * along as the extra that the start handling can unwrap.
	 */
	public static class incomingmonitor_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (incomingmonitor) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, incomingmonitor.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
			    (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach instance fields such as
     * _service and the module references through it, so they depend on the service existing.
     */
    static incomingmonitor mostCurrent;
	/**
	 * Shared across service instances; it is built only on the first creation in the process, so
	 * later recreations reuse the same event table and globals.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return incomingmonitor.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;

        // First creation in the process: the runtime object is built, the main module's process
        // globals are initialized and the event subs of this class are loaded.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.incomingmonitor");
            if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		    try {
                // Looked up by package name plus ".main" through reflection, and any failure is
                // rethrown unchecked, which aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills the htSubs table that handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.ringmaster.incomingmonitor", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the queued runnable in
        // onStartCommand raises it later, just before the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (incomingmonitor) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start callback, routed to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not take the start runnable, a wait-for-layout runnable is queued
    	// instead; it raises service_create and then the start, so creation always precedes the
    	// start handling on that path.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            
            public void run() {
                handleStart(intent);
            }}))
        	ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (incomingmonitor) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
            ServiceHelper.StarterHelper.removeWaitForLayout();
            }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate the service after killing it; a new start, for example
		// through the receiver, is needed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Looks up the start sub by name and passes an IntentWrapper only if that sub declares a
     * parameter; _service_start takes one, so the wrapped-intent branch is the one used here.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (incomingmonitor) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (incomingmonitor) Destroy **");
		// Raised before the service reference and mostCurrent are cleared, so _service_destroy can
		// still reach instance state.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibration = null;
public static anywheresoftware.b4a.objects.Timer _timerringtime = null;
public static anywheresoftware.b4a.objects.Timer _timerfadevolume = null;
/**
 * Volume step the ramp has reached so far; each fade tick raises it by one.
 */
public static int _currentfadevolume = 0;
/**
 * Highest ring-stream index, read in service_create; every percentage setting is converted against
 * it.
 */
public static int _maxvolume = 0;
/**
 * Ring volume captured when ringing starts; it is also written to the "originalvolume" file so the
 * reset timer can restore it.
 */
public static int _originalringvolume = 0;
public static anywheresoftware.b4a.objects.collections.Map _settings = null;
/**
 * Seconds from settings, turned into milliseconds in service_create; 0 stands for the "Custom"
 * choice and selects a vibration pattern instead.
 */
public static int _vibrationduration = 0;
public static int _fadeinterval = 0;
public static int _increaseringvolumefrom = 0;
public static int _increaseringvolumeto = 0;
public static int _ringduration = 0;
public static boolean _vibration_phone = false;
public static boolean _ring_phone = false;
public static boolean _increase_volume = false;
public static boolean _set_volume = false;
/**
 * Milliseconds between ramp steps, computed in _startvolumeincrease.
 */
public static long _fadetickinterval = 0L;
public static int _set_volume_level = 0;
/**
 * Whether monitoring is active, decided in service_create from the test flag and the
 * "servicestatus" file.
 */
public static boolean _service_phone = false;
/**
 * True when the last state change came through _remotesubcaller; while set, the original volume is
 * not written to the file.
 */
public static boolean _remotecall_phone = false;
public static boolean _notification_phone = false;
public static boolean _incomingcall_phone = false;
public static boolean _otherapps_phone = false;
public static anywheresoftware.b4a.objects.Timer _timerresetvolume = null;
public static boolean _vibrationlockedflag = false;
/**
 * Starts empty and is filled from globals in service_create; it is indexed by the number stored in
 * the "SelectedVibration" file.
 */
public static globals._vibrationpatterntype[] _vibrationpatterns = null;
public static vibrateutilities _vibrateutilities = null;
public main _main = null;
public starter _starter = null;
public settings _settingsmodule = null;
public globals _globals = null;
public notificationservice _notificationservice = null;
public applist _applist = null;
public vibrationpatterns _vibrationpatternsmodule = null;
/**
 * Handles "PE" phone-state events. RINGING outside call mode with a normal ringer saves the volume
 * and starts the vibration or ring phase. Any other state stops the ring and fade timers, and IDLE
 * also arms the 2-second reset timer. For example, a call that rings for one second and ends stops
 * timer1 before it fires, and the volume comes back two seconds after IDLE.
 */
public static String  _pe_phonestatechanged(String _state,String _phonenumber,anywheresoftware.b4a.objects.IntentWrapper _callingintent) throws Exception{
boolean _dovibration = false;
long _viblen = 0L;
int _selectedvibration = 0;
// "111111111" is the number passed by remoteSubCaller
if ((_phonenumber).equals("111111111")) { 
mostCurrent._globals._remotecallactive = Common.True;
 }else {
mostCurrent._globals._remotecallactive = Common.False;
 };
if ((_state).equals("RINGING") && _isincallmode()==Common.False) { 
// In silent or vibrate ringer modes nothing is changed, and no volume file is written.
if (_phone.GetRingerMode()==android.media.AudioManager.RINGER_MODE_NORMAL) { 
_originalringvolume = (int) (_phone.GetVolume(_phone.STREAM_RING));
Common.LogImpl("75177355","Saved Original Volume = "+BA.NumberToString(_originalringvolume),0);
// The file is written only if absent, so a second ringing event before the restore keeps the first
// saved value rather than a volume this service already lowered.
if (_remotecall_phone==Common.False && Common.File.Exists(Common.File.getDirInternal(),"originalvolume")==Common.False) { 
Common.File.WriteString(Common.File.getDirInternal(),"originalvolume",BA.NumberToString(_originalringvolume));
 };
_dovibration = _vibration_phone;
// with vibration restricted to the locked screen, vibrate only while the keyguard is active
if (_dovibration && mostCurrent._globals._testinprogress==Common.False && _vibrationlockedflag) { 
if (_iskeyguardlocked()==Common.False) { 
_dovibration = Common.False;};
 };
if (_dovibration) { 
_viblen = _getvibrationduration();
// The ring stream is held at 1 during the vibration phase, so the phone barely rings while it
// vibrates.
_phone.SetVolume(_phone.STREAM_RING,(int) (1),Common.False);
if (_vibrationduration==0) { 
_selectedvibration = (int) (0);
if (Common.File.Exists(Common.File.getDirInternal(),"SelectedVibration")) { 
_selectedvibration = (int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"SelectedVibration")));
 };
_vibrateutilities._playvibrationpattern(_vibrationpatterns[_selectedvibration].Pattern,(int) (-1));
 }else {
_vibration.Vibrate(processBA,_viblen);
 };
// timer1's interval becomes the vibration length, so _timer1_tick starts the ring phase when the
// vibration ends; for example, "5" seconds gives 5000 ms.
_timerringtime.Initialize(processBA,"timer1",_viblen);
_timerringtime.setEnabled(Common.True);
 }else if (_increase_volume) { 
_startvolumeincrease();
 }else {
_setfixedvolume();
 };
 };
 }else {
// Any non-ringing state, including answering, stops the ramp at whatever level it has reached.
_timerringtime.setEnabled(Common.False);
_timerfadevolume.setEnabled(Common.False);
if ((_state).equals("IDLE")) { 
_timerresetvolume.setEnabled(Common.True);
 };
 };
return "";
}
/**
 * Resets every process global to a fresh object; the patterns array has length 0, so the loop runs
 * no times.
 */
public static String  _process_globals() throws Exception{
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_phone = new anywheresoftware.b4a.phone.Phone();
_vibration = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_timerringtime = new anywheresoftware.b4a.objects.Timer();
_timerfadevolume = new anywheresoftware.b4a.objects.Timer();
_currentfadevolume = (int) (0);
_maxvolume = (int) (0);
_originalringvolume = (int) (0);
_settings = new anywheresoftware.b4a.objects.collections.Map();
_vibrationduration = (int) (0);
_fadeinterval = (int) (0);
_increaseringvolumefrom = (int) (0);
_increaseringvolumeto = (int) (0);
_ringduration = (int) (0);
_vibration_phone = Common.False;
_ring_phone = Common.False;
_increase_volume = Common.False;
_set_volume = Common.False;
_fadetickinterval = (long) (0);
_set_volume_level = (int) (0);
_service_phone = Common.False;
_remotecall_phone = Common.False;
_notification_phone = Common.False;
_incomingcall_phone = Common.False;
_otherapps_phone = Common.False;
_timerresetvolume = new anywheresoftware.b4a.objects.Timer();
_vibrationlockedflag = false;
_vibrationpatterns = new globals._vibrationpatterntype[(int) (0)];
{
int d0 = _vibrationpatterns.length;
for (int i0 = 0;i0 < d0;i0++) {
_vibrationpatterns[i0] = new globals._vibrationpatterntype();
}
}
;
_vibrateutilities = new vibrateutilities();
return "";
}
/**
 * Lets other modules drive the same handler; _remotecall_phone is set before the call so the
 * handler sees the new value.
 */
public static String  _remotesubcaller(String _state,boolean _remotecall) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _callingintent = null;
_callingintent = new anywheresoftware.b4a.objects.IntentWrapper();
_remotecall_phone = _remotecall;
// This re-enters the phone-state handler as if a real state change arrived. The fixed number sets
// _remotecallactive.
_pe_phonestatechanged(_state,"111111111",_callingintent);
return "";
}
/**
 * Calls AudioManager.getMode on the audio system service through reflection; it is true only for
 * MODE_IN_CALL, so a ring during an ongoing call is ignored by the handler.
 */
public static boolean  _isincallmode() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _c = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","audio","java.lang.String");
_c = _r.RunMethod("getMode");
return ((int) BA.ObjectToNumber(_c) == android.media.AudioManager.MODE_IN_CALL);
}
/**
 * Low-importance notification that opens the main activity when tapped; it is used for the
 * foreground state.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_n.setIcon("ic_stat_volume_up");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Ring Master"),BA.ObjectToCharSequence(_message),(Object)(mostCurrent._main.getObject()));
return _n;
}
/**
 * Returns milliseconds: the fixed duration, already multiplied in service_create, or the Duration
 * of the pattern whose index is read from "SelectedVibration", which defaults to 0 and is
 * truncated from a double.
 */
public static long  _getvibrationduration() throws Exception{
int _selectedvibration = 0;
// 0 means a custom pattern, whose own duration is used
if (_vibrationduration==0) { 
_selectedvibration = (int) (0);
if (Common.File.Exists(Common.File.getDirInternal(),"SelectedVibration")) { 
_selectedvibration = (int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"SelectedVibration")));
 };
return _vibrationpatterns[_selectedvibration].Duration;
 }else {
return _vibrationduration;
 }
}
/**
 * Asks KeyguardManager.inKeyguardRestrictedInputMode through reflection whether the keyguard is
 * up.
 */
public static boolean  _iskeyguardlocked() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _c = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","keyguard","java.lang.String");
_c = _r.RunMethod("inKeyguardRestrictedInputMode");
return BA.ObjectToBoolean(_c);
}
/**
 * Reads the settings map from its file, or writes the defaults on first run. Percentages stay
 * strings such as "30%" and are parsed later. Durations are seconds, for example "5" becomes 5
 * here and 5000 ms after service_create.
 */
public static String  _loadsettings() throws Exception{
_settings.Initialize();
if (Common.File.Exists(Common.File.getDirInternal(),"settings")) { 
_settings = Common.File.ReadMap(Common.File.getDirInternal(),"settings");
 }else {
_settings.Put((Object)("notification"),(Object)(Common.True));
_settings.Put((Object)("incomingcall"),(Object)(Common.True));
_settings.Put((Object)("otherapps"),(Object)(Common.False));
_settings.Put((Object)("vibrate"),(Object)(Common.True));
_settings.Put((Object)("vibrateduration"),(Object)("5"));
_settings.Put((Object)("ringer"),(Object)(Common.True));
_settings.Put((Object)("increasingvolume"),(Object)(Common.True));
_settings.Put((Object)("increasingfrom"),(Object)("1%"));
_settings.Put((Object)("increasingvolumeto"),(Object)("30%"));
_settings.Put((Object)("ringduration"),(Object)("5"));
_settings.Put((Object)("fixedvolume"),(Object)(Common.False));
_settings.Put((Object)("fixedvolumelevel"),(Object)("100%"));
Common.File.WriteMap(Common.File.getDirInternal(),"settings",_settings);
 };
// settings saved without this key get it added
if (!_settings.ContainsKey((Object)("vibratelocked"))) { 
_settings.Put((Object)("vibratelocked"),(Object)(Common.False));
Common.File.WriteMap(Common.File.getDirInternal(),"settings",_settings);
 };
_notification_phone = BA.ObjectToBoolean(_settings.Get((Object)("notification")));
_incomingcall_phone = BA.ObjectToBoolean(_settings.Get((Object)("incomingcall")));
_otherapps_phone = BA.ObjectToBoolean(_settings.Get((Object)("otherapps")));
_vibration_phone = BA.ObjectToBoolean(_settings.Get((Object)("vibrate")));
_ring_phone = BA.ObjectToBoolean(_settings.Get((Object)("ringer")));
// A "Custom" vibration duration is stored as 0, which makes both the handler and
// _getvibrationduration use the selected pattern.
if (_settings.Get((Object)("vibrateduration")).equals("Custom")) { 
_vibrationduration = (int) (0);
 }else {
_vibrationduration = (int) (BA.ObjectToNumber(_settings.Get((Object)("vibrateduration"))));
 };
_increase_volume = BA.ObjectToBoolean(_settings.Get((Object)("increasingvolume")));
_vibrationlockedflag = BA.ObjectToBoolean(_settings.Get((Object)("vibratelocked")));
return "";
}
/**
 * Restores only in normal ringer mode; the file is deleted afterwards so the next ringing event
 * saves a fresh value.
 */
public static String  _restoreoriginalvolume() throws Exception{
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.GetRingerMode()==android.media.AudioManager.RINGER_MODE_NORMAL) { 
if (Common.File.Exists(Common.File.getDirInternal(),"originalvolume")) { 
_originalringvolume = (int) (Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(),"originalvolume")));
_phone.SetVolume(_phone.STREAM_RING,_originalringvolume,Common.False);
Common.LogImpl("75308422","Reset to "+BA.NumberToString(_originalringvolume),0);
Common.File.Delete(Common.File.getDirInternal(),"originalvolume");
 };
 };
return "";
}
/**
 * Settings are loaded before the patterns and notification are built, because the notification and
 * stop decisions read the loaded flags.
 */
public static String  _service_create() throws Exception{
String _volumetotext = "";
_loadsettings();
_vibrationpatterns = mostCurrent._globals._createvibrationpatterns(processBA);
_vibrateutilities._initialize(processBA);
mostCurrent._service.AutomaticForegroundMode = 1;
if (_notification_phone) { 
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_createnotification("Monitoring").getObject()));
 };
// _testinprogress forces monitoring on regardless of the status file.
if (mostCurrent._globals._testinprogress) { 
_service_phone = Common.True;
 }else {
// an existing "servicestatus" file keeps the service from running
_service_phone = Common.Not(Common.File.Exists(Common.File.getDirInternal(),"servicestatus"));
 };
// The service stops itself when monitoring is off or both vibration and ringing are disabled; in
// that case the phone events and timers are not set up.
if (_service_phone==Common.False) { 
Common.StopService(processBA,"");
 }else {
if (_vibration_phone==Common.False && _ring_phone==Common.False) { 
Common.StopService(processBA,"");
 }else {
_maxvolume = (int) (_phone.GetMaxVolume(_phone.STREAM_RING));
// seconds to milliseconds
_vibrationduration = (int) (_vibrationduration*1000);
_set_volume = BA.ObjectToBoolean(_settings.Get((Object)("fixedvolume")));
if (_increase_volume) { 
_increaseringvolumefrom = (int) (Double.parseDouble(BA.ObjectToString(_settings.Get((Object)("increasingfrom"))).replace("%","")));
// Example with a maximum of 7: "1%" gives round(0.07) = 0, which is raised to 1, and "30%" gives
// round(2.1) = 2.
_increaseringvolumefrom = (int) (Common.Round(_increaseringvolumefrom*_maxvolume/(double)100));
if (_increaseringvolumefrom<2) { 
_increaseringvolumefrom = (int) (1);};
_volumetotext = BA.ObjectToString(_settings.Get((Object)("increasingvolumeto")));
// "Default" leaves the target unchanged here; _startvolumeincrease resolves it from the saved
// volume on each call.
if (!(_volumetotext).equals("Default")) { 
_increaseringvolumeto = (int) (Double.parseDouble(_volumetotext.replace("%","")));
_increaseringvolumeto = (int) (Common.Round(_increaseringvolumeto*_maxvolume/(double)100));
 };
_ringduration = (int) (BA.ObjectToNumber(_settings.Get((Object)("ringduration"))));
 };
if (_incomingcall_phone) { 
// The phone-state listener is registered only when the incoming-call setting is on; otherwise the
// handler only runs through _remotesubcaller.
_pe.InitializeWithPhoneState(processBA,"PE",_phoneid);
 };
// timer1's interval is replaced on each call by the vibration length and the fade interval is
// recomputed per ramp; the reset timer fires 2 seconds after being enabled.
_timerringtime.Initialize(processBA,"timer1",(long) (5000));
_timerringtime.setEnabled(Common.False);
_timerfadevolume.Initialize(processBA,"timerfade",(long) (1000));
_timerfadevolume.setEnabled(Common.False);
_timerresetvolume.Initialize(processBA,"tmrresetvolume",(long) (2000));
_timerresetvolume.setEnabled(Common.False);
 };
 };
return "";
}
public static String  _service_destroy() throws Exception{
_timerfadevolume.setEnabled(Common.False);
_timerringtime.setEnabled(Common.False);
return "";
}
/**
 * Drops automatic foreground mode when monitoring is off; otherwise it shows the monitoring
 * notification again if notifications are enabled.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (_service_phone==Common.False) { 
mostCurrent._service.StopAutomaticForeground();
 }else 
if (_notification_phone) { 
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_createnotification("Monitoring").getObject()));
 };
return "";
}
/**
 * Converts the stored percentage to a step of the ring stream; for example, "40%" of a maximum of
 * 7 is round(2.8) = 3.
 */
public static String  _setfixedvolume() throws Exception{
int _volume = 0;
_set_volume_level = (int) (Double.parseDouble(BA.ObjectToString(_settings.Get((Object)("fixedvolumelevel"))).replace("%","")));
_volume = (int) (Common.Round(_set_volume_level*_maxvolume/(double)100));
_phone.SetVolume(_phone.STREAM_RING,_volume,Common.False);
return "";
}
/**
 * Recomputes the start and target on every call so that "Default" uses the volume saved for this
 * call. The ramp runs only when the start is below the target; otherwise the volume is left as it
 * is.
 */
public static String  _startvolumeincrease() throws Exception{
String _volumetotext = "";
_increaseringvolumefrom = (int) (Double.parseDouble(BA.ObjectToString(_settings.Get((Object)("increasingfrom"))).replace("%","")));
_increaseringvolumefrom = (int) (Common.Round(_increaseringvolumefrom*_maxvolume/(double)100));
if (_increaseringvolumefrom<1) { 
_increaseringvolumefrom = (int) (1);};
_volumetotext = BA.ObjectToString(_settings.Get((Object)("increasingvolumeto")));
if ((_volumetotext).equals("Default")) { 
// "Default" means ramping up to whatever the ring volume is when the call arrives, saved before
// the vibration phase holds the stream at 1.
_increaseringvolumeto = _originalringvolume;
 }else {
_increaseringvolumeto = (int) (Double.parseDouble(_volumetotext.replace("%","")));
_increaseringvolumeto = (int) (Common.Round(_increaseringvolumeto*_maxvolume/(double)100));
 };
_ringduration = (int) (BA.ObjectToNumber(_settings.Get((Object)("ringduration"))));
if (_increaseringvolumefrom<_increaseringvolumeto) { 
// milliseconds per volume step, so the target is reached after ringduration seconds
_fadetickinterval = (long) ((1/((double)(_increaseringvolumeto-_increaseringvolumefrom)/_ringduration))*1000);
_currentfadevolume = _increaseringvolumefrom;
_timerfadevolume.Initialize(processBA,"timerfade",_fadetickinterval);
_timerfadevolume.setEnabled(Common.True);
// Called directly so the first step happens at once instead of after one interval; because the
// level starts at the "from" value, the first level applied is one above it.
_timerfade_tick();
 };
return "";
}
/**
 * End of the vibration phase; the timer is one-shot. With ringing disabled, only the volume
 * restore is scheduled.
 */
public static String  _timer1_tick() throws Exception{
_timerringtime.setEnabled(Common.False);
if (_ring_phone) { 
if (_increase_volume) { 
_startvolumeincrease();
 }else {
_setfixedvolume();
 };
 }else {
_timerresetvolume.setEnabled(Common.True);
 };
return "";
}
/**
 * Raises the volume one step per tick; the check comes before the increment, so the level never
 * passes the target, and the timer disables itself once the target is reached.
 */
public static String  _timerfade_tick() throws Exception{
if (_currentfadevolume<_increaseringvolumeto) { 
_currentfadevolume = (int) (_currentfadevolume+1);
_phone.SetVolume(_phone.STREAM_RING,_currentfadevolume,Common.False);
 }else {
_timerfadevolume.setEnabled(Common.False);
 };
return "";
}
/**
 * One-shot timer: it disables itself and then restores the saved volume.
 */
public static String  _tmrresetvolume_tick() throws Exception{
_timerresetvolume.setEnabled(Common.False);
_restoreoriginalvolume();
return "";
}
}
