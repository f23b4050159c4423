/*
 * Tests plan 904, whose insured members are rows of the forplan904 table. The members form started
 * from PlanDetails904 saves rows there, and PremiumResult904 and its commission report read them.
 * Some tests go through the form; others insert rows with AppHost.sql and build the result screen
 * directly. Expected premiums are worked out by hand from the rates given in the comments and
 * compared with the screen text.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Health904Test {

	@Before
	public void setUp() throws Exception {
		AppHost.installDatabase();
	}

	/** Rounded premium plus GST at 18 %, itself rounded, as prcCalcPremium adds it. */
	private static double withGst(double premium) {
		double p = Math.round(premium);
		return p + Math.round(18 * p / 100);
	}

	/**
	 * Counts saved members by parsing the string that getSingleStr returns for count(*).
	 */
	private static long members() {
		return Long.parseLong(new Databasehelper(RuntimeEnvironment.getApplication()).getSingleStr("Select count(*) From forplan904"));
	}

	/**
	 * Each call is one save attempt, because it ends by tapping Save. The relation is matched
	 * against the spinner labels exactly; if nothing matches, the selection is left as it was.
	 * Gender is a spinner position. A null age leaves txt904Age as it stands, so an age derived
	 * from a picked date survives.
	 */
	private static void fill(Activity form, String name, String relation, int gender, String age, String idb, String dab, String tr) {
		Spinner type = (Spinner) form.findViewById(R.id.cmbmemberTpye);
		for (int i = 0; i < type.getCount(); i++) {
			if (type.getItemAtPosition(i).equals(relation)) {
				type.setSelection(i);
			}
		}
		((Spinner) form.findViewById(R.id.cmbGender)).setSelection(gender);
		((TextView) form.findViewById(R.id.txtName)).setText(name);
		if (age != null) {
			((TextView) form.findViewById(R.id.txt904Age)).setText(age);
		}
		((TextView) form.findViewById(R.id.txtIDB)).setText(idb);
		((TextView) form.findViewById(R.id.txtDABSumAssured)).setText(dab);
		((TextView) form.findViewById(R.id.txtTermRider)).setText(tr);
		AppHost.tap(form, R.id.btnSaveMember);
	}

	private static Activity planDetails() {
		return Robolectric.buildActivity(PlanDetails904.class,
				new Intent(RuntimeEnvironment.getApplication(), PlanDetails904.class).putExtra("PlanNo", "904")).setup().get();
	}

	@Test
	public void healthRowsAskForRegistration() {
		// Both health rows show the registration dialog; after each tap the latest dialog is
		// checked, and no activity may have started.
		Activity menu = Robolectric.buildActivity(CategoryHealth.class).setup().get();
		for (int row : new int[] { R.id.LayoutPlan904, R.id.LayoutPlan905 }) {
			AppHost.tap(menu, row);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Information", shadowOf(dialog).getTitle().toString());
			assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Register your application"));
		}
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void twoMembersGetTheirPremiumsAndTheTotal() {
		// The plan screen stays alive while the form saves rows, and Calculate on the plan screen
		// then reads those same rows.
		Activity plan = planDetails();
		AppHost.tap(plan, R.id.btnAddMember);
		Activity form = AppHost.next(plan);
		fill(form, "Ravi", "Self", 0, "30", "2000", "100000", "100000");
		fill(form, "Anu", "Child", 1, "5", "1000", "0", "0");
		assertEquals(2, members());

		AppHost.tap(plan, R.id.btnCalculate904);
		Activity result = AppHost.next(plan);

		// Self, Male, 30: rate 1800 + 50 x 12; IDB 2000 doubles it less 500. Rider 1.2 per 1000 of
		// 100000 (halved half-yearly); DAB round(100000 x 0.5 / 1000), halved half-yearly.
		double self = 2400 * 0.98 * 2 - 500;
		// Yearly: 4204 + round(756.72) = 4961, plus rider 120 and DAB 50, gives 5131.
		double selfY = withGst(self) + 120 + 50;
		// Half-yearly: 2102 + 2102 × 0.0119 = 2127.01, which rounds to 2127; plus 383 GST gives
		// 2510, plus 60 and 25 gives 2595.
		double selfH = withGst(self / 2 + self / 2 * 0.0119) + 60 + 25;
		// Child, 5, priced as Male whatever was stored: 900 + 10 x 5; IDB 1000; no DAB under 18.
		double child = 950 * 0.98;
		double childY = withGst(child);
		double childH = withGst(child / 2 + child / 2 * 0.0119);
		// The figures are doubles, so they print with ".0". There is one block per member in saved
		// order, then the totals.
		assertEquals("Premium for Ravi(IDB- 2000)\nAge : 30\nYearly : " + selfY + "\nHalf Yearly : " + selfH + "\n\n"
				+ "Premium for Anu(IDB- 1000)\nAge : 5\nYearly : " + childY + "\nHalf Yearly : " + childH + "\n\n"
				+ "Total Premium:\nYearly : " + (selfY + childY) + "\nHalf Yearly : " + (selfH + childH),
				AppHost.text(result, R.id.YearlyFYr904));
		// The age field shows the Self member's age.
		assertEquals("30", AppHost.text(result, R.id.age904));
	}

	@Test
	public void membersAgainstTheRulesAreNotSaved() {
		// A saved Self row with IDB 2000 gives the form a limit to check other members against.
		AppHost.sql("INSERT INTO forplan904 (InsuredName, Relation, Gender, Age, IDB, SA, DABSA, TermRiderSA) VALUES ('Ravi', 'Self', 'Male', 30, 2000, 200000, 0, 0)");
		Activity form = Robolectric.buildActivity(PlanDetails904Members.class).setup().get();

		// A child aged 20 is refused, and the count stays 1.
		fill(form, "Anu", "Child", 1, "20", "1000", "0", "0");
		assertEquals("Enter correct Age", ShadowToast.getTextOfLatestToast());
		assertEquals(1, members());

		// A spouse IDB of 3000 is above the Self IDB of 2000, so it is refused.
		fill(form, "Mira", "Spouse", 1, "28", "3000", "0", "0");
		assertEquals("HCB Amount cannot be greater than HCB amount of PI(Self).", ShadowToast.getTextOfLatestToast());
		assertEquals(1, members());

		// A date of birth under three months back (or ahead, in January), picked this year.
		Calendar dob = Calendar.getInstance();
		// Moves the date one month back, or one month ahead in January, so the year stays the
		// current one.
		dob.add(Calendar.MONTH, dob.get(Calendar.MONTH) > 0 ? -1 : 1);
		form.findViewById(R.id.txt904DOB).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the picker's callback run so the form takes in the date before Save.
		AppHost.idle(100);
		fill(form, "Anu", "Child", 1, null, "1000", "0", "0");
		assertEquals("Enter correct DOB/Age", ShadowToast.getTextOfLatestToast());
		assertEquals(1, members());
	}

	@Test
	public void commissionOpensTheReportWithTheFiguresForTheTerm() {
		// A single Self row, age 50, IDB 1000, with no DAB or term rider.
		AppHost.sql("INSERT INTO forplan904 (InsuredName, Relation, Gender, Age, IDB, SA, DABSA, TermRiderSA) VALUES ('Ravi', 'Self', 'Male', 50, 1000, 100000, 0, 0)");
		Activity result = Robolectric.buildActivity(PremiumResult904.class).setup().get();
		AppHost.tap(result, R.id.btnCommission904);
		Activity report = AppHost.next(result);

		// Self, Male, 50: rate 1800 + 50 x 32. Term min(35, 60 - 50) = 10 takes the 1-15 rates:
		// 15 % first year with 0.25 of it as bonus, 5 % in years 2-4, 4 % from year 5.
		long premium = Math.round(100 * withGst(3400 * 0.98) / 118);
		long first = Math.round(premium * 0.15), bonus = Math.round(premium * 0.15 * 0.25);
		long second = Math.round(premium * 0.05), renewal = Math.round(premium * 0.04);
		assertEquals("904 / 10 / 10", AppHost.text(report, R.id.comPlan));
		assertEquals("" + premium, AppHost.text(report, R.id.comPremium));
		assertEquals("" + first, AppHost.text(report, R.id.comm1styrcomm));
		assertEquals("" + bonus, AppHost.text(report, R.id.comBonus));
		assertEquals("" + second, AppHost.text(report, R.id.com23yrcomm));
		assertEquals("" + renewal, AppHost.text(report, R.id.comrenewalcomm));
		// From 3332: first year 500, bonus 125, second rate 167, renewal 133. The total counts 1
		// first year, 2 second-rate years and 7 renewal years, 10 in all, which gives 1890.
		assertEquals("" + (first + bonus + 2 * second + 7 * renewal), AppHost.text(report, R.id.comTotalcomm));

		// Self at 59: term and PPT 1, so only the first year's commission and its bonus.
		AppHost.sql("UPDATE forplan904 SET Age = 59");
		result = Robolectric.buildActivity(PremiumResult904.class).setup().get();
		AppHost.tap(result, R.id.btnCommission904);
		report = AppHost.next(result);
		premium = Math.round(100 * withGst(3850 * 0.98) / 118);
		first = Math.round(premium * 0.15);
		bonus = Math.round(premium * 0.15 * 0.25);
		assertEquals("904 / 1 / 1", AppHost.text(report, R.id.comPlan));
		assertEquals("" + (first + bonus), AppHost.text(report, R.id.comTotalcomm));
	}
}
