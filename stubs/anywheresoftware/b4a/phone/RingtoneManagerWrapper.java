// Stand-in for the BASIC-for-Android phone library's ringtone access (anywheresoftware.b4a.phone.RingtoneManagerWrapper).
package anywheresoftware.b4a.phone;

import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class RingtoneManagerWrapper {
	public final int TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE;

	/** The default ringtone's URI as text, or Settings.System.DEFAULT_RINGTONE_URI's when none is set. */
	public String GetDefault(int type) {
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(BA.applicationContext, type);
		return (uri == null ? Settings.System.DEFAULT_RINGTONE_URI : uri).toString();
	}
}
