/*
 * Presents four single-premium plans; each row is gated by checkRegister before PlanDetails opens
 * with the plan number in PlanNo. Every row here uses the gate. Plan 831 also shows a long toast
 * saying the plan is closed, and its detail screen still opens. A false check sends the user to
 * the information dialog helper at the end instead.
 */
package brilerel.app.mpc;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CategorySinglePremiumPlan extends Activity {

	
	
	GeneralClass gc = new GeneralClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorysinglepremium);

		// The id LayoutPlan816 also appears on the money-back screen; findViewById only searches
		// this activity's own layout, so each screen finds its own row.
		LinearLayout plans816 = (LinearLayout) findViewById(R.id.LayoutPlan816);
		plans816.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A false result shows the dialog and skips the launch.
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
				Intent newIntent = new Intent(CategorySinglePremiumPlan.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","816");
				startActivityForResult(newIntent, 0);
				CategorySinglePremiumPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				
			}});

		// Gated launch, passing 817.
		LinearLayout plan817 = (LinearLayout) findViewById(R.id.LayoutPlan817);
		plan817.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
				Intent newIntent = new Intent(CategorySinglePremiumPlan.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","817");
				startActivityForResult(newIntent, 0);
				CategorySinglePremiumPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

		LinearLayout plan831 = (LinearLayout) findViewById(R.id.LayoutPlan831);
		plan831.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
				// The toast does not block: it is queued and the launch below runs at once, so the
				// notice appears while PlanDetails opens.
				Toast.makeText(getBaseContext(), "This plan is closed for solicitation.", Toast.LENGTH_LONG).show();
				
				// The closed notice does not stop navigation; the 831 details still open.
				Intent newIntent = new Intent(CategorySinglePremiumPlan.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","831");
				startActivityForResult(newIntent, 0);
				CategorySinglePremiumPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}				
			}

		});

		// Gated launch, passing 837.
		LinearLayout plan837 = (LinearLayout) findViewById(R.id.LayoutPlan837);
		plan837.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
				Intent newIntent = new Intent(CategorySinglePremiumPlan.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","837");
				startActivityForResult(newIntent, 0);
				CategorySinglePremiumPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});
		
		
	}
	/**
	 * Same OK-only information dialog as the other category screens; msg becomes the body text.
	 */
	private void ShowDialogebox(String msg)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Information");
		alert.setMessage(msg);


		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
			}
		});
		// Does not block; the caller has already chosen not to navigate, so nothing else runs
		// after the dialog closes.
		alert.show();

	}
	
	
}
