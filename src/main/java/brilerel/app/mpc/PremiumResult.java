/*
 * Shows the premium for each pay mode and the maturity breakdown of one plan, and leads to
 * sharing, SMS, plan features, cash flow and commission. onCreate parses the extras into fields,
 * then runs prcSettings, prcHeader, prcPremium, prcMaturity and prcMedical in that order.
 * prcSettings loads the flags and signature that later steps and buttons read. prcPremium sets
 * YlyPremium or SinglePremium and starts the Premium text, which prcMaturity extends with the
 * annuity. Button actions run later, after their fade, and read the fields as onCreate left them.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Premium and maturity of one plan, from the extras PlanDetails.prcMaturity sends: "Term" and
 * "PPT" are ints, every other value is a String.
 */
public class PremiumResult extends Activity {

	/**
	 * Pay modes in the order of the premium tables.
	 */
	static final String[] Modes = { "Y", "H", "Q", "M", "SSS" };
	/**
	 * ModeNames, InstalmentsPerYear and every id array are indexed in step with Modes, so index i
	 * must mean the same mode in all of them; SSS counts 12 instalments a year, like monthly.
	 */
	static final String[] ModeNames = { "Yearly", "Half Yearly", "Quarterly", "Monthly", "ECS / SSS" };
	static final int[] InstalmentsPerYear = { 1, 2, 4, 12, 12 };
	/**
	 * Rows, instalment cells and yearly-total cells of the first table, which has no GST.
	 */
	static final int[] RowIds = { R.id.RowYearly, R.id.RowHalfYearly, R.id.RowQuaterly, R.id.RowMonthly, R.id.RowECSSSS };
	static final int[] FYrIds = { R.id.YearlyFYr, R.id.HalfYearlyFYr, R.id.QuaterlyFYr, R.id.MonthlyFYr, R.id.ECSSSSFYr };
	static final int[] SubIds = { R.id.YearlySub, R.id.HalfYearlySub, R.id.QuaterlySub, R.id.MonthlySub, R.id.ECSSSSSub };
	/**
	 * Rows and cells of the second table: the instalment with first-year GST, then with later-year
	 * GST.
	 */
	static final int[] RowIds1 = { R.id.RowYearly1, R.id.RowHalfYearly1, R.id.RowQuaterly1, R.id.RowMonthly1, R.id.RowECSSSS1 };
	static final int[] FYrIds1 = { R.id.YearlyFYr1, R.id.HalfYearlyFYr1, R.id.QuaterlyFYr1, R.id.MonthlyFYr1, R.id.ECSSSSFYr1 };
	static final int[] SubIds1 = { R.id.YearlySub1, R.id.HalfYearlySub1, R.id.QuaterlySub1, R.id.MonthlySub1, R.id.ECSSSSSub1 };

	Databasehelper ds = new Databasehelper(this);
	/**
	 * Folder of the app's database; prcSettings opens datafile.sqlite there directly, read-only,
	 * apart from Databasehelper.
	 */
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";

