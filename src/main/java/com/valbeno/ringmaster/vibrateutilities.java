/*
 * Gives the app one-shot, patterned and cancel control of the device vibrator. The three
 * underscore methods call the JavaObject field. After _initialize, that field wraps this same
 * instance, so RunMethod reaches the plain Java methods at the bottom by name. Each of those
 * methods fetches the system Vibrator and acts only when the device reports one. _initialize must
 * run first, because the field is created during class-globals setup and only gets its target
 * there.
 */
package com.valbeno.ringmaster;

import android.os.Vibrator;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class vibrateutilities extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by every instance: filled from reflection by the first instance to initialize, then
 * reused by the rest.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public anywheresoftware.b4j.object.JavaObject vibrator = null;
public main _main = null;
public starter _starter = null;
public settings _settings = null;
public globals _globals = null;
public incomingmonitor _incomingmonitor = null;
public notificationservice _notificationservice = null;
public applist _applist = null;
public vibrationpatterns _vibrationpatterns = null;

private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.valbeno.ringmaster.vibrateutilities");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// In shell mode class_globals is invoked directly by reflection; otherwise it is raised as an
// event, which creates the vibrator field either way.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", vibrateutilities.class).invoke(this, new Object[] {null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}

public String _class_globals() throws Exception{ 
		vibrator = new anywheresoftware.b4j.object.JavaObject();

		return "";
		}

public String _initialize(anywheresoftware.b4a.BA ba) throws Exception {
innerInitialize(ba);
		// The JavaObject wraps this instance so the Java methods below can be called by name
		vibrator.setObject(this);
		return "";
		}

public String _stopvibration() throws Exception{ 
		// vibrateCancel ignores its int argument; the 1 only fills its single parameter.
		vibrator.RunMethod("vibrateCancel",new Object[]{(Object)(1)});
		return "";
		}

public String _vibratefor(long _milliseconds) throws Exception{ 
		vibrator.RunMethod("vibrateOnce",new Object[]{(Object)(_milliseconds)});
		return "";
		}

public String _playvibrationpattern(long[] _vibrationpattern,int _repeat) throws Exception{ 
		// The pattern alternates off and on durations, starting with a wait; repeat of -1 plays
		// once, while an index restarts from that element.
		vibrator.RunMethod("vibratePattern",new Object[]{(Object)(_vibrationpattern),(Object)(_repeat)});
		return "";
		}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are handled here, so every dynamic call reports not found.
return BA.SubDelegator.SubNotFound;
}
public void vibratePattern(long[] vibrationPattern, int repeat) {
Vibrator systemService = (Vibrator) BA.applicationContext.getSystemService("vibrator");
// Devices without vibration hardware skip the request silently.
if (systemService.hasVibrator()) {
systemService.vibrate(vibrationPattern, repeat);
}
}
public void vibrateCancel(int dummy1) {
Vibrator systemService = (Vibrator) BA.applicationContext.getSystemService("vibrator");
if (systemService.hasVibrator()) {
systemService.cancel();
}
}
public void vibrateOnce(long milliseconds) {
Vibrator systemService = (Vibrator) BA.applicationContext.getSystemService("vibrator");
if (systemService.hasVibrator()) {
systemService.vibrate(milliseconds);
}
}
}
