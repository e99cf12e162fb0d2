// Stand-in for the BASIC-for-Android core library's service support (anywheresoftware.b4a.objects.ServiceHelper):
// foreground handling, and StarterHelper, which makes every other start wait for the starter service.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;
	/** 0: never, 1: while the app is in the background, 2: always. */
	public int AutomaticForegroundMode;

	/**
	 * This stub never reads AutomaticForegroundMode and never moves a service to the foreground by
	 * itself, unlike the library, which does so according to that mode.
	 */
	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
		/** Calls made with CallSubDelayed to a service that was not running: made once it has started. */
		private static final HashMap<String, ArrayList<Runnable>> callsAfterStart = new HashMap<String, ArrayList<Runnable>>();
		private static boolean starterReady;

		/** Clears the process state (a new process). */
		public static void reset() {
			waitForLayouts.clear();
			callsAfterStart.clear();
			starterReady = false;
		}

		private static void startStarter(Context context) {
			try {
				context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/** True when the service can be created now; else the starter is started first. */
		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			if (starterReady)
				return true;
			startStarter(processBA.context);
			return false;
		}

		/** Runs the start now when the starter is ready, else returns false. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterReady)
				return false;
			handleStart.run();
			return true;
		}

		/** True when the activity may lay out now; else it waits for the starter. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
			if (starterReady)
				return true;
			addWaitForLayout(waitForLayout);
			startStarter(activity);
			return false;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayouts.add(r);
		}

		public static void removeWaitForLayout() {
		}

		/** Called once the starter has been created: the waiting starts run. */
		public static void runWaitForLayouts() {
			starterReady = true;
			ArrayList<Runnable> waiting = new ArrayList<Runnable>(waitForLayouts);
			waitForLayouts.clear();
			for (Runnable r : waiting)
				BA.handler.post(r);
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isStarter)
				context.startForegroundService(intent);
			else
				context.startService(intent);
		}

		/** The starting intent; a broadcast handed on by a receiver replaces it. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			ArrayList<Runnable> calls = callsAfterStart.remove(processBA.className);
			if (calls != null)
				for (Runnable r : calls)
					BA.handler.post(r);
			return iw;
		}

		public static void callAfterStart(String className, Runnable call) {
			ArrayList<Runnable> calls = callsAfterStart.get(className);
			if (calls == null)
				callsAfterStart.put(className, calls = new ArrayList<Runnable>());
			calls.add(call);
		}
	}
}
