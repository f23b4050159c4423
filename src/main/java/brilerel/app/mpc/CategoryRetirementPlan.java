/*
 * Offers four retirement plans as rows that open PlanDetails with the plan number in the PlanNo
 * extra. Plans 189, 828 and 842 go through the checkRegister gate, which shows an information
 * dialog instead when it returns false. Plan 818 opens without that check.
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

public class CategoryRetirementPlan extends Activity {

	
	
	GeneralClass gc = new GeneralClass();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryretirementplan);
		
		// Row ids must exist in the categoryretirementplan layout, or the listener setup fails on
		// null.
		LinearLayout plan189 = (LinearLayout) findViewById(R.id.LayoutPlan189);
		plan189.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A false result shows the register message and nothing opens.
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
				Intent newIntent = new Intent(CategoryRetirementPlan.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","189");
				startActivityForResult(newIntent, 0);
				CategoryRetirementPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				}

		});
		
		// No checkRegister call here, so 818 opens on every tap.
		LinearLayout plan818 = (LinearLayout) findViewById(R.id.LayoutPlan818);
		plan818.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent newIntent = new Intent(CategoryRetirementPlan.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","818");
				startActivityForResult(newIntent, 0);
				CategoryRetirementPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

			}

		});
		
		// Gated launch, passing 828.
		LinearLayout plan828 = (LinearLayout) findViewById(R.id.LayoutPlan828);
		plan828.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryRetirementPlan.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","828");
					startActivityForResult(newIntent, 0);
					CategoryRetirementPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});
		
		// Same gate and launch as plan 828, passing 842.
		LinearLayout plan842 = (LinearLayout) findViewById(R.id.LayoutPlan842);
		plan842.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryRetirementPlan.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","842");
					startActivityForResult(newIntent, 0);
					CategoryRetirementPlan.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});
		
		
	}
	/**
	 * Same OK-only information dialog as on the money-back screen, kept as a private copy in this
	 * activity.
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
				// Only dismisses; the user stays on the retirement list.
				dialog.cancel();
			}
		});
		alert.show();

	}
}
