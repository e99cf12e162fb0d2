// Stand-in for the BASIC-for-Android runtime's message boxes (anywheresoftware.b4a.Msgbox): modal
// boxes that keep the main thread's messages flowing until a button is pressed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<AlertDialog> open = new ArrayList<AlertDialog>();
	/** No button pressed yet. */
	private static final int PENDING = DialogInterface.BUTTON_NEGATIVE - 100;

	/** Shows a box and returns the button pressed (DialogInterface.BUTTON_*), once one is. */
	public static int showModal(Context context, CharSequence message, CharSequence title, String positive,
			String cancel, String negative) {
		final int[] result = { PENDING };
		final AlertDialog d = build(context, message, title, positive, cancel, negative, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		});
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				open.remove(d);
				if (result[0] == PENDING)
					result[0] = DialogInterface.BUTTON_NEUTRAL;
			}
		});
		open.add(d);
		d.show();
		waitFor(result);
		return result[0];
	}

	/** Shows a box that calls onClose with the button pressed when it closes. */
	public static void showAsync(Context context, CharSequence message, CharSequence title, final DialogInterface.OnClickListener onClose) {
		final int[] result = { DialogInterface.BUTTON_NEUTRAL };
		final AlertDialog d = build(context, message, title, "OK", "", "", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		});
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				open.remove(d);
				onClose.onClick(d, result[0]);
			}
		});
		open.add(d);
		d.show();
	}

	private static AlertDialog build(Context context, CharSequence message, CharSequence title, String positive,
			String cancel, String negative, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setTitle(title).setCancelable(true);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		return b.create();
	}

	/** Dispatches the main thread's messages until result[0] changes. */
	private static void waitFor(int[] result) {
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (result[0] == PENDING) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					return;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Closes the open boxes (the activity is leaving). */
	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (AlertDialog d : new ArrayList<AlertDialog>(open))
			d.dismiss();
	}
}
