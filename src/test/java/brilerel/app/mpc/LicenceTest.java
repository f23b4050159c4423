/*
 * Covers renewal and registration against a local LicenceServer that turns every request down.
 * Each test starts the server and a fresh database, and the server is stopped afterwards. The
 * checks are that the screens report the refusal and leave the stored registration data unchanged.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.LicenceServer;

/** Renewal and registration against the licence server's stand-in, which refuses every request. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	private LicenceServer licences;
	private Databasehelper db;

	@Before
	public void setUp() throws Exception {
		licences = new LicenceServer();
		licences.start();
		db = AppHost.installDatabase();
	}

	@After
	public void stopServer() {
		licences.stop();
	}

	@Test
	public void renewalDueThisMonthEndsStartupShowsTheDateGetsTheRefusalAndContinuesHome() throws Exception {
		Calendar today = Calendar.getInstance();
		// Calendar months are zero-based, hence the + 1; the due date is stored unpadded as
		// month/day/year.
		int month = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DAY_OF_MONTH), year = today.get(Calendar.YEAR);
		String due = month + "/" + day + "/" + year;
		AppHost.sql("INSERT INTO UnlockInfo (UserName, RenewalDate) VALUES (?, ?)", "Kiran Rao", due);

		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		// Advances the main looper 2100 ms and lets pending work finish, so FirstPage has moved on
		// before its started intents are read.
		AppHost.idle(2100);
		AppHost.settle();
		// Exactly one screen is started, and it carries the stored date as rDate.
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(due, opened.getStringExtra("rDate"));
		assertNull(shadowOf(page).getNextStartedActivity());
		Activity renewal = AppHost.start(opened);
		// The renewal screen shows the date reordered as day/month/year.
		assertEquals("Your Mobilix Renewal date: " + day + "/" + month + "/" + year,
				((TextView) renewal.findViewById(R.id.lblRenewDate)).getText().toString());

		AppHost.tap(renewal, R.id.btnUpgrade);
		// After the refusal, the stored renewal date is unchanged.
		assertEquals("Invalid Key1 and Key2", ShadowToast.getTextOfLatestToast());
		assertEquals(due, db.getSingleStr("SELECT RenewalDate FROM UnlockInfo"));

		AppHost.tap(renewal, R.id.btnContinue);
		assertEquals(Home.class.getName(), shadowOf(renewal).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerNeedsEveryFieldAndTheRefusalLeavesTheAppUnregistered() {
		Activity register = Robolectric.buildActivity(Register.class).setup().get();
		// With every field empty, the first field the screen checks is the one named.
		AppHost.tap(register, R.id.btnRegisterNow);
		assertEquals("Enter Client Name", ShadowToast.getTextOfLatestToast());

		int[] fields = { R.id.txtCName, R.id.txtMobile, R.id.txtEmailId, R.id.txtAgencycode, R.id.txtUnlockKey1, R.id.txtUnlockKey2 };
		String[] values = { "Agent One", "9000000000", "agent@sample.example", "AG01", "TOKEN-ONE", "TOKEN-TWO" };
		for (int i = 0; i < fields.length; i++) {
			((EditText) register.findViewById(fields[i])).setText(values[i]);
		}
		AppHost.tap(register, R.id.btnRegisterNow);
		// A refused registration stores no UnlockInfo row, and checkRegister reports the app as
		// unregistered.
		assertEquals("Invalid Tokens", ShadowToast.getTextOfLatestToast());
		assertEquals("0", db.getSingleStr("SELECT COUNT(*) FROM UnlockInfo"));
		assertFalse(new GeneralClass().checkRegister());
	}
}
