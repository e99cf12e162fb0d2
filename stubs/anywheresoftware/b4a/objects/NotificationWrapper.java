// Stand-in for the BASIC-for-Android core library's status-bar notification (anywheresoftware.b4a.objects.NotificationWrapper).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Built from Initialize2, setIcon and SetInfoNew: getObject builds the notification. When it only
 * wraps an existing notification (setObject), getObject returns that one.
 */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private String channelId;
	private int icon;
	private CharSequence title, body;
	private PendingIntent contentIntent;

	/** importance is a NotificationManager.IMPORTANCE_ value; on API 26+ a channel of that importance is made. */
	public void Initialize2(int importance) {
		Context context = BA.applicationContext;
		channelId = "channel_" + importance;
		icon = context.getApplicationInfo().icon;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.createNotificationChannel(new NotificationChannel(channelId, name, importance));
		}
	}

	/** The small icon: a drawable of the app, by name. */
	public void setIcon(String drawableName) {
		Context context = BA.applicationContext;
		int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		if (id != 0)
			icon = id;
	}

	/** activity is the Class of the activity that a tap opens. */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		this.title = title;
		this.body = body;
		Intent intent = new Intent(ba.context, (Class<?>) activity);
		contentIntent = PendingIntent.getActivity(ba.context, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	@SuppressWarnings("deprecation")
	public Notification getObject() {
		if (channelId == null)
			return super.getObject();
		Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(BA.applicationContext, channelId)
				: new Notification.Builder(BA.applicationContext);
		b.setSmallIcon(icon).setContentTitle(title).setContentText(body);
		if (contentIntent != null)
			b.setContentIntent(contentIntent);
		return b.build();
	}
}
