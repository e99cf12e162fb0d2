/*
 * Watches notifications posted by the apps the user selected, to tell when a call comes in through
 * one of them, and reports RINGING or IDLE to the incomingmonitor module through its
 * RemoteSubCaller sub. Android lifecycle callbacks are passed into the B4A runtime as the
 * service_create, service_start and service_destroy events. Creation loads settings and, only when
 * other apps are enabled, sets up the listener and two one-second timers; otherwise the service
 * stops itself. A posted notification starts tmrcallstatus when the phone audio is already in
 * ringtone mode, or tmrcallstatusexp when its text names a call. Each timer reports IDLE and stops
 * the service once its condition ends, with state shared through static fields and the globals
 * module's remote-call flag.
 */
package com.valbeno.ringmaster;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class notificationservice extends Service {
    /**
     * Passes any broadcast on to the service by starting it, with the received intent in the
     * b4a_internal_intent extra; a null intent starts it with no extra.
     */
    public static class notificationservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (notificationservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, notificationservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach module references such as
     * _main, _globals and _incomingmonitor through it, so they need a live instance.
     */
    static notificationservice mostCurrent;
    /**
     * Built once per process, on the first onCreate, and kept across service restarts; later
     * creations only rebind the service to it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return notificationservice.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.notificationservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The main class's process globals are initialized by reflection before the event
                // subs are loaded; any failure is rethrown unchecked, so creation cannot go on
                // without them.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.ringmaster.notificationservice", processBA, _service, Common.Density);
		}
        // When the helper declines, service_create is not raised here; the deferred path in
        // onStartCommand raises it just before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (notificationservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // The legacy start callback goes through onStartCommand with zero flags and id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper accepts the start, handleStart runs through it; if not, create and start
        // are queued to run together once the wait for layout ends, and that wait is then removed.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notificationservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, the service is not recreated until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (notificationservice) Start **");
        // service_start is looked up in the loaded sub table; it gets a wrapped intent only when
        // the sub declares a parameter, and nothing is raised when the sub is absent.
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
        BA.LogInfo("** Service (notificationservice) Destroy **");
        // The destroy event runs before the service reference and mostCurrent are cleared, so the
        // sub can still reach the instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }


@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public com.valbeno.ringmaster.main _main = null;
public com.valbeno.ringmaster.starter _starter = null;
public com.valbeno.ringmaster.settings _settingsmodule = null;
public com.valbeno.ringmaster.globals _globals = null;
public com.valbeno.ringmaster.incomingmonitor _incomingmonitor = null;
public com.valbeno.ringmaster.applist _applist = null;
public com.valbeno.ringmaster.vibrationpatterns _vibrationpatterns = null;
/**
 * Raises listener_notificationposted and listener_notificationremoved once _service_create
 * initializes it with the listener prefix.
 */
public static anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener _listener = null;
/**
 * Polls once a second while the phone audio is in ringtone mode.
 */
public static anywheresoftware.b4a.objects.Timer _tmrcallstatus = null;
/**
 * Polls once a second whether the tracked call notification is still shown.
 */
public static anywheresoftware.b4a.objects.Timer _tmrcallstatusexp = null;
public static anywheresoftware.b4a.objects.collections.List _selectedapps = null;
public static anywheresoftware.b4a.objects.collections.Map _settings = null;
public static boolean _otherappsenabled = false;
public static int _notificationcounter = 0;
/**
 * The last notification taken as a call candidate; a fresh, uninitialized wrapper means none is
 * tracked.
 */
public static anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _activenotification = null;
public static boolean _callinprogress = false;
/**
 * Set by the removal handler when the tracked notification goes away, and read and cleared by
 * _iscallnotificationactive.
 */
public static boolean _activenotificationremoved = false;
public static String  _clearnotifications() throws Exception{
_listener.ClearAll();
return "";
}
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _txtnotification) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
// IMPORTANCE_LOW, so the notification appears without sound.
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_LOW);
_n.setIcon("ic_stat_volume_up");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Ring Master"),BA.ObjectToCharSequence(_txtnotification),(Object)(mostCurrent._main.getObject()));
return _n;
}
public static String  _refreshactivenotifications() throws Exception{
_listener.GetActiveNotifications();
return "";
}
public static boolean  _isphoneringing() throws Exception{
// Starts true and is cleared unless the audio mode is ringtone. Example: MODE_IN_CALL gives false,
// while MODE_RINGTONE gives true and also clears _callinprogress.
boolean _phoneringing = true;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _audiostatus = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The audio manager is reached by reflection: take the context, call getSystemService with the
// audio service name, then call getMode.
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","audio","java.lang.String");
_audiostatus = (int)(BA.ObjectToNumber(_r.RunMethod("getMode")));
if (_audiostatus==android.media.AudioManager.MODE_RINGTONE) { 
_callinprogress = false;
 }else {
_phoneringing = false;
 };
return _phoneringing;
}
public static boolean  _iscallnotificationactive() throws Exception{
anywheresoftware.b4j.object.JavaObject _obj = null;
anywheresoftware.b4j.object.JavaObject _extras = null;
String _title = "";
String _txt = "";
// The removal flag is consumed once. The first check after the tracked notification goes away
// returns false and resets it, which lets the expiry timer stop. The tracker is let go with it, so
// the app's next call is seen even under the same id.
if (_activenotificationremoved) { 
_activenotificationremoved = false;
_activenotification = new anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper();
mostCurrent._globals._remotecallactive = anywheresoftware.b4a.keywords.Common.False;
 }else {
_obj = new anywheresoftware.b4j.object.JavaObject();
_obj.setObject(_activenotification.getNotification().getObject());
_extras = new anywheresoftware.b4j.object.JavaObject();
_extras.setObject(_obj.GetField("extras"));
// The title is read from the notification's extras bundle under the android.title key.
_title = BA.ObjectToString(_extras.RunMethod("getString",new Object[] {"android.title"}));
// The ticker text and the title are matched without regard to case.
_txt = (_activenotification.getTickerText()+_title).toLowerCase();
// Example: ticker Voice and title Ringing give voiceringing, which contains ringing, so the call
// counts as active.
if (_txt.contains("calling") || _txt.contains("ringing")) { 
mostCurrent._globals._remotecallactive = anywheresoftware.b4a.keywords.Common.True;
_activenotificationremoved = false;
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
// False comes back both after a removal is consumed and when the text names no call.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _listener_notificationposted(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception{
// Posted notifications are ignored unless other apps are enabled in settings.
if (_otherappsenabled) { 
// The selected-app list is reread from internal storage for every posted notification, so edits
// apply without a restart; with no file the list stays empty and nothing matches.
_selectedapps.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"selectedapps")) { 
_selectedapps = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"selectedapps");
 };
// A notification counts only if its package is selected and its id differs from the tracked one.
// Example: with id 7 tracked, a repost with id 7 from a selected app is skipped.
if (_selectedapps.IndexOf((Object)(_sbn.getPackageName()))>-1 && (_activenotification.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _sbn.getId()!=_activenotification.getId())) { 
if (_isphoneringing()) { 
// When the audio already reports ringtone mode, the ringing timer watches for it to end instead of
// reading the notification text.
_tmrcallstatus.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","RINGING",anywheresoftware.b4a.keywords.Common.False);
 }else {
// The notification must be stored before the check, because _iscallnotificationactive reads
// _activenotification. A removal seen for the one tracked before no longer applies.
_activenotification = _sbn;
_activenotificationremoved = false;
if (_iscallnotificationactive()) { 
mostCurrent._globals._remotecallactive = anywheresoftware.b4a.keywords.Common.True;
_tmrcallstatusexp.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// RINGING goes out as a delayed call to incomingmonitor's RemoteSubCaller, with False as the
// second argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","RINGING",anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
return "";
}
public static String  _listener_notificationremoved(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception{
// Only the removal of the tracked notification, matched by id, sets the flag; the expiry timer
// acts on it at its next tick.
if (_activenotification.IsInitialized() && _sbn.getId()==_activenotification.getId()) { 
_activenotificationremoved = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _loadsettings() throws Exception{
// The map is emptied first, so it is either wholly loaded from the saved file or wholly filled
// with defaults.
_settings.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings");
 }else {
// On first run the defaults are written to storage, so later loads read the file; durations and
// percentages are stored as strings.
_settings.Put((Object)("notification"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_settings.Put((Object)("incomingcall"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_settings.Put((Object)("otherapps"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_settings.Put((Object)("vibrate"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_settings.Put((Object)("vibrateduration"),(Object)("5"));
_settings.Put((Object)("ringer"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_settings.Put((Object)("increasingvolume"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_settings.Put((Object)("increasingfrom"),(Object)("1%"));
_settings.Put((Object)("increasingvolumeto"),(Object)("30%"));
_settings.Put((Object)("ringduration"),(Object)("5"));
_settings.Put((Object)("fixedvolume"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_settings.Put((Object)("fixedvolumelevel"),(Object)("100%"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",_settings);
 };
return "";
}
public static String  _process_globals() throws Exception{
_listener = new anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener();
_tmrcallstatus = new anywheresoftware.b4a.objects.Timer();
_tmrcallstatusexp = new anywheresoftware.b4a.objects.Timer();
_selectedapps = new anywheresoftware.b4a.objects.collections.List();
_settings = new anywheresoftware.b4a.objects.collections.Map();
_otherappsenabled = anywheresoftware.b4a.keywords.Common.False;
_notificationcounter = (int) (0);
_activenotification = new anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper();
_callinprogress = anywheresoftware.b4a.keywords.Common.False;
_activenotificationremoved = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
_loadsettings();
// The otherapps setting decides whether the service keeps running at all.
_otherappsenabled = BA.ObjectToBoolean(_settings.Get((Object)("otherapps")));
if (_otherappsenabled) { 
_listener.Initialize(processBA,"listener");
// Both timers tick every 1000 ms but stay disabled until a posted notification enables one.
_tmrcallstatus.Initialize(processBA,"tmrcallstatus",(long) (1000));
_tmrcallstatus.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrcallstatusexp.Initialize(processBA,"tmrcallstatusexp",(long) (1000));
_tmrcallstatusexp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
// With other apps disabled, the service stops itself right after creation.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try { 
// Intents meant for the notification listener are handed to it. On that path, and after any
// exception, which is stored as the last exception, automatic foreground mode is stopped before
// returning.
if (_listener.HandleIntent(_startingintent)) { 
mostCurrent._service.StopAutomaticForeground();
return "";
 };
 } 
       catch (Exception e6) {
			processBA.setLastException(e6); };
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _tmrcallstatus_tick() throws Exception{
// Once the audio mode leaves ringtone, the timer stops, IDLE is sent with True, and the service
// stops.
if (_isphoneringing()==anywheresoftware.b4a.keywords.Common.False) { 
_tmrcallstatus.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","IDLE",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
return "";
}
public static String  _tmrcallstatusexp_tick() throws Exception{
// Ends the remote call once the check returns false, either after the tracked notification was
// removed or when its text no longer names a call. The remote-call flag is cleared before IDLE is
// sent.
if (_iscallnotificationactive()==anywheresoftware.b4a.keywords.Common.False) { 
_tmrcallstatusexp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._globals._remotecallactive = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._incomingmonitor.getObject()),"RemoteSubCaller","IDLE",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
return "";
}
}
