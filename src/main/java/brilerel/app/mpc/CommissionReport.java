/*
 * Reads a plan's inputs from the launching Intent, puts the plan name in the heading and fills a
 * commission table. prcCommisssion picks one of three ways to work out the amounts: yearly-mode
 * plans with a PPT other than 1, plan 904 looked up by term, or a first-year-only case that hides
 * the later rows. The Back button fades out and finishes the activity when the animation ends.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

public class CommissionReport extends Activity {

	TextView lblPlanDetails;
	TextView lblPremium;
	TextView lbl1stYrCommission;
	TextView lbl23YrCommission;
	TextView lblBonusCommission;
	TextView lblRenewalCommission;
	TextView lblTotalCommission;
	
	TableRow tblrow23YrComm;
	TableRow tblrowBonus;
	TableRow tblrowRenComm;
	View v23YrComm;
	View vBonus;
	View vRenComm;

	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comission);

		// Get TextView control from XML
		lblPlanDetails = (TextView) findViewById(R.id.comPlan);
		lblPremium = (TextView) findViewById(R.id.comPremium);
		lbl1stYrCommission = (TextView) findViewById(R.id.comm1styrcomm);
		lbl23YrCommission = (TextView) findViewById(R.id.com23yrcomm);
		lblBonusCommission = (TextView) findViewById(R.id.comBonus);
		lblRenewalCommission = (TextView) findViewById(R.id.comrenewalcomm);
		lblTotalCommission = (TextView) findViewById(R.id.comTotalcomm);
		
		tblrow23YrComm = (TableRow) findViewById(R.id.Row23YrComm);
		tblrowBonus = (TableRow) findViewById(R.id.RowBonusComm);
		tblrowRenComm = (TableRow) findViewById(R.id.RowRenewalComm);		
		v23YrComm = findViewById(R.id.view23YrComm);
		vBonus = findViewById(R.id.viewBonusComm);
		vRenComm = findViewById(R.id.viewRenewalComm);

		// Runs after every label, row and view has been found, because it writes to all of them
		// and may hide some rows.
		prcCommisssion();

		final Button btnBack = (Button) findViewById(R.id.btncommBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Load the fade-out animation; close the screen when it ends
				Animation animation = AnimationUtils.loadAnimation(CommissionReport.this, R.anim.fade_out);
				// The listener is attached before startAnimation so that the end callback is in
				// place when the fade finishes.
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						CommissionReport.this.finish();
						// Called right after finish so that the slide replaces the default close
						// transition.
						CommissionReport.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
				// Start animating the back button
				btnBack.startAnimation(animation);
			}
		});
	}

	private void prcCommisssion() {
		String Planid;
		int iPlan;
		int iTerm;
		int iPPT;

		Planid = getIntent().getStringExtra("PlanNo");
		// PlanNo must hold digits only; a missing or non-numeric value makes parseInt throw and
		// onCreate fail.
		iPlan = Integer.parseInt(getIntent().getStringExtra("PlanNo"));

		String sName = getIntent().getStringExtra("ClientName");
		Integer iAge = Integer.parseInt(getIntent().getStringExtra("Age"));
		// Term and PPT are int extras, unlike the String extras around them; when they are
		// missing, each becomes 0.
		iTerm = getIntent().getIntExtra("Term", 0);
		iPPT = getIntent().getIntExtra("PPT", 0);

		// Each of these String extras must be present and numeric, or the parse throws.
		Long dSA = Long.parseLong(getIntent().getStringExtra("SA"));
		Long dADDB = Long.parseLong(getIntent().getStringExtra("ADDB"));
		Long dAB = Long.parseLong(getIntent().getStringExtra("AB"));

		int basicPremium = Integer.parseInt(getIntent().getStringExtra("PremiumA"));

		Long dTRSA = Long.parseLong(getIntent().getStringExtra("TRSA"));
		Double dBonus = Double.parseDouble(getIntent().getStringExtra("Bonus"));
		Integer dFAB = Integer.parseInt(getIntent().getStringExtra("FAB"));
		Integer iLS = Integer.parseInt(getIntent().getStringExtra("Loyalty"));

		TextView PlanName = (TextView) findViewById(R.id.lblHeading);
		// The heading reads the plan number, a colon and the PlanName found for that number.
		PlanName.setText(Planid + ": " + ds.getSingleStr("Select PlanName From PlanMaster Where PlanNo=" + Planid));
		
		double dFYComm = 0.00;
		double dTYComm = 0.00;
		double dSYComm = 0.00;
		double dBonusComm = 0.00;
		
		// The single & evaluates fnisModeApplic even when iPPT is 1.
		if(iPPT != 1 & gc.fnisModeApplic(Planid, "Y") == true){			
			// Rates are looked up for policy years 1, 2 and 5. The bonus rate is applied to the
			// first-year commission, not to the premium. For example, a premium of 1000 at a
			// year-1 rate of 0.25 gives 250, and a bonus rate of 0.2 gives 50.
			dFYComm = basicPremium * gc.fnGetCommRate(iPlan, iTerm, iPPT, "Y", 1, false);
			dTYComm = basicPremium * gc.fnGetCommRate(iPlan, iTerm, iPPT, "Y", 2, false);
			dSYComm = basicPremium * gc.fnGetCommRate(iPlan, iTerm, iPPT, "Y", 5, false);
			dBonusComm = dFYComm *  gc.fnGetCommRate(iPlan, iTerm, iPPT, "Y", 1, true);			
			
			lblPlanDetails.setText(Planid +" / "+ iTerm+" / "+ iPPT);
			lblPremium.setText(""+Math.round(basicPremium));
			lbl1stYrCommission.setText(""+ Math.round(dFYComm));
			lbl23YrCommission.setText(""+ Math.round(dTYComm));
			lblBonusCommission.setText("" + Math.round(dBonusComm));
			lblRenewalCommission.setText(""+ Math.round(dSYComm));
			// Each part is rounded before summing. The year-2 amount counts for years 2 and 3 (only
			// year 2 when PPT is 2), and the year-5 amount for the remaining PPT-3 years, if any.
			// Example: 250 + 50 bonus + 100*2 + 50*(10-3) = 850 for PPT 10.
			lblTotalCommission.setText("" + Math.round( Math.round(dFYComm) + Math.round(dBonusComm) + (Math.round(dTYComm) * Math.min(2, iPPT - 1)) + (Math.round(dSYComm) * Math.max(0, iPPT - 3))));
			
		}else if(Planid.contains("904")){
			// Any PlanNo containing 904 lands here. The rates are looked up with the term in place
			// of PPT, but the label and the total still use iPPT.
			dFYComm = basicPremium * gc.fnGetCommRate(904, iTerm, iTerm, "Y", 1, false);
			dTYComm = basicPremium * gc.fnGetCommRate(904, iTerm, iTerm, "Y", 2, false);
			dSYComm = basicPremium * gc.fnGetCommRate(904, iTerm, iTerm, "Y", 5, false);
			dBonusComm = dFYComm *  gc.fnGetCommRate(904, iTerm, iTerm, "Y", 1, true);			
			
			lblPlanDetails.setText(Planid +" / "+ iTerm+" / "+ iPPT);
			lblPremium.setText(""+Math.round(basicPremium));
			lbl1stYrCommission.setText(""+ Math.round(dFYComm));
			lbl23YrCommission.setText(""+ Math.round(dTYComm));
			lblBonusCommission.setText("" + Math.round(dBonusComm));
			lblRenewalCommission.setText(""+ Math.round(dSYComm));
			lblTotalCommission.setText("" + Math.round( Math.round(dFYComm) + Math.round(dBonusComm) + (Math.round(dTYComm) * Math.min(2, iPPT - 1)) + (Math.round(dSYComm) * Math.max(0, iPPT - 3))));
		}else{
			// Only the first-year amount is calculated in "P" mode. The other three stay 0.00, so
			// the total equals round(dFYComm) for any PPT; a premium of 5000 at a rate of 0.02
			// gives 100 and a total of 100.
			dFYComm = basicPremium * gc.fnGetCommRate(iPlan, iTerm, iPPT, "P", 1, false);			
			
			lblPlanDetails.setText(Planid +" / "+ iTerm+" / "+ iPPT);
			lblPremium.setText(""+Math.round(basicPremium));
			lbl1stYrCommission.setText(""+ Math.round(dFYComm));
			lblTotalCommission.setText("" + Math.round( Math.round(dFYComm) + Math.round(dBonusComm) + (Math.round(dTYComm)* 2L) + (Math.round(dSYComm) * (iPPT - 3))));
			// Hiding these three rows and their matching views leaves only the plan, premium,
			// first-year and total lines visible.
			tblrow23YrComm.setVisibility(View.GONE);
			tblrowBonus.setVisibility(View.GONE);
			tblrowRenComm.setVisibility(View.GONE);		
			v23YrComm.setVisibility(View.GONE);
			vBonus.setVisibility(View.GONE);
			vRenComm.setVisibility(View.GONE);
		}
	}
}
