/*
 * Builds a year-by-year cash-flow table for one quoted policy and shares the years the user ticks.
 * onCreate reads the plan number and runs prcCashFlow, which fills arrayList from the intent
 * extras. It then binds that same list to the ListView through CashFlowListAdapter, so the adapter
 * and prcShowReport read the rows prcCashFlow added. The list is filled only once, so prcCashFlow
 * must run before the adapter is set. Both buttons act only after their fade ends, through
 * PremiumResult.prcFadeThen.
 */
package brilerel.app.mpc;

import GlobalFunctions.CommonFunctions;
import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Year-by-year cash flow of the policy PremiumResult quotes, from commencement (today) to
 * maturity: one row a policy year, figures from CommonFunctions. Show Report hands the checked
 * years on under the letterhead.
 */
public class CashFlow extends Activity {

	/**
	 * Rows in policy-year order, one for each year from 1 to Term; each item's checked flag starts
	 * false and decides what prcShowReport sends.
	 */
	ArrayList<CashFlowListViewItems> arrayList = new ArrayList<CashFlowListViewItems>();
	CommonFunctions cf = new CommonFunctions();
	GeneralClass gc = new GeneralClass();
	/**
	 * Built with this activity before onCreate runs; in this screen it is used only to read the
	 * tax slab rate.
	 */
	Databasehelper ds = new Databasehelper(this);
	/**
	 * Plan number as text: parsed to an int in prcCashFlow and shown as it is in the report
	 * heading.
	 */
	String Planid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashflowplanoption);

		// Must be set before prcCashFlow parses it; a missing or non-numeric PlanNo makes
		// Integer.parseInt throw, and onCreate fails.
		Planid = getIntent().getStringExtra("PlanNo");
		prcCashFlow();
		ListView listMPlan = (ListView) findViewById(R.id.listMPlan);
		listMPlan.setAdapter(new CashFlowListAdapter(this, R.layout.cashflowgriditems, arrayList));

		PremiumResult.prcFadeThen(this, R.id.btnShowReport, new Runnable() {
			public void run() {
				prcShowReport();
			}
		});

		PremiumResult.prcFadeThen(this, R.id.btnback, new Runnable() {
			public void run() {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}

	/**
	 * Policy year y (1 to Term) pays its premium at the start (0-based year y - 1) and gets its
	 * returns at the end (year y, the maturity for y = Term). Modes go to CommonFunctions as the
	 * literals it compares with ==.
	 */
	private void prcCashFlow() {
		int iPlan = Integer.parseInt(Planid);
		int iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		// Term and PPT arrive as ints and read 0 when missing; a Term of 0 skips the loop and
		// leaves the list empty.
		int iTerm = getIntent().getIntExtra("Term", 0);
		int iPPT = getIntent().getIntExtra("PPT", 0);
		long curSA = Long.parseLong(getIntent().getStringExtra("SA"));
		long curAccAmt = Long.parseLong(getIntent().getStringExtra("ADDB"));
		long curTermRider = Long.parseLong(getIntent().getStringExtra("TRSA"));
		long curCIAmt = Long.parseLong(getIntent().getStringExtra("CISA"));
		double iBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
		String strLAParameters = getIntent().getStringExtra("Loyalty");
		int iProposerAge = Integer.parseInt(getIntent().getStringExtra("ProposerAge"));
		// PWB is on only when its text contains True; PremiumResult sends "True" or "False".
		Boolean bPWB = getIntent().getStringExtra("PWB").contains("True");
		// The yearly premium without GST, or the single premium.
		long curPremium = Long.parseLong(getIntent().getStringExtra("PremiumA"));
		// A PPT of 1 is a single premium (mode P); any other PPT is figured yearly (Y).
		String sMode = iPPT == 1 ? "P" : "Y";
		gc.fnSetBenefitOption(getIntent().getStringExtra("BenefitOption"));
		// The tax rate is read once from Settings; non-numeric text there makes parseDouble throw.
		double TaxRate = Double.parseDouble(ds.getSingleStr("Select TaxSlabRate From Settings"));

		// Commencement is the current date, so every row's dates move with the day the screen is
		// opened.
		Date dtDOC = new Date();
		SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
		long TotalLoan = 0;
		// Example with Term 3 and PPT 2: y = 1 and 2 (iYr 0 and 1, below PPT) carry a premium,
		// while y = 3 has AnnPremium 0 and so TaxSaved 0; dtFUP stays at the second anniversary
		// once y passes PPT.
		for (int y = 1; y <= iTerm; y++) {
			int iYr = y - 1;
			Date dtCalOn = cf.addYear(dtDOC, y);
			// Date of the last premium paid by the end of year y; it never goes past the PPT-th
			// anniversary.
			Date dtFUP = cf.addYear(dtDOC, Math.min(y, iPPT));

			double NormalRC = cf.fnRiskCover1(iBonus, iYr, iAge, dtDOC, iPlan, iTerm, iPPT, sMode, curSA, curAccAmt, iProposerAge,
					curTermRider, bPWB, false, false, 0, 0, curPremium, (double) curPremium, curCIAmt, "", strLAParameters);
			long AccidentalRC = cf.fnARiskCover(iYr, iAge, iPlan, iTerm, iPPT, sMode, (long) NormalRC, curAccAmt, curSA, curPremium);
			// A premium falls only in 0-based years below PPT; later years show 0.
			long AnnPremium = iYr < iPPT ? cf.fnPremiumwithSerTax(iPlan, dtDOC, curPremium, sMode, iYr) : 0;
			// Tax saved is figured only on a paid premium, so years past PPT show 0 tax saved and
			// 0 net premium.
			long TaxSaved = AnnPremium > 0 ? cf.fnTaxSaved(AnnPremium, sMode, TaxRate, curSA, 0) : 0;
			long NetPremium = AnnPremium - TaxSaved;
			double ReturnsFromLIC = cf.fnReturnsLIC1(iBonus, y, iAge, dtDOC, iPlan, iTerm, iPPT, sMode, curSA, curAccAmt, 0,
					curTermRider, bPWB, false, false, curPremium, 0, curCIAmt, "", strLAParameters, curPremium);
			// Premiums paid so far are curPremium times the years paid, capped at PPT: with PPT 10
			// and y = 12 that is 10 premiums.
			double SurrenderValue = cf.fnSV(iAge, iPlan, iTerm, iPPT, sMode, curSA, curAccAmt, dtDOC, dtFUP, dtCalOn,
					curPremium * Math.min(y, iPPT), curPremium, curPremium, iBonus, curCIAmt, "N", "", iYr);
			// The loan value is rounded to whole units before it is compared with the running
			// total.
			long Loan = Math.round(cf.fnLoanValue(iPlan, iTerm, SurrenderValue, "I", iAge, dtDOC, dtCalOn, curPremium, sMode));
			// A new loan is what the loan value has grown by since the last year.
			long NewLoan = Math.max(0, Loan - TotalLoan);
			// Worked example: loan values 0, 500, 800, 700 give new loans 0, 500, 300, 0 and
			// totals 0, 500, 800, 800; a fall in the loan value never lowers the total.
			TotalLoan = TotalLoan + NewLoan;

			// Year is the calendar year of that year's premium date (iYr) and age is the age at
			// the start of that year. Net in Hand is returns less net premium, so a premium year
			// with no returns shows a negative figure. Every value is stored as text.
			arrayList.add(new CashFlowListViewItems(false, yyyy.format(cf.addYear(dtDOC, iYr)), "" + (iAge + iYr),
					"" + Math.round(NormalRC), "" + AccidentalRC, "" + AnnPremium, "" + TaxSaved, "" + NetPremium,
					"" + Math.round(ReturnsFromLIC), "" + Math.round(ReturnsFromLIC - NetPremium), "" + Math.round(SurrenderValue),
					"" + NewLoan, "" + TotalLoan));
		}
	}

	/**
	 * The checked years under the letterhead, handed on as text the way the result screens share.
	 */
	private void prcShowReport() {
		// The heading holds four letterhead lines from CommonFunctions (indexes 0 to 3), then
		// plan/term/PPT and the sum assured as received.
		String msg = cf.fnGetLetterHead(0) + "\n" + cf.fnGetLetterHead(1) + "\n" + cf.fnGetLetterHead(2) + "\n"
				+ cf.fnGetLetterHead(3) + "\n\nCash Flow of Plan: " + Planid + "/" + getIntent().getIntExtra("Term", 0) + "/"
				+ getIntent().getIntExtra("PPT", 0) + ", Sum Assured: " + getIntent().getStringExtra("SA");
		boolean found = false;
		for (CashFlowListViewItems item : arrayList) {
			if (item.isChecked()) {
				found = true;
				msg = msg + "\n\nYear: " + item.Year + "  Age: " + item.Age + "\nRisk Cover: " + item.NormalRC
						+ "\nAccident Risk Cover: " + item.AccidentalRC + "\nPremium with GST: " + item.AnnPremium
						+ "\nTax Saved: " + item.TaxSaved + "\nNet Premium: " + item.NetPremium + "\nReturns: " + item.ReturnsFromLIC
						+ "\nNet in Hand: " + item.NetInHand + "\nSurrender Value: " + item.SurrenderValue + "\nNew Loan: "
						+ item.NewLoan + "\nTotal Loan: " + item.TotalLoan;
			}
		}
		// When nothing is ticked, a toast asks for a year and no share sheet opens.
		if (!found) {
			Toast.makeText(getBaseContext(), "Select Year to Show Report.", Toast.LENGTH_LONG).show();
			return;
		}
		// ACTION_SEND with plain text lets the user choose any app that accepts shared text.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}
}
