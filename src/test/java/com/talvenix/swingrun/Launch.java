/*
 * Drives SwingRun as a printed scenario rather than an assertion test. It prepares the device from
 * system properties and launches the activity. It then invokes public SwingRun methods by
 * reflection, printing each return value and each activity that gets started. settle runs after
 * launch and after every call, so posted work and new activities show up under the call that
 * caused them.
 */
package com.talvenix.swingrun;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts SwingRun as Android's launcher does (create, start, resume) and makes the calls named in
 * -Dcalls ("name(arg,arg);name()"; a Context argument is the activity), printing what reaches the native side and what each call opens.
 * The device gets the packages in -Dinstalled (comma separated), the Google account in -Daccount and
 * the launch intent the data in -Durl.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// An unset property splits into one empty string, which the isEmpty check skips.
		for (String name : System.getProperty("installed", "").split(",")) {
			if (!name.isEmpty()) {
				PackageInfo info = new PackageInfo();
				info.packageName = name;
				shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
			}
		}
		// The com.google account type is what makes the account count as a Google account.
		if (System.getProperty("account") != null) {
			shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(System.getProperty("account"), "com.google"));
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), SwingRun.class);
		if (System.getProperty("url") != null) {
			launch.setData(Uri.parse(System.getProperty("url")));
		}
		// visible() attaches the window after resume, as on a device.
		ActivityController<SwingRun> controller = Robolectric.buildActivity(SwingRun.class, launch).create().start().resume().visible();
		SwingRun activity = controller.get();
		settle(activity);
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.trim().isEmpty()) {
				continue;
			}
			// For "submitScore(a, 3)" the name is "submitScore" and the inside is "a, 3". A call
			// without parentheses throws here.
			String name = call.substring(0, call.indexOf('(')).trim();
			String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
			// The limit of -1 keeps trailing empty arguments: "f(a,)" gives two arguments, the
			// second empty.
			String[] args = inside.isEmpty() ? new String[0] : inside.split(",", -1);
			// The first method in getMethods order with a matching name and argument count is
			// invoked. A call with no match prints nothing.
			for (Method method : SwingRun.class.getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						Class<?> type = method.getParameterTypes()[i];
						// Only int, boolean and Context parameters are converted. Any other
						// parameter gets the raw text, untrimmed, so "f( a)" passes " a".
						values[i] = type == int.class ? Integer.valueOf(args[i].trim()) : type == boolean.class ? Boolean.valueOf(args[i].trim()) : type == Context.class ? activity : args[i];
					}
					System.out.println("call " + call.trim());
					System.out.println("  returned " + method.invoke(activity, values));
					break;
				}
			}
			settle(activity);
		}
		// Runs the ending lifecycle callbacks so their effects are printed too.
		controller.pause().stop().destroy();
	}

	private static void settle(SwingRun activity) throws InterruptedException {
		// Five rounds of a 100 ms sleep and a looper idle give background work time to post
		// results and the main looper time to run them.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Drains the queue of started activities, so each one is printed once.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("  opens " + started + (started.getExtras() != null ? " " + started.getExtras() : ""));
		}
	}
}
