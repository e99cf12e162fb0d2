// Stand-in for the BASIC-for-Android notification-listener library (anywheresoftware.b4a.objects.NotificationListenerWrapper).
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * The listener service hands each notification on by starting the app's notificationservice with an
 * intent carrying EXTRA_SBN (the StatusBarNotification) and EXTRA_POSTED (true: posted, false:
 * removed); that service's Service_Start passes the intent to NotificationListener.HandleIntent.
 */
public class NotificationListenerWrapper {
	private static final String EXTRA_SBN = "b4a_notificationlistener_sbn";
	private static final String EXTRA_POSTED = "b4a_notificationlistener_posted";

	/** The app's side: raises prefix_NotificationPosted / prefix_NotificationRemoved (sbn). */
	public static class NotificationListener {
		private BA ba;
		private String prefix;

		public void Initialize(BA ba, String prefix) {
			this.ba = ba;
			this.prefix = prefix.toLowerCase(BA.cul);
		}

		/** True when the intent carried a notification from the listener service (its event is raised). */
		@SuppressWarnings("deprecation")
		public boolean HandleIntent(IntentWrapper intent) {
			if (ba == null || intent == null || !intent.IsInitialized())
				return false;
			Intent i = intent.getObject();
			Parcelable p = i.getParcelableExtra(EXTRA_SBN);
			if (!(p instanceof StatusBarNotification))
				return false;
			raise(i.getBooleanExtra(EXTRA_POSTED, true) ? "_notificationposted" : "_notificationremoved",
					(StatusBarNotification) p);
			return true;
		}

		/** Raises prefix_NotificationPosted for each notification active now; nothing when the service is not bound. */
		public void GetActiveNotifications() {
			B4ANotificationListenerService service = B4ANotificationListenerService.current;
			if (ba == null || service == null)
				return;
			for (StatusBarNotification sbn : service.getActiveNotifications())
				raise("_notificationposted", sbn);
		}

		/** Dismisses every clearable notification, through the bound service. */
		public void ClearAll() {
			B4ANotificationListenerService service = B4ANotificationListenerService.current;
			if (service != null)
				service.cancelAllNotifications();
		}

		private void raise(String event, StatusBarNotification sbn) {
			StatusBarNotificationWrapper w = new StatusBarNotificationWrapper();
			w.setObject(sbn);
			ba.raiseEvent2(this, true, prefix + event, false, w);
		}
	}

	public static class StatusBarNotificationWrapper extends AbsObjectWrapper<StatusBarNotification> {
		public String getPackageName() {
			return getObject().getPackageName();
		}

		public int getId() {
			return getObject().getId();
		}

		public String getTickerText() {
			CharSequence t = getObject().getNotification().tickerText;
			return t == null ? "" : t.toString();
		}

		public NotificationWrapper getNotification() {
			NotificationWrapper n = new NotificationWrapper();
			n.setObject(getObject().getNotification());
			return n;
		}
	}

	/** The system binds it (BIND_NOTIFICATION_LISTENER_SERVICE); it passes each notification to notificationservice. */
	public static class B4ANotificationListenerService extends NotificationListenerService {
		static B4ANotificationListenerService current;

		@Override
		public void onCreate() {
			super.onCreate();
			current = this;
		}

		@Override
		public void onListenerConnected() {
			super.onListenerConnected();
			current = this;
		}

		@Override
		public void onListenerDisconnected() {
			super.onListenerDisconnected();
			if (current == this)
				current = null;
		}

		@Override
		public void onDestroy() {
			if (current == this)
				current = null;
			super.onDestroy();
		}

		@Override
		public void onNotificationPosted(StatusBarNotification sbn) {
			handOn(sbn, true);
		}

		@Override
		public void onNotificationRemoved(StatusBarNotification sbn) {
			handOn(sbn, false);
		}

		private void handOn(StatusBarNotification sbn, boolean posted) {
			Intent intent;
			try {
				intent = new Intent(this, Class.forName(getPackageName() + ".notificationservice"));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			intent.putExtra(EXTRA_SBN, sbn);
			intent.putExtra(EXTRA_POSTED, posted);
			startService(intent);
		}
	}
}
