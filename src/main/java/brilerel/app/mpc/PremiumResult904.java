/*
 * Calculates and shows premiums for plan 904, one row per member, priced by IDB amount with
 * optional term rider and DAB add-ons. onCreate binds the views, then prcMaturity reads every row
 * of forplan904, prices it through prcCalcPremium, prcCalcTermRider and prcCalcDAB, and writes one
 * text block of per-member and total yearly and half-yearly premiums. The Self row fills the
 * header labels, which prcShare, prcSendSMS and the commission button later parse back as numbers.
 * The running totals and tax percentages are fields that prcMaturity fills and the commission code
 * reads, so prcMaturity has to run before any button is used.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

public class PremiumResult904 extends Activity {

	TextView labelofSA, lblName, lblAge, lblPlan, lblIDB, lblSA, lblTermRiderSA,lblDABSA, lblYly1;
	Button btncommission, btnmedicalrequirement;

	TableRow tblrowDABSA, tblrowMode, tblrowYly, tblrowHly, tblrowQly, tblrowMly, tblrowSingle, tblrowDaily, tblrowECS;

	
	/**
	 * Helper used only for the single-value rate lookup in prcCalcPremium; the other methods open
	 * the database file directly through DB_PATH and DB_NAME.
	 */
	Databasehelper ds = new Databasehelper(this);
	private SQLiteDatabase db;
	/**
	 * Joined with DB_NAME to form the full file path opened by prcMaturity and prcSettings.
	 */
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";

	GeneralClass gc = new GeneralClass();
	/**
	 * Signature starts empty, so shared and SMS text get no signature line when the Settings table
	 * has no rows.
	 */
	String  Planid, Age, Term, PPT, SA, DAB, Bonus, FAB, Loyalty, CName,Signature="";
	double YlyPremium = 0, HlyPremium = 0, QlyPremium = 0, MlyPremium = 0, SSSPremium = 0,SinglePremium = 0,DailyPremium = 0;
	/**
	 * The "1" fields hold the premium of the member being processed in prcMaturity's loop.
	 */
	double YlyPremium1 = 0, HlyPremium1 = 0, QlyPremium1 = 0, MlyPremium1 = 0, SSSPremium1 = 0;
	/**
	 * The "2" fields are running totals over all member rows; they start at zero and prcMaturity
	 * adds to them once per row.
	 */
	double YlyPremium2 = 0, HlyPremium2 = 0, QlyPremium2 = 0, MlyPremium2 = 0, SSSPremium2 = 0;
	double TotalBonus=0, TotalFAB=0,SAReturns=0,GAReturn=0,LoyaltyRetun=0,PremiumReturn=0,TotalMoneyBack=0;
	Double TotalMaturity;
	/**
	 * Set in each pass of prcMaturity's loop from gc; the first-year value is later used to take
	 * tax back out of the total yearly premium for commission.
	 */
	double IstYrSerTaxPer = 0, IIYrSerTaxPer = 0;
	TextView lblTotalBonus, lblTotalFAB,lblMoneybackText,lblSAReturns,lblTotalGA,lblTotalLoyalty,lblTotalPremiumReturns,lblTotalMoneyBack,lblTotalMaturity;
	TableRow tblTotalBonus, tblTotalFAB,tblSAReturns,tblTotalGA,tblTotalLoyalty,tblTotalPremiumReturns,tblTotalMoneyBack,tblTotalMaturity;
	
	
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.premiumresult904);
        
		final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Toggles the soft keyboard with HIDE_IMPLICIT_ONLY so a keyboard left open by the
			// previous screen is closed.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		            
		lblName = (TextView) findViewById(R.id.name904);
		lblAge = (TextView) findViewById(R.id.age904);
		lblPlan = (TextView) findViewById(R.id.plan904);
		lblIDB = (TextView)findViewById(R.id.IDB904);
		lblTermRiderSA = (TextView)findViewById(R.id.TermRider904);
		labelofSA = (TextView)findViewById(R.id.lblSAText904);
		lblSA = (TextView) findViewById(R.id.SA904);
		lblDABSA = (TextView) findViewById(R.id.DABSA904);

		lblYly1 = (TextView) findViewById(R.id.YearlyFYr904);

		tblrowDABSA = (TableRow) findViewById(R.id.RowDAB904);	
		tblrowMode = (TableRow) findViewById(R.id.RowMode904);
		tblrowYly = (TableRow) findViewById(R.id.RowYearly904);
		tblrowHly = (TableRow) findViewById(R.id.RowHalfYearly904);
		tblrowDaily = (TableRow) findViewById(R.id.RowDaily904);
	

		btncommission = (Button) findViewById(R.id.btnCommission904);
	
		// Must follow the findViewById calls above, because it writes into those labels;
		// prcSettings only loads the signature and does not depend on it.
		prcMaturity();
		prcSettings();
		
		final Button btnSendSMS = (Button) findViewById(R.id.btnSendSMS904);
		btnSendSMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs in onAnimationEnd, so the message is built only after the
				// fade-out finishes.
				final Animation animation = AnimationUtils.loadAnimation(PremiumResult904.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						prcSendSMS();
					}
				});
				btnSendSMS.startAnimation(animation);
			}
		});
		

		final Button btnShare = (Button) findViewById(R.id.btnShare904);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Animation animation = AnimationUtils.loadAnimation(PremiumResult904.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						prcShare();
					}
				});
				btnShare.startAnimation(animation);
			}
		});

		btncommission.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Animation animation = AnimationUtils.loadAnimation(PremiumResult904.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						Planid = "904";
						CName = getIntent().getStringExtra("ClientName");
						// Depends on a Self row having put a number into lblAge; Integer.parseInt
						// throws NumberFormatException on any other text.
						int iAge = Integer.parseInt(lblAge.getText().toString());
						// Term is 60 minus age, capped at 35: age 40 gives 20, age 20 gives 40
						// which is capped to 35. The same value is sent as Term and PPT.
						int iTerm = (60 - iAge) > 35 ? 35 : (60 - iAge);
						Intent I = new Intent(PremiumResult904.this, CommissionReport.class);
						I.putExtra("PlanNo", Planid);
						I.putExtra("ClientName", CName);
						I.putExtra("Age", "" + iAge);
						I.putExtra("Term", iTerm);
						I.putExtra("PPT", iTerm);
						I.putExtra("SA", "" + 0);
						I.putExtra("ADDB", "" + 0);
						I.putExtra("AB", "" + 0);
						I.putExtra("TRSA", "" + 0);
						// Removes first-year tax from the total yearly premium: 11800 with 18
						// percent gives 100 * 11800 / 118 = 10000.
						double curPremium = (100 * YlyPremium2) / (100 + IstYrSerTaxPer);
						I.putExtra("PremiumA", "" + Math.round(curPremium));
						I.putExtra("Bonus", "" + 0);
						I.putExtra("FAB", "" + 0);
						I.putExtra("Loyalty", "" + 0);
						startActivity(I);
						// Slide animation for the switch to the commission report.
						PremiumResult904.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						
					}
				});
				btncommission.startAnimation(animation);
			}
		});

	}

	private void prcMaturity() {
		String Premium = "";

		String mypath = DB_PATH + DB_NAME;
		db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
		String query = "SELECT * FROM forplan904";
		Cursor c = db.rawQuery(query, null);

		// Each row is one member: column 1 name, 2 relation, 3 gender, 4 age, 5 IDB, 6 SA, 7
		// accident amount, 8 term rider SA.
		int numRows = c.getCount();
		// With an empty table no label is changed and the totals stay zero.
		if (numRows >= 1) {
			c.moveToFirst();
			Planid = "904";
			for (int i = 0; i < numRows; ++i) {
				CName = c.getString(1);
				int iAge = Integer.parseInt(c.getString(4));
				// Plan label term is 80 minus age capped at 35: age 50 gives 30, age 40 gives 40
				// capped to 35.
				int iTerm = (80 - iAge) > 35 ? 35 : (80 - iAge);
				int curIDB = Integer.parseInt(c.getString(5));
				long curSA = Integer.parseInt(c.getString(6));
				long curAccAmt = Long.parseLong(c.getString(7));
				long curTermRider = Long.parseLong(c.getString(8));
				String curRelation = c.getString(2);
				String Gender = c.getString(3);
				
				// Only a Self row fills the header labels; if several rows contain Self the last
				// one wins.
				if (curRelation.contains("Self") == true) {
					lblName.setText(CName);
					lblAge.setText("" + iAge);
					lblPlan.setText(Planid + "/" + iTerm + "/" + iTerm);
					lblSA.setText("" + curSA);
					lblDABSA.setText("" + curAccAmt);
					lblTermRiderSA.setText("" + curTermRider);
					lblIDB.setText("" + curIDB);
				}
				YlyPremium = prcCalcPremium(curIDB, iAge, curRelation,Gender, "Yearly");
				HlyPremium = prcCalcPremium(curIDB, iAge, curRelation,Gender, "Half Yearly");
				
				YlyPremium = YlyPremium+ prcCalcTermRider(iAge, curTermRider, YlyPremium, "Yearly");
				// The half-yearly rider is computed from the yearly premium, which by now already
				// includes the yearly rider, and then halved.
				HlyPremium = HlyPremium+ prcCalcTermRider(iAge, curTermRider, YlyPremium, "Half Yearly") / 2;
				
				YlyPremium = YlyPremium + prcCalcDAB(iAge, curAccAmt, YlyPremium, "Yearly");
				// prcCalcDAB uses the premium argument only to check for zero, so passing the
				// yearly premium here only affects that check.
				HlyPremium = HlyPremium + prcCalcDAB(iAge, curAccAmt, YlyPremium, "Half Yearly");
				
				IstYrSerTaxPer = gc.prcSTaxPercentage(Planid, 1);
				IIYrSerTaxPer = gc.prcSTaxPercentage(Planid, 2);

				YlyPremium1 = YlyPremium;
				HlyPremium1 = HlyPremium ;
				
				// Adds this member to the totals; calling prcMaturity twice would count every
				// member twice, since the totals are never reset.
				YlyPremium2 = YlyPremium2 + YlyPremium1;
				HlyPremium2 = HlyPremium2 + HlyPremium1;
				
				Premium = Premium + "Premium for " + CName + "(IDB- " + curIDB + ")";
				Premium = Premium + "\nAge : " + iAge;
				Premium = Premium + "\nYearly : " + YlyPremium1;
				Premium = Premium + "\nHalf Yearly : " + HlyPremium1 + "\n\n";

				c.moveToNext();
			}
			
			// The total block is only added when there is more than one member, because for one
			// member it would repeat the single entry.
			if (numRows > 1) {
				Premium = Premium + "Total Premium:";
				Premium =Premium +  "\nYearly : " + (YlyPremium2);
				Premium =Premium +  "\nHalf Yearly : " + (HlyPremium2);
			}

			lblYly1.setText(Premium);					
					
		}
		c.close();
		db.close();
	}

	private void prcShare() {
		Planid = "904";
		CName = lblName.getText().toString();
		// These parses read labels filled by prcMaturity's Self row and throw if that row never
		// set them.
		int iAge = Integer.parseInt(lblAge.getText().toString());
		int curIDB = Integer.parseInt(lblIDB.getText().toString());
		long idbAmount = (curIDB * 100);
		long curDABSA = Long.parseLong(lblDABSA.getText().toString());
		long curDBSA = Long.parseLong(lblTermRiderSA.getText().toString());
		int iTerm = (60 - iAge) > 35 ? 35 : (60 - iAge);

		String msg = "LIC Plan: " + Planid + " Premium Details\n";

		msg = msg + lblYly1.getText().toString();
		// Fixed text matching the 18 percent tax that prcCalcPremium adds.
		msg = msg + "\nNote: Included GST @ 18.00%";		
		msg = msg + "\nApprox Return Maturity: 0";
		
		
		// Appended only when the signature is longer than one character, so an empty or one-letter
		// value is skipped.
		if (Signature.length() > 1) {
			msg = msg + "\n" + Signature;
		}

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	private void prcSendSMS() {
		Planid = "904";
		CName = lblName.getText().toString();
		int iAge = Integer.parseInt(lblAge.getText().toString());
		int curIDB = Integer.parseInt(lblIDB.getText().toString());
		long idbAmount = (curIDB * 100);
		long curDABSA = Long.parseLong(lblDABSA.getText().toString());
		long curDBSA = Long.parseLong(lblTermRiderSA.getText().toString());
		int iTerm = (60 - iAge) > 35 ? 35 : (60 - iAge);

		String msg = "LIC Plan: " + Planid + " Premium Details\n";
		
		msg = msg + lblYly1.getText().toString();
		msg = msg + "\nNote: Included GST @ 18.00%";		
		msg = msg + "\nApprox Return Maturity: 0";

		if (Signature.length() > 1) {
			msg = msg + "\n" + Signature;
		}

		// smsto with no number opens the SMS app with the body filled in and lets the user pick
		// the recipient.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", msg);
		startActivity(it);
	}

	private void prcCommisssion() {
		
		Planid = "904";
		CName = getIntent().getStringExtra("ClientName");
		int iAge = Integer.parseInt(lblAge.getText().toString());
		int iTerm = (60 - iAge) > 35 ? 35 : (60 - iAge);
		
		String msg = "Plan\t\t\t: " + Planid + " / " + iTerm+ " / " + iTerm;
		// Same tax removal as the commission button: 11800 at 18 percent gives 10000 before
		// commission rates are applied.
		double curPremium = (100 * YlyPremium2)/ (100 +IstYrSerTaxPer);
		
		double curFYComm = curPremium * gc.fnGetCommRate(904, iTerm, iTerm,"Y", 1, false);
		double curTYComm = curPremium * gc.fnGetCommRate(904, iTerm, iTerm,"Y", 2, false);
		double curSYComm = curPremium * gc.fnGetCommRate(904, iTerm, iTerm,"Y", 5, false);
		// Bonus commission is a rate applied to the first-year commission, not to the premium.
		double curBonus = curFYComm * gc.fnGetCommRate(904, iTerm, iTerm,"Y", 1, true);
				
		msg = msg + "\nAnnual Premium\t       : " + Math.round(curPremium);
		msg = msg + "\n1st Yr Comm.\t\t       \t  : " + Math.round(curFYComm);
		msg = msg + "\nBonus Comm.\t\t          : " + Math.round(curBonus);
		msg = msg + "\n2nd / 3rd Yr Comm.\t   : "+ Math.round(curTYComm);
		msg = msg + "\nRenewal Comm.\t\t      : "+ Math.round(curSYComm);
		// Total = first year + bonus + second/third year for years 2 and 3 (only 2 for term 2) +
		// renewal for the years after 3, e.g. term 30 counts 27 renewal years.
		msg = msg + "\nTotal Commission\t\t    : "+ (Math.round(curFYComm)+ Math.round(curBonus)+ (Math.round(curTYComm) * Math.min(2, iTerm - 1))+ (Math.round(curSYComm) * Math.max(0, iTerm - 3)));
				
		ShowDialogebox(msg);

	}

	void prcSettings() {
		String mypath = DB_PATH + DB_NAME;
		String query = "Select * from Settings";
		SQLiteDatabase sdb = SQLiteDatabase.openDatabase(mypath, null,SQLiteDatabase.OPEN_READWRITE);
		Cursor cur = sdb.rawQuery(query, null);
		int numRows = cur.getCount();
		// The cursor is moved before the row check; with no rows Signature keeps its empty
		// default.
		cur.moveToFirst();

		if (numRows >= 1) {
			Signature = cur.getString(2);
		}
		cur.close();
		sdb.close();
	}

	private double prcCalcPremium(int curIDB, int curAge, String curRelation, String curGender, String strMode) {
		String StrQuery;
		int iSerTaxper;
		double DBRate, Premium1;

		// Any relation containing Son, Daughter or Child is priced as Child, with Male as the
		// gender, whatever the row's gender says.
		if (curRelation.contains("Son") | curRelation.contains("Daughter") | curRelation.contains("Child")) {
			curRelation = "Child";
			curGender = "Male";
		}

		// Any relation containing Father, Mother or Parent, in-law forms included, is priced at
		// Self rates and later gets the Self deduction.
		if ((curRelation.contains("Father In-Low") |
			 curRelation.contains("Mother In-Low") |
			 curRelation.contains("Father") |
			 curRelation.contains("Mother") |
			 curRelation.contains("Parent"))) {
			curRelation = "Self";
		}

		StrQuery = "Select RateFactor From PremiumRatesHealth Where PlanNo=904 And Age=" + curAge + " And Relation='" + curRelation + "' And Gender='" + curGender + "'";
		// Expects the lookup to return one numeric string for this age, relation and gender;
		// Double.parseDouble throws otherwise.
		DBRate = Double.parseDouble(ds.getSingleStr(StrQuery));
				
		// Example: a rate of 5000 becomes 4900; with IDB 2000 and Self it is doubled to 9800 and
		// reduced by 500 to 9300. IDB values other than 2000, 3000 and 4000 keep the reduced rate
		// unchanged.
		DBRate = (DBRate * 0.98);
		
		if (curIDB == 2000) {
			DBRate = DBRate * 2;
			if (curRelation.contains("Self")) {
				DBRate = DBRate - 500;
			}
			else {
				DBRate = DBRate - 250;
			}

		}
		else if (curIDB == 3000) {
			DBRate = DBRate * 3;
			if (curRelation.contains("Self")) {
				DBRate = DBRate - 1000;
			} 
			else {
				DBRate = DBRate - 500;
			}

		}
		else if (curIDB == 4000) {
			DBRate = DBRate * 4;
			if (curRelation.contains("Self")) {
				DBRate = DBRate - 1500;
			}
			else {
				DBRate = DBRate - 750;
			}
		}
		Premium1 = DBRate;

		if (strMode.contains("Half Yearly")) {
			// Half-yearly is half the yearly amount plus 1.19 percent of that half: 9300 gives
			// 4650 + 55.34 = 4705.34, rounded to 4705.
			Premium1 = (Premium1 / 2) + (Premium1 / 2) * 0.0119;
		}
		Premium1 = Math.round(Premium1);
		iSerTaxper = 18;

		// Adding of service tax on premium
		Premium1 = Premium1	+ Math.round((iSerTaxper * Premium1) / 100);

		return Premium1;
	}

	private double prcCalcTermRider(int curAge, long curSA, double Premium1,
			String strMode) {
		double TRPremium = 0;
		int CurTRTerm;

		// No rider is charged when the base premium is zero or the age is zero.
		if (Premium1 == 0) {
			return TRPremium;
		}

		if (curAge == 0) {
			return TRPremium;
		}

		// Rider term is 60 minus age capped at 35, passed to gc.fnTermRider as both term and
		// premium-paying term.
		CurTRTerm = (60 - curAge) > 35 ? 35 : (60 - curAge);
		TRPremium = gc.fnTermRider(curAge, 904, CurTRTerm, CurTRTerm, curSA,Premium1, strMode);

		return TRPremium;
	}

	private double prcCalcDAB(int curAge, double curDAB, double Premium1,String strMode) {
		double DAB1;
		double DABPremium = 0;

		if (Premium1 == 0) {
			return DABPremium;
		}

		// Members under 18 get no DAB; the age-zero test is already covered by the under-18 test.
		if (curAge < 18 | curAge == 0) {
			return DABPremium;
		}

		// DAB is 0.5 per thousand of the accident amount, rounded: 200000 gives 100.
		DAB1 = Math.round((curDAB * 0.5) / 1000);

		if (strMode.contains("Half Yearly")) {
			// Halved without rounding, so an odd yearly value such as 75 gives 37.5.
			DAB1 = (DAB1 / 2);
		}
		DABPremium = DAB1;
		return DABPremium;
	}

	private void ShowDialogebox(String msg) {
	 
	        AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        alert.setTitle("Commisssion");
	        alert.setMessage(msg);
	        // OK only closes the dialog; nothing else is done with the message.
	        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int whichButton) {
	                dialog.cancel();
	                }
	        });
	        alert.show();
	          
	}
	
}
