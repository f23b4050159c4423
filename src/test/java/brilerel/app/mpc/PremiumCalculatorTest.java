/*
 * Tests premium calculation for plans opened through PlanDetails. Expected figures are rebuilt
 * from the installed tables through db, so the checks follow the data rather than copied numbers.
 * Other tests check the messages for bad input, age from a picked date of birth, the registration
 * gate, the money-back maturity breakdown and the commission report started from the result.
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
import android.view.View;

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
public class PremiumCalculatorTest {
	/**
	 * The helper returned by installDatabase; it reads rates and rebates for the expected values.
	 */
	private Databasehelper db;

	@Before
	public void install() throws Exception {
		db = AppHost.installDatabase();
	}

	/** PlanDetails for the plan, as a category row opens it. */
	private Activity planDetails(String planNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetails.class);
		intent.putExtra("PlanNo", planNo);
		return Robolectric.buildActivity(PlanDetails.class, intent).setup().get();
	}

	private static Activity calculate(Activity details) {
		AppHost.tap(details, R.id.btnCalculate);
		return AppHost.next(details);
	}

	/**
	 * Parses the single value a query returns; a non-numeric result makes the test fail.
	 */
	private double single(String sql) {
		return Double.parseDouble(db.getSingleStr(sql));
	}

	@Test
	public void plan814FromTheCategoriesShowsEachModesPremiumWithGst() {
		// Reaches plan 814 the way a user does: home, then the endowment category, then the plan
		// row.
		Activity home = Robolectric.buildActivity(CategoryHome.class).setup().get();
		AppHost.tap(home, R.id.btnEndowment);
		Activity endowment = AppHost.next(home);
		endowment.findViewById(R.id.LayoutPlan814).performClick();
		Activity details = AppHost.next(endowment);
		AppHost.enter(details, R.id.txtAge, "30");
		AppHost.enter(details, R.id.txtTerm, "20");
		AppHost.enter(details, R.id.txtSumAssured, "100000");
		// Entering the term fills the PPT, and entering the sum assured fills the ADDB sum
		// assured.
		assertEquals("20", AppHost.text(details, R.id.txtPPT));
		assertEquals("100000", AppHost.text(details, R.id.txtADDBSumAssured));
		Activity result = calculate(details);

		assertEquals("814/20/20", AppHost.text(result, R.id.plan));
		double rate = single("SELECT Rate FROM PremiumRates WHERE Plans_Primekey=814 AND Term=20 AND PPT=20 AND Age=30");
		String[] modes = { "Y", "H", "Q", "M", "SSS" };
		// SSS is split into 12 instalments, like monthly.
		int[] perYear = { 1, 2, 4, 12, 12 };
		int[] shown = { R.id.YearlyFYr1, R.id.HalfYearlyFYr1, R.id.QuaterlyFYr1, R.id.MonthlyFYr1, R.id.ECSSSSFYr1 };
		int[] later = { R.id.YearlySub1, R.id.HalfYearlySub1, R.id.QuaterlySub1, R.id.MonthlySub1, R.id.ECSSSSSub1 };
		for (int i = 0; i < modes.length; i++) {
			double rebate = single("SELECT ModeRebate FROM ModeRebate WHERE Plans_Primekey=814 AND Mode='" + modes[i] + "'");
			// The ADDB rider (rate 1 a 1000) comes with the yearly premium before the split.
			long premium = Math.round((rate * (1 + rebate / 100) * 100000 / 1000 + 100) / perYear[i]);
			assertEquals(modes[i], "" + (premium + Math.round(premium * 4.5 / 100)), AppHost.text(result, shown[i]));
			assertEquals(modes[i], "" + (premium + Math.round(premium * 2.25 / 100)), AppHost.text(result, later[i]));
		}
		// Plan 814 hides the single-premium row.
		assertEquals(View.GONE, result.findViewById(R.id.RowSingle1).getVisibility());
	}

	@Test
	public void gatedPlanAsksForRegistration() {
		Activity moneyBack = Robolectric.buildActivity(CategoryMoneyBack.class).setup().get();
		// A gated row shows the registration dialog and starts nothing.
		moneyBack.findViewById(R.id.LayoutPlan821).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Register your application to Access."));
		assertNull(shadowOf(moneyBack).getNextStartedActivity());
	}

	@Test
	public void moneyBackMaturityRowsAddUpToTheTotal() {
		Activity details = planDetails("821");
		// Plan 821 fills its own term; the bonus rate appears once age and sum assured are in.
		assertEquals("25", AppHost.text(details, R.id.txtTerm));
		AppHost.enter(details, R.id.txtAge, "30");
		AppHost.enter(details, R.id.txtSumAssured, "200000");
		assertEquals("45", AppHost.text(details, R.id.txtBous));
		Activity result = calculate(details);

		int[] rows = { R.id.SumAssurd, R.id.MoneyBack, R.id.TotalBonus, R.id.FAB, R.id.GA, R.id.PremiumatMaturity, R.id.loyalty };
		long sum = 0;
		for (int id : rows) {
			// Only rows whose parent row is visible count toward the sum.
			if (((View) result.findViewById(id).getParent()).getVisibility() == View.VISIBLE) {
				sum += Long.parseLong(AppHost.text(result, id));
			}
		}
		// 120000 is paid before maturity and 80000 remains for maturity, out of 200000. The bonus
		// is 45 per thousand × 200 × 25 years = 225000.
		assertEquals("120000", AppHost.text(result, R.id.MoneyBack));
		assertEquals("80000", AppHost.text(result, R.id.SumAssurd));
		assertEquals("" + 45 * 200 * 25, AppHost.text(result, R.id.TotalBonus));
		assertEquals(AppHost.text(result, R.id.TotalMaturity), "" + sum);
	}

	@Test
	public void outOfRangeInputIsRefusedWithTheCodesMessage() {
		Activity details = planDetails("814");
		AppHost.enter(details, R.id.txtAge, "30");
		// A term of 40 exceeds the maximum of 35.
		AppHost.enter(details, R.id.txtTerm, "40");
		AppHost.enter(details, R.id.txtSumAssured, "100000");
		AppHost.tap(details, R.id.btnCalculate);
		assertEquals("Maximum Term should be 35", ShadowToast.getTextOfLatestToast());

		AppHost.enter(details, R.id.txtTerm, "20");
		// 102000 is not a multiple of 5000.
		AppHost.enter(details, R.id.txtSumAssured, "102000");
		AppHost.tap(details, R.id.btnCalculate);
		assertEquals("Sum Assured should be multiple of 5000", ShadowToast.getTextOfLatestToast());

		// Age 55 with term 25 matures past the plan's age limit: no rate.
		AppHost.enter(details, R.id.txtAge, "55");
		AppHost.enter(details, R.id.txtTerm, "25");
		AppHost.enter(details, R.id.txtSumAssured, "100000");
		AppHost.tap(details, R.id.btnCalculate);
		assertEquals("Please check the Term for the Age you entered.", ShadowToast.getTextOfLatestToast());
		// None of the three refusals starts the result screen.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void sumAssuredEnteredBeforeTheAgeStillCalculates() {
		Activity details = planDetails("814");
		AppHost.enter(details, R.id.txtTerm, "20");
		AppHost.enter(details, R.id.txtSumAssured, "100000");
		// The ADDB field is filled from the sum assured even before an age is entered.
		assertEquals("100000", AppHost.text(details, R.id.txtADDBSumAssured));
		AppHost.enter(details, R.id.txtAge, "30");
		Activity result = calculate(details);

		assertEquals("814/20/20", AppHost.text(result, R.id.plan));
	}

	/** Picks a date of birth in the plan's picker, as a user does. */
	private static String ageFromPicker(Activity details, Calendar dob) {
		details.findViewById(R.id.btnDOB).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		return AppHost.text(details, R.id.txtAge);
	}

	@Test
	public void dateOfBirthGivesThePlansAgeRule() {
		// 30 years 7 months back: 814 rounds to the nearest birthday, giving 31, while 834 takes
		// the last birthday, giving 5, and fills in term 20 and PPT 15.
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.YEAR, -30);
		dob.add(Calendar.MONTH, -7);
		// 814 takes the age nearest birthday, 834 the age last birthday.
		assertEquals("31", ageFromPicker(planDetails("814"), dob));

		dob = Calendar.getInstance();
		dob.add(Calendar.YEAR, -5);
		dob.add(Calendar.MONTH, -7);
		Activity details = planDetails("834");
		assertEquals("5", ageFromPicker(details, dob));
		assertEquals("20", AppHost.text(details, R.id.txtTerm));
		assertEquals("15", AppHost.text(details, R.id.txtPPT));
	}

	@Test
	public void commissionOpensWithFiguresFromThePremium() {
		Activity details = planDetails("814");
		AppHost.enter(details, R.id.txtAge, "30");
		AppHost.enter(details, R.id.txtTerm, "20");
		AppHost.enter(details, R.id.txtSumAssured, "100000");
		Activity result = calculate(details);
		// YearlyFYr, not YearlyFYr1, is the figure the commission report uses as its premium.
		long yearly = Long.parseLong(AppHost.text(result, R.id.YearlyFYr));

		AppHost.tap(result, R.id.btnCommission);
		Activity commission = AppHost.next(result);
		assertEquals("814 / 20 / 20", AppHost.text(commission, R.id.comPlan));
		assertEquals("" + yearly, AppHost.text(commission, R.id.comPremium));
		// Example with 5000: first year 1250, bonus 500, second rate 375, renewal 250. The total
		// counts 1 + 2 + 17 = 20 years, giving 1250 + 500 + 750 + 4250 = 6750.
		long first = Math.round(yearly * 0.25);
		long bonus = Math.round(yearly * 0.25 * 0.4);
		long second = Math.round(yearly * 0.075);
		long renewal = Math.round(yearly * 0.05);
		assertEquals("" + first, AppHost.text(commission, R.id.comm1styrcomm));
		assertEquals("" + (first + bonus + 2 * second + 17 * renewal), AppHost.text(commission, R.id.comTotalcomm));
	}
}
