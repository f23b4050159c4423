/*
 * Exercises three screens. Utility shows About and Contact dialogs and opens GetVersion and
 * Settings. Settings loads its toggles, signature and tax slab from the Settings table and saves
 * them back. GetVersion asks the update server for the current version and migrates an older
 * database. setUp installs a fresh database before every test, so the SQL in each test edits that
 * copy. Tests that start an UpdateServer keep it in updates so that stopServer can free the port.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.UpdateServer;

/** Utility's hub, the Settings screen and the on-demand update check. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	private UpdateServer updates;

	@Before
	public void setUp() throws Exception {
		AppHost.installDatabase();
	}

	@After
	public void stopServer() {
		if (updates != null) {
			updates.stop();
		}
	}

	private static String latestTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void hubShowsAboutAndContactAndOpensGetVersionAndSettings() {
		Activity utility = Robolectric.buildActivity(Utility.class).setup().get();
		AppHost.tap(utility, R.id.btnBankDetails);
		assertEquals("About Us:", latestTitle());
		AppHost.tap(utility, R.id.btnContactDetails);
		assertEquals("Contact Us:", latestTitle());
		AppHost.tap(utility, R.id.btnGetVersion);
		assertEquals(GetVersion.class.getName(), shadowOf(utility).getNextStartedActivity().getComponent().getClassName());
		AppHost.tap(utility, R.id.btnSettings);
		assertEquals(Settings.class.getName(), shadowOf(utility).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedSettingsAreReadBackOnReopening() {
		// Both toggles start off, so tapping each one turns it on; the first assertion confirms
		// that the screen read the stored '0'.
		AppHost.sql("UPDATE Settings SET ShowCommission = '0', ShowMedical = '0'");
		Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertFalse(((ToggleButton) settings.findViewById(R.id.optCommission)).isChecked());
		AppHost.tap(settings, R.id.optCommission);
		AppHost.tap(settings, R.id.optMedical);
		((EditText) settings.findViewById(R.id.txtSignature)).setText("Agent One, 9000000000");
		((Spinner) settings.findViewById(R.id.cmbTaxSlab)).setSelection(2);
		AppHost.tap(settings, R.id.btnsettingSave);
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved.", shadowOf(saved).getMessage().toString());
		// Dismissing the "Saved." dialog with its negative button is what closes Settings.
		saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle(100);
		assertTrue(settings.isFinishing());

		// A second, separate activity shows the saved values, so they came from the database and
		// not from the first screen's views.
		Activity again = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(((ToggleButton) again.findViewById(R.id.optCommission)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.optMedical)).isChecked());
		assertEquals("Agent One, 9000000000", ((EditText) again.findViewById(R.id.txtSignature)).getText().toString());
		assertEquals("30.9", ((Spinner) again.findViewById(R.id.cmbTaxSlab)).getSelectedItem());
	}

	@Test
	public void getVersionWithNoNewerVersionSaysLatest() throws Exception {
		// Offering the installed version, 2.5, leads to the "latest version" message and no offer.
		updates = new UpdateServer("2.5", new byte[0]);
		updates.start();
		Activity check = Robolectric.buildActivity(GetVersion.class).setup().get();
		AppHost.settle();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your version is Latest version, No new update found.", shadowOf(latest).getMessage().toString());
		latest.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle(100);
		assertTrue(check.isFinishing());
	}

	@Test
	public void getVersionMigratesFromVersion21ToVersion210() throws Exception {
		updates = new UpdateServer("2.5", new byte[0]);
		updates.start();
		// Starting from MinorVersion 1 under version name 2.10, the migration still ends at
		// MinorVersion 5, the same level the startup migration in UpdateTest reaches.
		AppHost.sql("UPDATE VersionInfo SET MinorVersion = 1");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("brilerel.app.mpc").versionName = "2.10";
		Robolectric.buildActivity(GetVersion.class).setup();
		AppHost.settle();
		assertEquals("5", new Databasehelper(RuntimeEnvironment.getApplication()).getSingleStr("SELECT MinorVersion FROM VersionInfo"));
	}

	@Test
	public void getVersionMigrationKeepsTheUsersSettings() throws Exception {
		updates = new UpdateServer("2.5", new byte[0]);
		updates.start();
		AppHost.sql("UPDATE VersionInfo SET MinorVersion = 2");
		AppHost.sql("UPDATE Settings SET ShowMedical = '0', Signature = 'Kiran Rao, AG2231'");
		AppHost.sql("INSERT INTO UnlockInfo (UserName, AgencyCode) VALUES (?, ?)", "Kiran Rao", "AG2231");
		Activity utility = Robolectric.buildActivity(Utility.class).setup().get();
		AppHost.tap(utility, R.id.btnGetVersion);
		// Opens GetVersion as the hub starts it, so the check and the migration run as in normal
		// use.
		AppHost.next(utility);
		AppHost.settle();

		Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertFalse(((ToggleButton) settings.findViewById(R.id.optMedical)).isChecked());
		assertEquals("Kiran Rao, AG2231", AppHost.text(settings, R.id.txtSignature));
		// After the migration the tax slab reads "20.6", while ShowMedical and the signature keep
		// the values set before it.
		assertEquals("20.6", ((Spinner) settings.findViewById(R.id.cmbTaxSlab)).getSelectedItem());
	}
}
