// Stand-in for the BASIC-for-Android phone library's ringer and volume access (anywheresoftware.b4a.phone.Phone).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
	public final int STREAM_RING = AudioManager.STREAM_RING;

	private static AudioManager audio() {
		return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public int GetRingerMode() {
		return audio().getRingerMode();
	}

	public int GetVolume(int stream) {
		return audio().getStreamVolume(stream);
	}

	public void SetVolume(int stream, int volume, boolean showUI) {
		audio().setStreamVolume(stream, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
	}

	public int GetMaxVolume(int stream) {
		return audio().getStreamMaxVolume(stream);
	}

	/** Which phone: nothing to hold. */
	public static class PhoneId {
	}

	public static class PhoneVibrate {
		@SuppressWarnings("deprecation")
		public void Vibrate(BA ba, long ms) {
			((Vibrator) BA.applicationContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
		}
	}
}
