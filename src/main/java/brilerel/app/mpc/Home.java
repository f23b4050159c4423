/*
 * Main menu: each button, once its fade ends, opens one screen with startActivityForResult. The
 * Register and Exit buttons also finish this activity.
 */
package brilerel.app.mpc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hub opened by FirstPage, Register and Renewal. Each button fades itself out and only then opens
 * its screen; Exit closes the hub.
 */
public class Home extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		prcOpenOnClick(R.id.btnContinue, CategoryHome.class);
		prcOpenOnClick(R.id.btnInsuranceCal, InsuranceCalcHome.class);
		prcOpenOnClick(R.id.btnPlanGist, PlanGist.class);
		prcOpenOnClick(R.id.btnUtility, Utility.class);
		// Register opens Home again on Back, so the hub closes behind it.
		prcOpenOnClick(R.id.btnRegister, Register.class);
		// A null class opens nothing; prcOpenOnClick only finishes Home.
		prcOpenOnClick(R.id.btnExit, null);
	}

	/**
	 * Fades the button out, then opens cls; a null cls closes Home.
	 */
	private void prcOpenOnClick(int id, final Class<?> cls) {
		PremiumResult.prcFadeThen(this, id, new Runnable() {
			public void run() {
				if (cls != null) {
					Intent newIntent = new Intent(Home.this, cls);
					startActivityForResult(newIntent, 0);
					Home.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
				// Runs after the start call, so for Register the new screen has already been
				// started when Home finishes.
				if (cls == null || cls == Register.class) {
					Home.this.finish();
				}
			}
		});
	}
}
