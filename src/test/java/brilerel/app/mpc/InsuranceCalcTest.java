/*
 * Exercises the insurance calculator hub and its tools by typing into fields, tapping buttons and
 * reading the toast, dialog or label each tool produces. Date pickers are driven as a user would,
 * and the looper is idled so their callbacks land. Only the tools that look up plans install the
 * database.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsuranceCalcTest {

	/**
	 * setup() runs the activity through create, start and resume, so its views are ready to use.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The message of the dialog the last tap brought up. */
	private static String shown() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String opens(int tile) {
		Activity hub = open(InsuranceCalcHome.class);
		AppHost.tap(hub, tile);
		return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachTileOpensItsScreen() {
		assertEquals(InsuCalcBMICalc.class.getName(), opens(R.id.LayoutBMICalculator));
		assertEquals(InsuCalcMaturityInstallment.class.getName(), opens(R.id.LayoutMaturitySettlement));
		assertEquals(InsuranceCalcPlanGist.class.getName(), opens(R.id.LayoutPlanInfo));
		assertEquals(InsuCalcLateFee.class.getName(), opens(R.id.LayoutBackdatingCalculator));
		// The backdating and late-fee tiles open the same screen.
		assertEquals(InsuCalcLateFee.class.getName(), opens(R.id.LayoutLateFeeCalculator));
		assertEquals(InsuCalcPlanInformation.class.getName(), opens(R.id.LayoutRevivalQuotation));
		assertEquals(InsuCalcMedicalTest.class.getName(), opens(R.id.LayoutMedicalReport));
	}

	@Test
	public void bmiGivesValueAndCategoryAndAsksForEmptyFields() {
		InsuCalcBMICalc bmi = open(InsuCalcBMICalc.class);
		type(bmi, R.id.txtWeight, "70");
		// A weight without a height is refused with a toast.
		AppHost.tap(bmi, R.id.btnCalcBMI);
		assertEquals("Enter Height", ShadowToast.getTextOfLatestToast());

		type(bmi, R.id.txtHeight, "1.75");
		AppHost.tap(bmi, R.id.btnCalcBMI);
		// 70 / 1.75² = 22.857, shown as 22.86.
		assertTrue(((TextView) bmi.findViewById(R.id.lblBMIResult)).getText().toString()
				.startsWith("BMI Value: 22.86\nCategory : Normal weight\n"));

		// A lone "." counts as no weight.
		type(bmi, R.id.txtWeight, ".");
		AppHost.tap(bmi, R.id.btnCalcBMI);
		assertEquals("Enter Weight", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void maturityInstalmentsYearlyAndHalfYearly() {
		InsuCalcMaturityInstallment mi = open(InsuCalcMaturityInstallment.class);
		type(mi, R.id.txtmaturity, "100000");
		type(mi, R.id.txtInstallment, "5");
		AppHost.tap(mi, R.id.btnShowInsAmount);
		assertEquals("Approx. Maturity Return for 5 year. Rs. 22396", shown());

		((Spinner) mi.findViewById(R.id.cmbInsMode)).setSelection(1);
		AppHost.tap(mi, R.id.btnShowInsAmount);
		assertEquals("Approx. Maturity Return for 5 year. Rs. 22722", shown());
	}

	/** Taps a date button and sets the date in the picker it opens, as a user does. */
	private static void pick(Activity a, int button, int year, int month, int day) {
		// Idling lets the picker's callback write the date onto the button before the caller reads
		// it.
		AppHost.tap(a, button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
	}

	@Test
	public void lateFeeForAQuarterlyPremiumAndAPayDateOutsideTheWindow() {
		InsuCalcLateFee fee = open(InsuCalcLateFee.class);
		type(fee, R.id.txtPremium, "1200");
		((Spinner) fee.findViewById(R.id.cmbPayMode)).setSelection(2);
		// Months are zero-based: 0 is January and 6 is July.
		pick(fee, R.id.btnDueDate, 2024, 0, 3);
		pick(fee, R.id.btnLateDate, 2024, 6, 20);
		// The trailing space is part of the button text as the screen writes it.
		assertEquals("03-01-2024 ", ((TextView) fee.findViewById(R.id.btnDueDate)).getText().toString());
		AppHost.tap(fee, R.id.btnCalcLateFee);
		// 6 months + 1 (paid 17 days after the due day); 1 + 2 full quarters; fee 10 a month.
		assertEquals("No of Month: 7\nNo of Installment: 3\nLate fee(9.5%): 70\nTotal Amount 3670", shown());

		// A pay date in August is more than six months after the due date, so it is refused.
		pick(fee, R.id.btnLateDate, 2024, 7, 20);
		AppHost.tap(fee, R.id.btnCalcLateFee);
		assertEquals("Six month difference is allowed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void medicalRequirementFromTheBandAndUnknownPlanRefused() throws Exception {
		// These lookups read plan tables, so the database is installed here rather than in a
		// shared setup.
		AppHost.installDatabase();
		InsuCalcMedicalTest med = open(InsuCalcMedicalTest.class);
		type(med, R.id.txtPlanName, "814");
		type(med, R.id.txtAge, "40");
		type(med, R.id.txtSA, "2200000");
		AppHost.tap(med, R.id.btnMedShow);
		assertEquals("MGR, FMR", shown());

		// 822 counts the SA at 125 %: 2750000 falls in the next band.
		type(med, R.id.txtPlanName, "822");
		AppHost.tap(med, R.id.btnMedShow);
		assertEquals("MGR, FMR, ECG, SBT-13, RUA", shown());

		// Plan 999 is not found, so a toast replaces the dialog.
		type(med, R.id.txtPlanName, "999");
		AppHost.tap(med, R.id.btnMedShow);
		assertEquals("Enter Correct Plan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void planInformationShowsTheLimitsAndShares() throws Exception {
		AppHost.installDatabase();
		InsuCalcPlanInformation info = open(InsuCalcPlanInformation.class);
		type(info, R.id.txtPlanNo, "827");
		AppHost.tap(info, R.id.btnNext);
		String text = ((TextView) info.findViewById(R.id.lblPlanInfoResult)).getText().toString();
		assertEquals("Plan No:827\nPlan Name: Endowment with Profits\nMinimum Age: 8\nMaximum Age: 55"
				+ "\nMinimum Term: 10\nMaximum Term: 20\nMinimum Sum Assured: 75000\nMaximum Sum Assured: 200000"
				+ "\nPolicy Loan: Yes\nHousing Loan: No", text);

		// Share sends the same text with a heading line in front.
		AppHost.tap(info, R.id.btnPlanInfoShare);
		Intent sent = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("LIC Plan Information:\n" + text, sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
