/*
 * Static helpers that prepare the app's files and device id under Robolectric and drive its
 * screens. install sets up the database folder and device id. idle and settle run the main looper
 * after time passes or after background threads end. start and next build activities from intents,
 * and enter, text and tap act on views. Callers run install first, since the app opens
 * datafile.sqlite at the fixed DB_FILE path.
 */
package brilerel.app.mpc;

import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The part a phone plays for the app under Robolectric: the app's databases folder, a device id,
 * the passing of time, and bringing up each screen the app starts.
 */
public final class AppHost {
	/**
	 * The same folder PremiumResult opens directly, so the app and these helpers use one file.
	 */
	public static final String DB_DIR = "/data/data/brilerel.app.mpc/databases/";
	public static final String DB_FILE = DB_DIR + "datafile.sqlite";

	private AppHost() {
	}

	/** Makes the databases folder and the device id; fresh deletes the installed database first. */
	public static void install(boolean fresh) {
		new File(DB_DIR).mkdirs();
		if (fresh) {
			// The delete result is ignored; on a first run there is no file to delete.
			new File(DB_FILE).delete();
		}
		// A fixed Android id, so every run sees the same device.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	/** A fresh install whose bundled database the app has already copied into place. */
	public static Databasehelper installDatabase() throws java.io.IOException {
		install(true);
		Databasehelper db = new Databasehelper(RuntimeEnvironment.getApplication());
		// Returns the helper after createDataBase has run, so later sql calls find the file at
		// DB_FILE.
		db.createDataBase();
		return db;
	}

	/** Runs the installed database's statement, as an earlier use of the app would have left it. */
	public static void sql(String statement, Object... args) {
		// Opens, runs and closes on each call, so the app's next open sees the change.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_FILE, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement, args);
		db.close();
	}

	/** Lets the main looper run for the given milliseconds (timers, fades). */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Waits (at most 10 s) until the threads the app started off the main thread, such as the
	 * update check, have ended, then runs on the main thread what they handed back to it.
	 */
	public static void settle() throws InterruptedException {
		// Up to 1000 checks 10 ms apart make the 10 s limit; the looper is idled afterwards even
		// if threads are still running.
		for (int n = 0; n < 1000 && appThreadRunning(); n++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A thread other than this one runs the app's code, or has only just started. */
	private static boolean appThreadRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// The calling thread and daemon threads are skipped, so they never count as app
			// threads.
			if (thread.getKey() == Thread.currentThread() || thread.getKey().isDaemon()) {
				continue;
			}
			// An empty stack means a thread that has not yet run code; it counts as busy because
			// it may be about to run app code.
			if (thread.getValue().length == 0) {
				return true;
			}
			for (StackTraceElement frame : thread.getValue()) {
				// Any frame in the app's package marks the thread as the app's.
				if (frame.getClassName().startsWith("brilerel.app.mpc.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The screen that from started last, brought up as the phone would; null when none. */
	public static Activity next(Activity from) {
		// Consumes the intent it returns, so a second call gives another one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		return start(intent);
	}

	/** Brings up the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// The intent must name its component; the activity class is loaded by that name.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup runs the create, start, resume and visible steps, as a launch does.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types into a field and leaves it, as a user moving to the next field does. */
	public static void enter(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.setText(text);
		// Calling the focus listener with false runs what the app does when a field is left,
		// without moving focus.
		View.OnFocusChangeListener leave = field.getOnFocusChangeListener();
		if (leave != null) {
			leave.onFocusChange(field, false);
		}
	}

	/** What a TextView (or a field) shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a view and lets its fade run, so the action behind it happens. */
	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idles 1 s so that a fade ending within that time runs its action.
		idle(1000);
	}
}
