/*
 * Shows the term-assurance plan list and opens PlanDetails for the plan the user taps, passing its
 * number as the "PlanNo" string extra. Plan 822 opens straight away. Plan 823 opens only when
 * checkRegister returns true; otherwise an information dialog asks the user to register and
 * nothing is launched. Each launch uses request code 0 and a slide transition.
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

public class CategoryTermAssurance extends Activity {
	GeneralClass gc = new GeneralClass();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryterminsurance);
		
		// The layout is found only after setContentView; looked up earlier, findViewById would
		// return null and setting the listener would throw.
		final LinearLayout plan822 = (LinearLayout)findViewById(R.id.LayoutPlan822);
		plan822.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(CategoryTermAssurance.this ,PlanDetails.class);
				// The plan number is put as a String, so a receiver reading it with getIntExtra
				// would get its default instead.
				newIntent.putExtra("PlanNo", "822");
				startActivityForResult(newIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left); 
			}
		});
		
		final LinearLayout plan823 = (LinearLayout)findViewById(R.id.LayoutPlan823);
		plan823.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The registration check runs on each tap of this plan, not once when the screen
				// is created.
				Boolean bCheck = gc.checkRegister();
				if(bCheck==false){
					ShowDialogebox("Register your application to Access.\nContact : 000-  00000000/00/00,0000000000, 0000000000, 0000000000.");
				}
				else{
					Intent newIntent = new Intent(CategoryTermAssurance.this ,PlanDetails.class);
					newIntent.putExtra("PlanNo", "823");
					startActivityForResult(newIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left); 
				}
			}
		});
	}
	private void ShowDialogebox(String msg) {
		// One-button dialog owned by this activity; OK cancels it and the user stays on the list.
		AlertDialog.Builder alert= new AlertDialog.Builder(this);
		alert.setTitle("Information");
		alert.setMessage(msg);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton){
				dialog.cancel();
			}
		});
	  alert.show();
	}
	
}
