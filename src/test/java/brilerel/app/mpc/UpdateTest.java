/*
 * Checks the version check that FirstPage runs after its splash against a local HTTP server, the
 * download screen that an offer leads to, and the database migration done at startup. In the offer
 * dialog, the negative button goes on to Home and the neutral button opens the download activity.
 * That activity saves the served bytes as download/P001.apk on external storage and then asks the
 * system to install the file. The field updates holds the running server so that stopServer can
 * free the port after each test.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.UpdateServer;

/** The update check after the splash, the download it leads to, and the version migration. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Stays null when a test starts no UpdateServer; the check then gets no answer, and startup
	 * carries on to the terms or to Home.
	 */
	private UpdateServer updates;

	@After
	public void stopServer() {
		if (updates != null) {
			updates.stop();
		}
	}

	private void offer(String version, byte[] update) throws Exception {
		updates = new UpdateServer(version, update);
		updates.start();
	}

	private FirstPage splash() throws InterruptedException {
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		AppHost.idle(2100);
		AppHost.settle();
		return page;
	}

	private static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		AppHost.idle(100);
		return dialog;
	}

	@Test
	public void newerVersionOffersTheUpdateNoGoesHomeYesDownloadsAndInstalls() throws Exception {
		byte[] apk = "P001 update 2.6".getBytes("UTF-8");
		offer("2.6", apk);
		AppHost.install(true);

		FirstPage page = splash();
		// The installed version name is 2.5, since offering 2.5 brings no offer, so 2.6 counts as
		// newer and the dialog declined here is the update offer.
		AlertDialog offered = click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("New Update Found: 2.6", shadowOf(offered).getTitle().toString());
		assertEquals(Home.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());

		// External storage is mounted before the second splash because the download writes its
		// file there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		page = splash();
		click(DialogInterface.BUTTON_NEUTRAL);
		Activity download = AppHost.next(page);
		assertEquals(download.class, download.getClass());
		File saved = new File(Environment.getExternalStorageDirectory(), "download/P001.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(saved.getPath(), install.getData().getPath());
	}

	@Test
	public void theSplashGoesOnWhileTheUpdateServerIsSlowToAnswer() throws Exception {
		// The latch holds back the server's reply until the test has checked that nothing was
		// offered; the 5-second limit stops the handler from hanging if the test fails first.
		CountDownLatch seen = new CountDownLatch(1);
		// Binds the same address and port as UpdateServer, so updates stays null here and this
		// server is stopped in the finally block instead.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		slow.createContext("/data.ashx", ex -> {
			try {
				seen.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = "2.6\r\n".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		slow.start();
		try {
			AppHost.install(true);
			Robolectric.buildActivity(FirstPage.class).setup();
			AppHost.idle(2100);
			// The server holds its answer until now, so nothing can have been offered yet.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// Releasing the latch lets the reply through, and settle lets the app act on it, so
			// only now may the offer for 2.6 appear.
			seen.countDown();
			AppHost.settle();
			assertEquals("New Update Found: 2.6", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void aTwoDigitMinorVersionRanksAboveAOneDigitOne() throws Exception {
		offer("2.10", new byte[0]);
		AppHost.install(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("brilerel.app.mpc").versionName = "2.9";

		// Read as decimals, 2.10 would be 2.1 and rank below 2.9; the expected offer shows that
		// the minor parts are compared as whole numbers, 10 against 9.
		splash();
		assertEquals("New Update Found: 2.10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void sameVersionGoesOnToTheTerms() throws Exception {
		offer("2.5", new byte[0]);
		AppHost.install(true);

		FirstPage page = splash();
		assertEquals("MOBILIX PC:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void olderInstalledDatabaseIsReplacedKeepingTheUsersRows() throws Exception {
		// MinorVersion 4 makes the installed database older than the level 5 that startup brings
		// it to; emptying DivisionMaster lets the four rows that come back show that the tables
		// were replaced.
		AppHost.installDatabase();
		AppHost.sql("UPDATE VersionInfo SET MinorVersion = 4");
		AppHost.sql("DELETE FROM DivisionMaster");
		AppHost.sql("INSERT INTO UnlockInfo (UserName, AgencyCode, MobileNo, EmailId) VALUES (?, ?, ?, ?)",
				"Agent One", "AG01", "9000000000", "agent@sample.example");
		AppHost.sql("UPDATE Settings SET ShowCommission = '0', Signature = 'Agent One, AG01'");

		// The UnlockInfo row makes this a returning user, so startup opens Home once the migration
		// is done.
		FirstPage page = splash();
		assertEquals(Home.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		Databasehelper db = new Databasehelper(RuntimeEnvironment.getApplication());
		assertEquals("5", db.getSingleStr("SELECT MinorVersion FROM VersionInfo"));
		assertEquals("4", db.getSingleStr("SELECT COUNT(*) FROM DivisionMaster"));
		assertEquals("Agent One|AG01|9000000000|agent@sample.example", db.getSingleStr(
				"SELECT UserName || '|' || AgencyCode || '|' || MobileNo || '|' || EmailId FROM UnlockInfo"));
		// ShowCommission and Signature keep the values set above across the replacement.
		assertEquals("0|1|Agent One, AG01", db.getSingleStr(
				"SELECT ShowCommission || '|' || ShowMedical || '|' || Signature FROM Settings"));
	}
}