	GeneralClass gc = new GeneralClass();
	/**
	 * Signature, ShowCommission and ShowMedical start empty, so if Settings has no row the
	 * commission button and medical text stay hidden and no signature is added.
	 */
	String Planid, CName, Gender, BenefitOption, PensionOption, PensionMode, Signature = "", ShowCommission = "", ShowMedical = "";
	/**
	 * Lines for the shared message: prcPremium adds each offered mode with first-year GST, and
	 * prcMaturity adds the annuity.
	 */
	String Premium = "";
	int iPlan, iAge, iTerm, iPPT, iProposerAge, iFAB, LARate;
	long curSA, curAccAmt, curABSA, curTermRider, curCIAmt, curExtraPremium;
	double iBonus;
	Boolean bPWB;
	/**
	 * Set by prcPremium; each stays 0 when the plan lacks that mode, which hides the daily rows
	 * and passes a premium of 0 to the maturity, medical and cash-flow figures.
	 */
	double YlyPremium = 0, SinglePremium = 0;
	double TotalBonus = 0, TotalFAB = 0, SAReturns = 0, GAReturn = 0, LoyaltyReturn = 0, PremiumReturn = 0, TotalMoneyBack = 0;
	Double TotalMaturity = 0.0;
	/**
	 * GST percentages for the first and the later years, set in prcPremium and used again by
	 * prcMessage.
	 */
	double IstYrSerTaxPer = 0, IIYrSerTaxPer = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premiumresult);

		Planid = getIntent().getStringExtra("PlanNo");
		// Planid stays as text for the GeneralClass lookups and the display; iPlan serves the
		// plan-number checks.
		iPlan = Integer.parseInt(Planid);
		CName = getIntent().getStringExtra("ClientName");
		iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		Gender = getIntent().getStringExtra("Gender");
		iTerm = getIntent().getIntExtra("Term", 0);
		iPPT = getIntent().getIntExtra("PPT", 0);
		curSA = Long.parseLong(getIntent().getStringExtra("SA"));
		curAccAmt = Long.parseLong(getIntent().getStringExtra("ADDB"));
		curABSA = Long.parseLong(getIntent().getStringExtra("AB"));
		curTermRider = Long.parseLong(getIntent().getStringExtra("TRSA"));
		curCIAmt = Long.parseLong(getIntent().getStringExtra("CISA"));
		curExtraPremium = Long.parseLong(getIntent().getStringExtra("EPSA"));
		// Bonus comes as a double's text, e.g. "45.0".
		iBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
		iFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		// Parsed to an int here; prcPlanIntent hands it on as text, and CashFlow passes that text
		// to CommonFunctions.
		LARate = Integer.parseInt(getIntent().getStringExtra("Loyalty"));
		BenefitOption = getIntent().getStringExtra("BenefitOption");
		PensionOption = getIntent().getStringExtra("pensionoption");
		PensionMode = getIntent().getStringExtra("pensionmode");
		iProposerAge = Integer.parseInt(getIntent().getStringExtra("ProposerAge"));
		// Any text containing True turns PWB on; a missing PWB extra makes contains throw.
		bPWB = getIntent().getStringExtra("PWB").contains("True");

		// Must come first: the commission check below and prcMedical read the flags it loads.
		prcSettings();
		prcHeader();
		// Must come before prcMaturity and prcMedical, which read YlyPremium or SinglePremium.
		prcPremium();
		prcMaturity();
		prcMedical();

		prcFadeThen(this, R.id.btnSendSMS, new Runnable() {
			public void run() {
				// smsto: with no number opens the messaging app with the body filled in and the
				// recipient left to the user.
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				it.putExtra("sms_body", prcMessage());
				startActivity(it);
			}
		});

		prcFadeThen(this, R.id.btnShare, new Runnable() {
			public void run() {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, prcMessage());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});

		prcFadeThen(this, R.id.btnPlanFeatures, new Runnable() {
			public void run() {
				Intent I = new Intent(PremiumResult.this, PlanGistShow.class);
				// PlanGistShow gets the plan number under the key Position.
				I.putExtra("Position", Planid);
				prcOpen(I);
			}
		});

		prcFadeThen(this, R.id.btnShowCashFlow, new Runnable() {
			public void run() {
				// Besides the common plan extras, CashFlow reads the CI sum, benefit option,
				// proposer age and PWB; PWB goes as "True" or "False" because CashFlow looks for
				// True in the text.
				Intent I = prcPlanIntent(CashFlow.class);
				I.putExtra("CISA", "" + curCIAmt);
				I.putExtra("BenefitOption", BenefitOption);
				I.putExtra("ProposerAge", "" + iProposerAge);
				I.putExtra("PWB", bPWB ? "True" : "False");
				prcOpen(I);
			}
		});

		Button btncommission = prcFadeThen(this, R.id.btnCommission, new Runnable() {
			public void run() {
				Intent I = prcPlanIntent(CommissionReport.class);
				I.putExtra("ClientName", CName);
				I.putExtra("AB", "" + curABSA);
				I.putExtra("FAB", "" + iFAB);
				prcOpen(I);
			}
		});
		// Commission stays hidden unless Settings' first column contains 1; with no Settings row
		// ShowCommission is empty and the button is hidden.
		if (!ShowCommission.contains("1")) {
			btncommission.setVisibility(View.GONE);
		}
	}

	/**
	 * The button fades out and the action runs when the fade ends, so the fade finishes before the
	 * next screen opens. CashFlow's and Home's buttons work the same way.
	 */
	static Button prcFadeThen(Activity activity, int id, final Runnable action) {
		final Button button = (Button) activity.findViewById(id);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new animation is loaded on each tap, so each tap's listener runs that button's
				// action.
				final Animation animation = AnimationUtils.loadAnimation(button.getContext(), R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Only the end of the fade runs the action; the start and repeat callbacks
						// do nothing.
						action.run();
					}
				});
				button.startAnimation(animation);
			}
		});
		// Returned so that a caller can change the button, as onCreate hides the commission
		// button.
		return button;
	}

	/**
	 * The plan as CommissionReport and CashFlow read it: Term and PPT as ints, the rest as text.
	 */
	private Intent prcPlanIntent(Class<?> cls) {
		// Extra types must match what the receiver reads: Term and PPT with getIntExtra,
		// everything else parsed from strings.
		Intent I = new Intent(PremiumResult.this, cls);
		I.putExtra("PlanNo", Planid);
		I.putExtra("Age", "" + iAge);
		I.putExtra("Term", iTerm);
		I.putExtra("PPT", iPPT);
		I.putExtra("SA", "" + curSA);
		I.putExtra("ADDB", "" + curAccAmt);
		I.putExtra("TRSA", "" + curTermRider);
		// The yearly premium without tax, or the single premium.
		I.putExtra("PremiumA", "" + Math.round(iPPT == 1 ? SinglePremium : YlyPremium));
		I.putExtra("Bonus", "" + iBonus);
		I.putExtra("Loyalty", "" + LARate);
		return I;
	}

	private void prcOpen(Intent I) {
		startActivity(I);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Client, plan and sums. A rider row shows only when its sum is not 0.
	 */
	private void prcHeader() {
		((TextView) findViewById(R.id.name)).setText(CName);
		((TextView) findViewById(R.id.age)).setText("" + iAge);
		((TextView) findViewById(R.id.Gender)).setText(Gender);
		((TextView) findViewById(R.id.plan)).setText(Planid + "/" + iTerm + "/" + iPPT);
		TextView labelofSA = (TextView) findViewById(R.id.lblSAText);
		// Only these plan numbers relabel the sum; every other plan keeps the layout's label.
		if (iPlan == 189) {
			labelofSA.setText("NCO");
		} else if (iPlan == 828 || iPlan == 842) {
			labelofSA.setText("Purchase Price");
		}
		((TextView) findViewById(R.id.SA)).setText("" + curSA);
		prcShowRow(R.id.RowADDB, R.id.ADDBSA, curAccAmt);
		prcShowRow(R.id.RowAB, R.id.ABSA, curABSA);
		prcShowRow(R.id.RowTRSA, R.id.TRSA, curTermRider);
		prcShowRow(R.id.RowCISA, R.id.CISA, curCIAmt);
		prcShowRow(R.id.RowEPSA, R.id.EPSA, curExtraPremium);
	}

	/**
	 * A zero sum hides the whole row; otherwise only the value text is set and the label stays as
	 * in the layout.
	 */
	private void prcShowRow(int rowId, int valueId, long value) {
		if (value == 0) {
			findViewById(rowId).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(valueId)).setText("" + value);
		}
	}

	/**
	 * One row a pay mode that the plan offers (ModeRebate has a row for it); a PPT of 1 is a single
	 * premium. The first table has the instalment and its yearly total without GST, the second the
	 * instalment with the first-year and the later-year GST.
	 */
	private void prcPremium() {
		// GST rates for year 1 and for the later years, as percentages.
		IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
		IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);
		((TextView) findViewById(R.id.lblIyrServiceTax1)).setText("1st Year\n(GST " + IstYrSerTaxPer + "%)");
		((TextView) findViewById(R.id.lblIIyrServiceTax1)).setText("2nd Year onwards\n(GST " + IIYrSerTaxPer + "%)");

		for (int i = 0; i < Modes.length; i++) {
			// With a PPT of 1 every regular mode row is hidden, even for modes the plan offers.
			if (iPPT != 1 && gc.fnisModeApplic(Planid, Modes[i])) {
				// Rounded before tax, and the tax rounded on its own, as on the 904 result.
				double Premium1 = Math.round(prcCalcPremium(Modes[i]));
				// Example: a premium of 10234.6 rounds to 10235; at 4.5% first-year GST the tax of
				// 460.575 rounds to 461, giving 10696.
				double Premium2 = Premium1 + Math.round(Premium1 * IstYrSerTaxPer / 100);
				double Premium3 = Premium1 + Math.round(Premium1 * IIYrSerTaxPer / 100);
				// YlyPremium is the yearly instalment without GST and stays 0 if the plan does not
				// offer the yearly mode.
				if (Modes[i] == "Y") {
					YlyPremium = Premium1;
				}
				((TextView) findViewById(FYrIds[i])).setText("" + Math.round(Premium1));
				((TextView) findViewById(SubIds[i])).setText("" + Math.round(Premium1 * InstalmentsPerYear[i]));
				((TextView) findViewById(FYrIds1[i])).setText("" + Math.round(Premium2));
				((TextView) findViewById(SubIds1[i])).setText("" + Math.round(Premium3));
				// Only offered modes reach the message, each with first-year GST.
				Premium = Premium + "\n" + ModeNames[i] + " : " + Math.round(Premium2);
			} else {
				findViewById(RowIds[i]).setVisibility(View.GONE);
				findViewById(RowIds1[i]).setVisibility(View.GONE);
			}
		}

		// The single-premium row shows only for PPT 1 and a plan with mode P; otherwise both
		// single rows are hidden and SinglePremium stays 0.
		if (iPPT == 1 && gc.fnisModeApplic(Planid, "P")) {
			SinglePremium = Math.round(prcCalcPremium("P"));
			// A single premium carries only the first-year GST rate.
			double SinglePremium1 = SinglePremium + Math.round(SinglePremium * IstYrSerTaxPer / 100);
			((TextView) findViewById(R.id.SinglePremium)).setText("" + Math.round(SinglePremium));
			((TextView) findViewById(R.id.SinglePremium1)).setText("" + Math.round(SinglePremium1));
			Premium = Premium + "\nSingle : " + Math.round(SinglePremium1);
		} else {
			findViewById(R.id.RowSingle).setVisibility(View.GONE);
			findViewById(R.id.RowSingle1).setVisibility(View.GONE);
		}

		// Premium a day, from the yearly premium.
		if (YlyPremium > 0) {
			((TextView) findViewById(R.id.DailyPremium)).setText("" + Math.round(YlyPremium / 365));
			((TextView) findViewById(R.id.DailyPremium1)).setText("" + Math.round((YlyPremium + Math.round(YlyPremium * IstYrSerTaxPer / 100)) / 365));
		} else {
			// Reached when YlyPremium is 0, for example on a single-premium plan. In the other
			// branch, a yearly 36500 gives 100 a day; with 4.5% GST, 36500 + 1643 = 38143, which
			// gives 105.
			findViewById(R.id.RowDaily).setVisibility(View.GONE);
			findViewById(R.id.RowDaily1).setVisibility(View.GONE);
		}
	}

	private double prcCalcPremium(String sMode) {
		// Every mode is priced from the same fields; only sMode changes.
		return gc.fnCalcPremium(iPlan, iTerm, iPPT, iAge, iProposerAge, 0, curSA, curAccAmt, iBonus, iFAB, sMode,
				curTermRider, bPWB, false, false, curCIAmt, false, false, curExtraPremium, curABSA, Gender, BenefitOption);
	}

	/**
	 * Maturity at the end of the term, part by part as fnReturnsLIC sums it; rows with nothing in
	 * them are hidden. The pension plans also show their annuity.
	 */
	private void prcMaturity() {
		// Maturity uses the mode the premium was priced in: single for PPT 1, otherwise yearly.
		String sMode = iPPT == 1 ? "P" : "Y";
		double curPremium = iPPT == 1 ? SinglePremium : YlyPremium;

		// Asked for the end of the term (year iTerm), with the loyalty rate as an int.
		TotalMaturity = gc.fnReturnsLIC(iBonus, iTerm, iAge, iPlan, iTerm, iPPT, sMode, curSA, curAccAmt, 0, curTermRider,
				bPWB, false, false, curPremium, iFAB, curCIAmt, "", LARate, 0.0, BenefitOption);
		// Without a positive total, every part stays 0 and every breakdown row is hidden; the
		// total row still shows its value.
		if (TotalMaturity > 0) {
			SAReturns = gc.fnSAReturns(iTerm, iTerm, iPlan, curSA, iAge, 0, BenefitOption);
			TotalMoneyBack = gc.fnMoneyBack(iTerm, iTerm, iPlan, curSA, iAge, 0, iPPT, BenefitOption);
			TotalBonus = gc.fnFixedBonus(iPlan, iTerm, iPPT, sMode, curSA, curPremium, 0.0, 0.0, iBonus, iAge, iTerm, 0.0);
			TotalFAB = gc.fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm, curPremium, iFAB, sMode);
			GAReturn = gc.fnGA(iAge, iPlan, curSA, iTerm, iTerm);
			PremiumReturn = gc.fnPremiumReturnsMaturity(curPremium, 0.0, iPlan, iTerm, curSA, iPPT, sMode, curAccAmt);
			// Loyalty is figured on the sum of the other parts, so it must come after them; money
			// back is not in that sum.
			LoyaltyReturn = gc.fnLAAmount(iAge, iPlan, iTerm, iPPT, sMode, curSA, curPremium, iTerm, 0, LARate,
					SAReturns + TotalBonus + TotalFAB + GAReturn + PremiumReturn);
		}
		// A hidden row also hides the separate view named by its third id.
		prcShowMaturityRow(R.id.RowSumAssured, R.id.SumAssurd, R.id.viewSA, SAReturns);
		prcShowMaturityRow(R.id.RowMoneyBack, R.id.MoneyBack, R.id.viewMoneyBack, TotalMoneyBack);
		prcShowMaturityRow(R.id.RowBonus, R.id.TotalBonus, R.id.viewBonus, TotalBonus);
		prcShowMaturityRow(R.id.RowFAB, R.id.FAB, R.id.viewFAB, TotalFAB);
		prcShowMaturityRow(R.id.RowGA, R.id.GA, R.id.viewGA, GAReturn);
		prcShowMaturityRow(R.id.RowPremiumatMaturity, R.id.PremiumatMaturity, R.id.viewPremuimReturns, PremiumReturn);
		prcShowMaturityRow(R.id.RowLoyalty, R.id.loyalty, R.id.viewLoyalty, LoyaltyReturn);
		((TextView) findViewById(R.id.TotalMaturity)).setText("" + Math.round(TotalMaturity));

		TextView lblSpecialNote = (TextView) findViewById(R.id.SpecialNote);
		if (iPlan == 189 || iPlan == 818 || iPlan == 828 || iPlan == 842) {
			// 818 buys its pension with the maturity amount; the others with the NCO or purchase
			// price. 828 and 842 send no pension mode, so their annuity is shown yearly.
			long curNCO = iPlan == 818 ? Math.round(TotalMaturity) : curSA;
			// An empty pension mode falls back to Yearly.
			String sAMode = PensionMode.length() > 0 ? PensionMode : "Yearly";
			// The annuity is asked for at the age at maturity, iAge + iTerm; PensionOption must be
			// numeric text or parseInt throws.
			double Annuity = gc.fnAnnuityAmountMode(iPlan, iAge + iTerm, iTerm, sAMode, curNCO, Integer.parseInt(PensionOption));
			lblSpecialNote.setText("Annuity (" + sAMode + ") : " + Math.round(Annuity));
			Premium = Premium + "\nAnnuity (" + sAMode + ") : " + Math.round(Annuity);
		} else {
			lblSpecialNote.setVisibility(View.GONE);
		}
	}

	private void prcShowMaturityRow(int rowId, int valueId, int lineId, double value) {
		// Compared after rounding, so a part below 0.5 counts as empty.
		if (Math.round(value) == 0) {
			findViewById(rowId).setVisibility(View.GONE);
			findViewById(lineId).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(valueId)).setText("" + Math.round(value));
		}
	}

	/**
	 * Shown only when Settings' ShowMedical is on.
	 */
	private void prcMedical() {
		// The medical requirement is based on the premium without GST: single for PPT 1, otherwise
		// yearly.
		if (ShowMedical.contains("1")) {
			((TextView) findViewById(R.id.MedicalTest)).setText(gc.fnMedicalTest(iPlan, iAge, curSA, iPPT == 1 ? SinglePremium : YlyPremium));
		} else {
			findViewById(R.id.btnMedicalRequirement).setVisibility(View.GONE);
			findViewById(R.id.MedicalTest).setVisibility(View.GONE);
		}
	}

	/**
	 * The text that Send SMS and Share hand on: the plan, the premium of each mode with
	 * first-year GST, the maturity and the Settings signature.
	 */
	private String prcMessage() {
		// Message order: plan heading, name, age and sum, the mode lines from Premium, the GST
		// note, the maturity, then the signature.
		String msg = "LIC Plan: " + Planid + "/" + iTerm + "/" + iPPT + " Premium Details\n";
		msg = msg + "Name : " + CName + "\nAge : " + iAge + "\nSum Assured : " + curSA;
		msg = msg + Premium;
		// The note gives the first-year rate, the same rate used in the mode lines.
		msg = msg + "\nNote: Included GST @ " + IstYrSerTaxPer + "%";
		msg = msg + "\nApprox Return Maturity: " + Math.round(TotalMaturity);

		// A signature of one character or less is left out.
		if (Signature.length() > 1) {
			msg = msg + "\n" + Signature;
		}
		return msg;
	}

	void prcSettings() {
		String mypath = DB_PATH + DB_NAME;
		// Opened read-only on its own and closed before onCreate goes on.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery("Select * from Settings", null);
		// With no row the defaults stay; a null column becomes the text null through the
		// concatenation, and that text contains no 1, so its feature stays hidden.
		if (cur.moveToFirst()) {
			// Columns 0 to 2 of the first row: ShowCommission, ShowMedical, Signature.
			ShowCommission = "" + cur.getString(0);
			ShowMedical = "" + cur.getString(1);
			Signature = "" + cur.getString(2);
		}
		cur.close();
		db.close();
	}
}
