// Stand-in for the BASIC-for-Android phone library's installed-apps access (anywheresoftware.b4a.phone.PackageManagerWrapper).
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	private static PackageManager pm() {
		return BA.applicationContext.getPackageManager();
	}

	/** The package names of the installed apps (those this app may see). */
	public List GetInstalledPackages() {
		List list = new List();
		list.Initialize();
		for (PackageInfo p : pm().getInstalledPackages(0))
			list.Add(p.packageName);
		return list;
	}

	public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
		return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
	}

	/** The intent that launches the app; not initialized when it has no launcher entry. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(pm().getLaunchIntentForPackage(packageName));
		return iw;
	}
}
