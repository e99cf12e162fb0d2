/*
 * Stands in for Android while the app's modules run under Robolectric. The constructor resets
 * static state, and it sets the application context that dir() and every B4A file call depend on,
 * so it must run before anything else. startApp creates the starter service first. service and
 * launch build components on demand, and idle pumps the main looper and then carries out the
 * service starts and stops the app requested. The services map is the shared record of what is
 * running: start, destroy and idle update it, and isRunning reads it.
 */
package com.valbeno.ringmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Acts as Android for the app under Robolectric: a new process, the starts the app asks for, time. */
public class AndroidHost {
	/**
	 * Only these classes have their static fields reset, so a module left off this list keeps
	 * values from the previous test.
	 */
	static final Class<?>[] MODULES = { main.class, settings.class, vibrationpatterns.class, applist.class,
			starter.class, incomingmonitor.class, notificationservice.class };
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds a live controller for each service class, and an entry here is what counts as running.
	 * Insertion order is kept, so idle checks for self-stops in creation order.
	 */
	final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();

	/** Robolectric keeps static fields between tests: each test starts a new process. */
	public AndroidHost() throws Exception {
		for (Class<?> c : MODULES)
			for (Field f : c.getDeclaredFields()) {
				// Final statics are skipped because setting a static final field by reflection
				// throws IllegalAccessException.
				if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				// Only fields with these names are written. Any other static keeps whatever the
				// previous test left in it.
				if (f.getName().equals("processBA") || f.getName().equals("mostCurrent") || f.getName().equals("previousOne"))
					f.set(null, null);
				else if (f.getName().equals("isFirst"))
					f.set(null, true);
				else if (f.getName().equals("afterFirstLayout") || f.getName().equals("processGlobalsRun"))
					f.set(null, false);
			}
		// Empties the static list all of BA's nested Waiting class, which survives between tests
		// just like the module fields.
		Field waiting = Class.forName("anywheresoftware.b4a.BA$Waiting").getDeclaredField("all");
		waiting.setAccessible(true);
		((java.util.List<?>) waiting.get(null)).clear();
		ServiceHelper.StarterHelper.reset();
		// dir() and file() resolve their paths through this context, so it has to be set before
		// any test touches a file.
		BA.applicationContext = app;
		anywheresoftware.b4a.objects.BillingClientWrapper.ClearPurchasesForTest();
	}

	/** Creates the starter service, as the first thing the app's process does. */
	public AndroidHost startApp() {
		service(starter.class);
		idle();
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> cls) {
		// A running service is reused, so calling this twice returns the same instance and
		// onCreate runs only once.
		ServiceController<T> c = (ServiceController<T>) services.get(cls);
		if (c == null) {
			// Only onCreate runs here. onStartCommand is delivered only by start, through idle or
			// a direct call.
			c = Robolectric.buildService(cls).create();
			services.put(cls, c);
		}
		return c.get();
	}

	/** Launches an activity: created, started, resumed, visible, laid out. */
	public <T extends Activity> ActivityController<T> launch(Class<T> cls) {
		return launch(cls, new Intent(app, cls));
	}

	public <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return c;
	}

	/** Opens the activity that the app asked to start last. */
	public Activity openStartedActivity() throws ClassNotFoundException {
		// This pops the most recent started intent. If nothing was started, i is null and the next
		// line throws NullPointerException.
		Intent i = shadowOf(app).getNextStartedActivity();
		return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).get();
	}

	/** Runs what is due, then does what the app asked of Android: starts and stops services. */
	public AndroidHost idle() {
		// Runs at most 20 rounds, each giving the looper 10 ms and then handling service requests,
		// and stops after the first round that does nothing. One call therefore moves time by 10
		// to 200 ms. For example, a service that calls stopSelf inside onStartCommand is started
		// and destroyed in round 1, and round 2 finds nothing to do, so the call takes 20 ms.
		for (int round = 0; round < 20; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			boolean acted = false;
			// The app's pending startService intents are handled in order, and acted is set to
			// true once per intent.
			for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; acted = true)
				start(i);
			for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; acted = true)
				destroy(serviceClass(i));
			// The keys are copied into an array because destroy removes entries from the map,
			// which would break iteration over the live keySet.
			for (Class<?> cls : services.keySet().toArray(new Class<?>[0]))
				if (shadowOf(services.get(cls).get()).isStoppedBySelf()) {
					destroy(cls);
					acted = true;
				}
			if (!acted)
				break;
		}
		return this;
	}

	/** Lets time pass, with the main looper running. */
	public AndroidHost advance(long ms) {
		// Calls idle once for each 10 ms of ms. For example, advance(4900) makes 490 calls. Each
		// idle moves time at least 10 ms, so the elapsed time is at least ms, and a value of 0 or
		// less does nothing.
		for (long t = 0; t < ms; t += 10)
			idle();
		return this;
	}

	private Class<? extends Service> serviceClass(Intent i) {
		try {
			// Requires an explicit component. An intent without one makes getComponent() return
			// null and throws NullPointerException here.
			return Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	void start(Intent i) {
		Class<? extends Service> cls = serviceClass(i);
		// The raw type lets the class taken from the intent be used with the map's wildcard value
		// type.
		ServiceController c = services.get(cls);
		if (c == null) {
			c = Robolectric.buildService(cls, i).create();
			services.put(cls, c);
		}
		// Every start delivers onStartCommand with flags 0 and startId 1, even when the service
		// was already running.
		c.withIntent(i).startCommand(0, 1);
	}

	void destroy(Class<?> cls) {
		// The entry is removed before onDestroy, so isRunning is already false. A class that is
		// not running is ignored.
		ServiceController<? extends Service> c = services.remove(cls);
		if (c != null)
			c.destroy();
	}

	public boolean isRunning(Class<?> cls) {
		return services.containsKey(cls);
	}

	/** The ring stream at 7 of 15. */
	public android.media.AudioManager audio() {
		android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
		// The tests' expected levels are fractions of this maximum of 15, starting from the level
		// 7 set below.
		shadowOf(audio).setStreamMaxVolume(15);
		audio.setStreamVolume(android.media.AudioManager.STREAM_RING, 7, 0);
		return audio;
	}

	public String file(String name) throws Exception {
		// Returns null when the file is absent, so tests can tell a missing file apart from an
		// empty one.
		return anywheresoftware.b4a.keywords.Common.File.Exists(dir(), name)
				? anywheresoftware.b4a.keywords.Common.File.ReadString(dir(), name) : null;
	}

	public static String dir() {
		return BA.applicationContext.getFilesDir().getPath();
	}
}
