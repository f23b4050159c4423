/*
 * Drives a first launch of the app under Robolectric and prints the text of each screen and of the
 * terms dialog. It starts local update and licence servers, launches the package's launcher
 * activity, advances the main looper 2100 ms and waits for background threads. It then accepts the
 * dialog and prints the screen that follows. The servers are started before the launch and stopped
 * at the end.
 */
package brilerel.app.mpc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.LicenceServer;
import stubs.UpdateServer;

/**
 * The README's start: launches the app from its launcher intent under Robolectric, as a phone
 * would after install, and prints what each screen shows. Not one of the tests. The stand-ins of
 * stubs/ answer for the update and licence servers; the update server offers the app's own
 * version, so no update is found.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// A fresh install, with no database left from an earlier run.
		AppHost.install(true);
		String version = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("brilerel.app.mpc", 0).versionName;
		// Offers the installed versionName with an empty package, so the check finds nothing
		// newer.
		UpdateServer updates = new UpdateServer(version, new byte[0]);
		LicenceServer licences = new LicenceServer();
		updates.start();
		licences.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("brilerel.app.mpc");
		Activity splash = AppHost.start(launch);
		show(splash);
		AppHost.idle(2100);
		AppHost.settle();

		// Takes the latest dialog shown; a dialog must have appeared by now, or the calls below
		// have nothing to act on.
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("== Dialog: " + shadowOf(terms).getTitle());
		System.out.println(shadowOf(terms).getMessage());
		System.out.println("[" + terms.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
				+ terms.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		System.out.println("-> Accept");
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's follow-up run before the next started activity is read.
		AppHost.idle(100);

		show(AppHost.next(splash));
		updates.stop();
		licences.stop();
	}

	private static void show(Activity screen) {
		System.out.println("== Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text views with empty text are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
