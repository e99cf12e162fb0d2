// Stand-in for the BASIC-for-Android runtime's keywords (anywheresoftware.b4a.keywords.Common): the
// built-in subs and objects that the modules call.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final Files File = new Files();
	public static final Colors Colors = new Colors();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final Gravity Gravity = new Gravity();

	public static boolean Not(boolean value) {
		return !value;
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.sharedProcessBA.lastException);
		return e;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}

	private static float density() {
		return BA.applicationContext.getResources().getDisplayMetrics().density;
	}

	public static int DipToCurrent(int dip) {
		Density = density();
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		lv.metrics = ba.context.getResources().getDisplayMetrics();
		return lv;
	}

	public static class LayoutValues {
		DisplayMetrics metrics;

		/** The screen's diagonal in inches. */
		public double getApproximateScreenSize() {
			double w = metrics.widthPixels / metrics.xdpi, h = metrics.heightPixels / metrics.ydpi;
			return Math.sqrt(w * w + h * h);
		}
	}

	// ---- components ----

	private static Context uiContext(BA ba) {
		Activity a = ba.currentActivity();
		return a != null ? a : ba.context;
	}

	private static Intent componentIntent(BA ba, Object component) {
		if (component instanceof Intent)
			return (Intent) component;
		return new Intent(ba.context, (Class<?>) component);
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = uiContext(ba);
		Intent i = componentIntent(ba, activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(componentIntent(ba, service));
	}

	/** Stops that service, or the calling service when it is "". */
	public static void StopService(BA ba, Object service) {
		if ("".equals(service))
			ba.service.stopSelf();
		else
			ba.context.stopService(componentIntent(ba, service));
	}

	/** The process BA of a module, null before it has been created. */
	private static BA processBAOf(Object component) {
		try {
			Field f = ((Class<?>) component).getField("processBA");
			return (BA) f.get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean isRunning(BA pba, Object component) {
		if (pba == null)
			return false;
		if (Service.class.isAssignableFrom((Class<?>) component))
			return pba.service != null;
		return !pba.isActivityPaused();
	}

	public static boolean IsPaused(BA ba, Object component) {
		return !isRunning(processBAOf(component), component);
	}

	/** Calls the sub now when the module is running or visible; else nothing. */
	public static Object CallSubNew(BA ba, Object component, String sub) {
		BA pba = processBAOf(component);
		if (!isRunning(pba, component))
			return "";
		return pba.raiseEvent2(null, true, sub, false);
	}

	/** Posts the call; a service that is not running is started and called once it has started. */
	public static void CallSubDelayed3(final BA ba, final Object component, final String sub, final Object arg1, final Object arg2) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA pba = processBAOf(component);
				if (isRunning(pba, component)) {
					pba.raiseEvent2(null, true, sub, false, arg1, arg2);
				} else if (Service.class.isAssignableFrom((Class<?>) component)) {
					ServiceHelper.StarterHelper.callAfterStart(((Class<?>) component).getName(), new Runnable() {
						public void run() {
							processBAOf(component).raiseEvent2(null, true, sub, false, arg1, arg2);
						}
					});
					StartService(ba, component);
				}
			}
		});
	}

	// ---- resumable subs ----

	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		BA.waitFor(event, ba, rsub, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rsub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	// ---- message boxes ----

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		anywheresoftware.b4a.Msgbox.showModal(uiContext(ba), message, title, "OK", "", "");
	}

	/**
	 * The icon argument is ignored in this stub, while B4A draws it near the box's title.
	 */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		return anywheresoftware.b4a.Msgbox.showModal(uiContext(ba), message, title, positive, cancel, negative);
	}

	/** Shows a box; msgbox_result(Result) is raised when it closes. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		final Object sender = new Object();
		anywheresoftware.b4a.Msgbox.showAsync(uiContext(ba), message, title, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEvent2(sender, true, "msgbox_result", false, which);
			}
		});
		return sender;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER;
	}

	public static class Colors {
		public static final int Transparent = android.graphics.Color.TRANSPARENT;
		public static final int Black = android.graphics.Color.BLACK;
		public static final int LightGray = 0xFFCDCDCD;
	}

	public static class TypefaceWrapper {
		public static final int STYLE_BOLD = android.graphics.Typeface.BOLD;
		public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
		private static android.graphics.Typeface fontAwesome;

		/** The icon font shipped in the app's assets. */
		public android.graphics.Typeface getFONTAWESOME() {
			if (fontAwesome == null)
				fontAwesome = android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
			return fontAwesome;
		}

		public android.graphics.Typeface CreateNew(android.graphics.Typeface family, int style) {
			return android.graphics.Typeface.create(family, style);
		}
	}

	// ---- files ----

	public static class Files {
		public String getDirInternal() {
			return BA.applicationContext.getFilesDir().getPath();
		}

		private java.io.File file(String dir, String name) {
			return new java.io.File(dir, name);
		}

		public boolean Exists(String dir, String name) {
			return file(dir, name).exists();
		}

		public boolean Delete(String dir, String name) {
			return file(dir, name).delete();
		}

		public String ReadString(String dir, String name) throws IOException {
			return new String(java.nio.file.Files.readAllBytes(file(dir, name).toPath()), StandardCharsets.UTF_8);
		}

		public void WriteString(String dir, String name, String text) throws IOException {
			java.nio.file.Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}

		/** One item a line. */
		public List ReadList(String dir, String name) throws IOException {
			List l = new List();
			l.Initialize();
			BufferedReader r = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(file(dir, name)), StandardCharsets.UTF_8));
			try {
				for (String line; (line = r.readLine()) != null;)
					l.Add(line);
			} finally {
				r.close();
			}
			return l;
		}

		public void WriteList(String dir, String name, List list) throws IOException {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.getSize(); i++)
				sb.append(String.valueOf(list.Get(i))).append('\n');
			WriteString(dir, name, sb.toString());
		}

		/** Keys and values come back as text, as in a properties file. */
		public Map ReadMap(String dir, String name) throws IOException {
			java.util.Properties p = new java.util.Properties();
			java.io.Reader r = new InputStreamReader(new java.io.FileInputStream(file(dir, name)), StandardCharsets.UTF_8);
			try {
				p.load(r);
			} finally {
				r.close();
			}
			Map m = new Map();
			m.Initialize();
			for (String k : p.stringPropertyNames())
				m.Put(k, p.getProperty(k));
			return m;
		}

		public void WriteMap(String dir, String name, Map map) throws IOException {
			java.util.Properties p = new java.util.Properties();
			for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
				p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			Writer w = new OutputStreamWriter(new java.io.FileOutputStream(file(dir, name)), StandardCharsets.UTF_8);
			try {
				p.store(w, null);
			} finally {
				w.close();
			}
		}
	}
}
