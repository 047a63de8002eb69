// Stand-in for the Android support library's ActivityCompat (served only as an AAR): asks the
// platform itself.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
	public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
		// Always calls the platform method, where the support library answers the request itself
		// before API 23.
		activity.requestPermissions(permissions, requestCode);
	}
}
