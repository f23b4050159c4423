/*
 * Runs FirstPage from a fresh install or from an existing database and checks where startup leads.
 * On a first run the database file is created and a terms dialog appears: its positive button
 * opens Home, and its negative button only closes the page. A database that already holds an
 * UnlockInfo row skips the dialog and opens Home at once. Each test prepares its state through
 * AppHost before calling splash().
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Creates FirstPage through its lifecycle and lets time and pending work pass, so the tests
	 * can assert on the first dialog or started activity right after it returns.
	 */
	private FirstPage splash() throws InterruptedException {
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		AppHost.idle(2100);
		AppHost.settle();
		return page;
	}

	@Test
	public void firstRunCopiesTheDatabaseAndAsksForTheTerms() throws Exception {
		AppHost.install(true);
		FirstPage page = splash();

		assertTrue(new File(AppHost.DB_FILE).exists());
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MOBILIX PC:", shadowOf(terms).getTitle().toString());
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		assertEquals(Home.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void rejectingTheTermsClosesTheApp() throws Exception {
		AppHost.install(true);
		FirstPage page = splash();

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle(100);
		assertTrue(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void returningUserGoesStraightToHome() throws Exception {
		AppHost.installDatabase();
		// This UnlockInfo row is all that separates a returning user from the first-run tests
		// above, which see the terms dialog.
		AppHost.sql("INSERT INTO UnlockInfo (UserName) VALUES (?)", "Agent One");

		FirstPage page = splash();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Home.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
