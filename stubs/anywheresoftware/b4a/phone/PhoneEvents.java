// Stand-in for the BASIC-for-Android phone library's phone-state events (anywheresoftware.b4a.phone.PhoneEvents).
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BroadcastReceiver receiver;

	/** Raises prefix_PhoneStateChanged(State, IncomingNumber, Intent) on each PHONE_STATE broadcast. */
	public void InitializeWithPhoneState(final BA ba, String prefix, Phone.PhoneId id) {
		if (receiver != null) {
			try {
				BA.applicationContext.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// already gone
			}
		}
		final String event = prefix.toLowerCase(BA.cul) + "_phonestatechanged";
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String state = intent.getStringExtra("state");
				String number = intent.getStringExtra("incoming_number");
				IntentWrapper iw = new IntentWrapper();
				iw.setObject(intent);
				ba.raiseEvent(PhoneEvents.this, event, state, number == null ? "" : number, iw);
			}
		};
		// Only PHONE_STATE is listened for in this stub, unlike the library's PhoneEvents, which
		// also raises its other events, such as battery and connectivity changes.
		IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			BA.applicationContext.registerReceiver(receiver, filter);
	}
}
