/*
 * Provides process-wide flags and the fixed catalogue of named vibration patterns.
 * _process_globals resets both flags to false. _createvibrationpatterns builds a new array of
 * _vibrationpatterntype records, and each record's Duration comes from _sumdurations over its
 * Pattern. The class is used only through static members, and getObject refuses to supply an
 * instance.
 */
package com.valbeno.ringmaster;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class globals {
	private static globals mostCurrent = new globals();
	/**
	 * Public static, so any class can read or set it directly; _process_globals puts it back to
	 * false.
	 */
	public static boolean _testinprogress = false ;
	public static boolean _remotecallactive = false ;
	public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public settings _settings = null;
	public incomingmonitor _incomingmonitor = null;
	public notificationservice _notificationservice = null;
	public applist _applist = null;
	public vibrationpatterns _vibrationpatterns = null;

/**
 * Resets the shared flags and returns an empty string; callers get no other result.
 */
public static String _process_globals() throws Exception{
_testinprogress = false;
_remotecallactive = false;
return "";
}
//Code module does not support this method.
public static Object getObject() {
// Always throws, so code must use the static members and never an instance.
throw new RuntimeException("Code module does not support this method.");}
/**
 * One selectable pattern; Initialize gives Name an empty string, Pattern an empty array and
 * Duration zero, after which _createvibrationpatterns overwrites the fields.
 */
public static class _vibrationpatterntype{
public boolean IsInitialized;
public String Name;
public long[] Pattern;
public long Duration;
public void Initialize() {
IsInitialized = true;
Name = "";
Pattern = new long[0];
Duration = 0L;
}
@Override
public String toString() {
// Renders the record's fields through BA.TypeToString, which is handy for logging a pattern.
return BA.TypeToString(this, false);}}
// Total length of a vibration pattern in milliseconds
public static long _sumdurations(BA ba, long[] pattern) throws Exception{
long _resultlong = 0L;
int _i = 0;
final int step2 = 1;
final int limit2 = (int) (pattern.length-1);
// step2 is fixed at 1, so only the first condition matters and _i runs from 0 to length-1.
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_resultlong = (long) (_resultlong+pattern[_i]);
}
;
return _resultlong;
}
// Builds the fixed list of selectable vibration patterns
public static _vibrationpatterntype[] _createvibrationpatterns(BA ba) throws Exception{
globals._vibrationpatterntype[] _patterns = null;
// Size 11 matches indices 0 to 10 below, so adding a pattern means raising this count or the extra
// index throws.
_patterns = new globals._vibrationpatterntype[(int) (11)];
{
int d0 = _patterns.length;
for (int i0 = 0;i0 < d0;i0++) {
// A new object array holds nulls, so every slot is built here before Initialize and the field
// writes below dereference it.
_patterns[i0] = new globals._vibrationpatterntype();
}
}
;
_patterns[(int) (0)].Initialize();
_patterns[(int) (0)].Name /*String*/  = "Heartbeat";
// Heartbeat sums to 0+200+50+200 = 450.
_patterns[(int) (0)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (200),(long) (50),(long) (200)};
// Duration must be computed after Pattern is assigned, otherwise it would sum the empty array from
// Initialize and stay 0.
_patterns[(int) (0)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (0)].Pattern /*long[]*/ );
_patterns[(int) (1)].Initialize();
_patterns[(int) (1)].Name /*String*/  = "Heartbeat x 2";
// Each repeat adds a 500 gap and the base steps again, so this sums to 450+500+450 = 950.
_patterns[(int) (1)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (200),(long) (50),(long) (200),(long) (500),(long) (200),(long) (50),(long) (200)};
_patterns[(int) (1)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (1)].Pattern /*long[]*/ );
_patterns[(int) (2)].Initialize();
_patterns[(int) (2)].Name /*String*/  = "Heartbeat x 3";
_patterns[(int) (2)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (200),(long) (50),(long) (200),(long) (500),(long) (200),(long) (50),(long) (200),(long) (500),(long) (200),(long) (50),(long) (200)};
_patterns[(int) (2)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (2)].Pattern /*long[]*/ );
_patterns[(int) (3)].Initialize();
_patterns[(int) (3)].Name /*String*/  = "TickTock";
_patterns[(int) (3)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (300),(long) (200),(long) (300)};
_patterns[(int) (3)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (3)].Pattern /*long[]*/ );
_patterns[(int) (4)].Initialize();
_patterns[(int) (4)].Name /*String*/  = "TickTock x 2";
_patterns[(int) (4)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (300),(long) (200),(long) (300),(long) (500),(long) (300),(long) (200),(long) (300)};
_patterns[(int) (4)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (4)].Pattern /*long[]*/ );
_patterns[(int) (5)].Initialize();
_patterns[(int) (5)].Name /*String*/  = "TickTock x 3";
_patterns[(int) (5)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (300),(long) (200),(long) (300),(long) (500),(long) (300),(long) (200),(long) (300),(long) (500),(long) (300),(long) (200),(long) (300)};
_patterns[(int) (5)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (5)].Pattern /*long[]*/ );
_patterns[(int) (6)].Initialize();
_patterns[(int) (6)].Name /*String*/  = "Waltz";
_patterns[(int) (6)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (500),(long) (200),(long) (100),(long) (400),(long) (100)};
_patterns[(int) (6)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (6)].Pattern /*long[]*/ );
_patterns[(int) (7)].Initialize();
_patterns[(int) (7)].Name /*String*/  = "Waltz x 2";
// Sums to 1300 for the base Waltz, plus 500 and another 1300, giving 3100.
_patterns[(int) (7)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (500),(long) (200),(long) (100),(long) (400),(long) (100),(long) (500),(long) (500),(long) (200),(long) (100),(long) (400),(long) (100)};
_patterns[(int) (7)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (7)].Pattern /*long[]*/ );
_patterns[(int) (8)].Initialize();
_patterns[(int) (8)].Name /*String*/  = "Waltz x 3";
_patterns[(int) (8)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (500),(long) (200),(long) (100),(long) (400),(long) (100),(long) (500),(long) (500),(long) (200),(long) (100),(long) (400),(long) (100),(long) (500),(long) (500),(long) (200),(long) (100),(long) (400),(long) (100)};
_patterns[(int) (8)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (8)].Pattern /*long[]*/ );
_patterns[(int) (9)].Initialize();
_patterns[(int) (9)].Name /*String*/  = "Off-beat";
// Sixteen elements, a leading 0 and five groups of 100, 50 and 100, so the total is 5 × 250 =
// 1250.
_patterns[(int) (9)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (100),(long) (50),(long) (100),(long) (100),(long) (50),(long) (100),(long) (100),(long) (50),(long) (100),(long) (100),(long) (50),(long) (100),(long) (100),(long) (50),(long) (100)};
_patterns[(int) (9)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (9)].Pattern /*long[]*/ );
_patterns[(int) (10)].Initialize();
_patterns[(int) (10)].Name /*String*/  = "Telephone";
_patterns[(int) (10)].Pattern /*long[]*/  = new long[]{(long) (0),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50),(long) (50),(long) (25),(long) (50)};
_patterns[(int) (10)].Duration /*long*/  = _sumdurations(ba,_patterns[(int) (10)].Pattern /*long[]*/ );
// A fresh array is built on each call, so changing one caller's copy leaves other calls
// unaffected.
return _patterns;
}
}
