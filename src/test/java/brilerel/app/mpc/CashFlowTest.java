/*
 * Drives a plan from PlanDetails through Calculate to its premium result, then through Show Cash
 * Flow to the year-by-year list, and checks the rows against figures on the result screen. The
 * helpers chain in that order: result fills the form and returns the activity Calculate started,
 * cashFlow taps on that result and returns the activity it started, and rows and row read the list
 * adapter. Each test starts from a freshly installed database, so no rows are left over from
 * earlier tests.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashFlowTest {

	/**
	 * Runs before every test so each one sees the database exactly as AppHost.installDatabase lays
	 * it down.
	 */
	@Before
	public void install() throws Exception {
		AppHost.installDatabase();
	}

	/** The premium result for the plan, as PlanDetails' Calculate opens it. */
	private static Activity result(String planNo, String age, String term, String sa, int benefitOption) {
		// A null PPT skips that field, leaving whatever the screen filled in for it.
		return result(planNo, age, term, null, sa, benefitOption);
	}

	/**
	 * The benefit option is set before any text is entered, and Calculate is tapped last. A null
	 * term or PPT is not typed, so the screen's own value stays; plan 834 relies on this for its
	 * term. The returned activity is the one Calculate started.
	 */
	private static Activity result(String planNo, String age, String term, String ppt, String sa, int benefitOption) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetails.class);
		intent.putExtra("PlanNo", planNo);
		Activity details = Robolectric.buildActivity(PlanDetails.class, intent).setup().get();
		((Spinner) details.findViewById(R.id.cmbBenefitOption)).setSelection(benefitOption);
		AppHost.enter(details, R.id.txtAge, age);
		if (term != null) {
			AppHost.enter(details, R.id.txtTerm, term);
		}
		if (ppt != null) {
			AppHost.enter(details, R.id.txtPPT, ppt);
		}
		AppHost.enter(details, R.id.txtSumAssured, sa);
		AppHost.tap(details, R.id.btnCalculate);
		return AppHost.next(details);
	}

	/**
	 * Must be given the premium result activity, because btnShowCashFlow lives on that screen.
	 */
	private static Activity cashFlow(Activity result) {
		AppHost.tap(result, R.id.btnShowCashFlow);
		return AppHost.next(result);
	}

	private static ListAdapter rows(Activity cashFlow) {
		return ((ListView) cashFlow.findViewById(R.id.listMPlan)).getAdapter();
	}

	/**
	 * The cast holds only while the adapter's items are CashFlowListViewItems; position 0 is the
	 * first policy year.
	 */
	private static CashFlowListViewItems row(Activity cashFlow, int position) {
		return (CashFlowListViewItems) rows(cashFlow).getItem(position);
	}

	@Test
	public void plan814ListsEveryPolicyYearFromPremiumToMaturity() {
		Activity result = result("814", "30", "20", "100000", 0);
		Activity flow = cashFlow(result);

		// One row per policy year, so a term of 20 gives positions 0 to 19.
		assertEquals(20, rows(flow).getCount());
		assertEquals("30", row(flow, 0).Age);
		// The first row carries the first-year premium and later rows the subsequent-year figure,
		// each as the result screen prints it.
		assertEquals(AppHost.text(result, R.id.YearlyFYr1), row(flow, 0).AnnPremium);
		assertEquals(AppHost.text(result, R.id.YearlySub1), row(flow, 1).AnnPremium);
		// Maturity is sum assured plus total bonus plus FAB, and it appears only in the last row
		// (position 19); the year before shows nothing returned.
		long maturity = Long.parseLong(AppHost.text(result, R.id.SumAssurd)) + Long.parseLong(AppHost.text(result, R.id.TotalBonus))
				+ Long.parseLong(AppHost.text(result, R.id.FAB));
		assertEquals("" + maturity, row(flow, 19).ReturnsFromLIC);
		assertEquals("0", row(flow, 18).ReturnsFromLIC);
		// No surrender value before three years' premiums; one after, growing.
		assertEquals("0", row(flow, 1).SurrenderValue);
		// Position 2 is the third policy year, the first with a surrender value.
		assertTrue(Long.parseLong(row(flow, 2).SurrenderValue) > 0);
		assertTrue(Long.parseLong(row(flow, 10).SurrenderValue) > Long.parseLong(row(flow, 2).SurrenderValue));
		// By position 10 a loan is offered against the policy.
		assertTrue(Long.parseLong(row(flow, 10).TotalLoan) > 0);
	}

	@Test
	public void moneyBackPlanPaysItsSurvivalBenefitsAndTheChosenOption() {
		// 834 with "10% SA for 5 years(MB),50% SA" at age 5: 10% at ages 20 to 24, 50% plus bonus
		// at maturity (age 25).
		Activity result = result("834", "5", null, "100000", 2);
		Activity flow = cashFlow(result);

		// At age 5 the screen fills in the term itself, and its 20 years give 20 rows.
		assertEquals(20, rows(flow).getCount());
		assertEquals("0", row(flow, 13).ReturnsFromLIC);
		// Position 13 is the last year without a payment; position 14 pays 10% of 100000, which is
		// 10000.
		assertEquals("10000", row(flow, 14).ReturnsFromLIC);
		// Maturity here is the 50% share of 100000, which is 50000, plus total bonus and FAB.
		long maturity = 50000 + Long.parseLong(AppHost.text(result, R.id.TotalBonus)) + Long.parseLong(AppHost.text(result, R.id.FAB));
		assertEquals("" + maturity, row(flow, 19).ReturnsFromLIC);
	}

	@Test
	public void guaranteedAdditionsHoldInTheLastFourYears() {
		// 847 accrues its additions up to year term-4; the risk cover never falls back after that.
		Activity flow = cashFlow(result("847", "30", "16", "200000", 0));

		// Each year's NormalRC is compared with the year before; the assertion message reports the
		// 1-based year.
		for (int position = 1; position < 16; position++) {
			assertTrue("year " + (position + 1), Long.parseLong(row(flow, position).NormalRC) >= Long.parseLong(row(flow, position - 1).NormalRC));
		}
	}

	@Test
	public void annuityPlanReturnsNothingAtVesting() {
		// 818 is of PlanMaster type A: its fund buys the pension, so no year pays a return.
		Activity flow = cashFlow(result("818", "30", "20", "20", "200000", 0));

		assertEquals(20, rows(flow).getCount());
		// With nothing returned, NetInHand is 0 less the net premium, so it is the net premium's
		// text with a minus sign.
		assertEquals("0", row(flow, 19).ReturnsFromLIC);
		assertEquals("-" + row(flow, 19).NetPremium, row(flow, 19).NetInHand);
	}

	@Test
	public void showReportHandsOnTheCheckedYearsOrAsksForOne() {
		Activity flow = cashFlow(result("814", "30", "20", "100000", 0));
		ListView list = (ListView) flow.findViewById(R.id.listMPlan);

		// With no year checked, the tap gives a toast and starts nothing.
		AppHost.tap(flow, R.id.btnShowReport);
		assertEquals("Select Year to Show Report.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(flow).getNextStartedActivity());

		// getView builds the row views for positions 2 and 5, and clicking their checkboxes marks
		// those years; the adapter must record checks made through the views it hands out.
		for (int position : new int[] { 2, 5 }) {
			View line = rows(flow).getView(position, null, list);
			line.findViewById(R.id.chkbox).performClick();
		}
		AppHost.tap(flow, R.id.btnShowReport);
		// The second tap sends the report as ACTION_SEND text. Ages 32 and 35 are 30 plus the
		// position, and age 33 (position 3, unchecked) must be absent.
		Intent sent = shadowOf(flow).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		String report = sent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(report.startsWith("MPC\n"));
		assertTrue(report.contains("Year: " + row(flow, 2).Year + "  Age: 32"));
		assertTrue(report.contains("Year: " + row(flow, 5).Year + "  Age: 35"));
		assertTrue(report.contains("Surrender Value: " + row(flow, 5).SurrenderValue));
		assertFalse(report.contains("Age: 33"));
	}
}
