/*
 * Shows a menu of endowment plans and opens PlanDetails for the one tapped, passing its plan
 * number as the "PlanNo" string extra. Each plan except 814 first calls gc.checkRegister(); when
 * that returns false, a dialog with contact text is shown and nothing is opened. Every listener
 * starts the detail screen with request code 0 and then applies the same slide transition. The
 * plan numbers are literal strings paired with layout ids, so adding a plan means a new layout
 * entry and a new listener block.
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

public class CategoryEndowment extends Activity{
	GeneralClass gc = new GeneralClass();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryendowment);
		// Plan 814 opens with no check, unlike every block below it.
		LinearLayout Plan814 = (LinearLayout) findViewById(R.id.LayoutPlan814);
		Plan814.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
	            	// The plan goes as a String extra, for example "814", not as an int, so a
	            	// receiver must read it with the string getter.
	            	Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
					newIntent.putExtra("PlanNo", "814");
					// Request code 0 is shared by every plan on this screen, so the code alone
					// cannot tell which plan a result came from.
					startActivityForResult(newIntent, 0);
					// Called right after starting the activity so that the custom animation
					// replaces the default one for this launch.
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
        });
		// From here on each plan is gated: its detail screen opens only when gc.checkRegister()
		// returns true.
		LinearLayout Plan815 = (LinearLayout) findViewById(R.id.LayoutPlan815);
		Plan815.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// A false result shows the message and returns without starting any activity.
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "815");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		// Plan 827 follows the same gate and launch; only the PlanNo value differs.
		LinearLayout Plan827 = (LinearLayout) findViewById(R.id.LayoutPlan827);
		Plan827.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "827");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 830: the check runs again on every tap, so a change in its result takes effect
		// without reopening this screen.
		LinearLayout Plan830 = (LinearLayout) findViewById(R.id.LayoutPlan830);
		Plan830.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "830");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 833: the layout id and the PlanNo string must name the same plan, since nothing
		// else links them.
		LinearLayout Plan833 = (LinearLayout) findViewById(R.id.LayoutPlan833);
		Plan833.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "833");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
	
		// Plan 836 uses the same gate, extra key, request code and animation as the blocks above.
		LinearLayout Plan836 = (LinearLayout) findViewById(R.id.LayoutPlan836);
		Plan836.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "836");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 838: a blocked tap leaves this activity in front with only the dialog added.
		LinearLayout Plan838 = (LinearLayout) findViewById(R.id.LayoutPlan838);
		Plan838.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "838");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 843 follows the same gated pattern.
		LinearLayout Plan843 = (LinearLayout) findViewById(R.id.LayoutPlan843);
		Plan843.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "843");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 844 follows the same gated pattern.
		LinearLayout Plan844 = (LinearLayout) findViewById(R.id.LayoutPlan844);
		Plan844.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "844");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 845 follows the same gated pattern.
		LinearLayout Plan845 = (LinearLayout) findViewById(R.id.LayoutPlan845);
		Plan845.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "845");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
		// Plan 846 is the last entry; eleven plans are wired in all, ten of them gated.
		LinearLayout Plan846 = (LinearLayout) findViewById(R.id.LayoutPlan846);
		Plan846.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		Intent newIntent = new Intent(CategoryEndowment.this, PlanDetails.class);
    				newIntent.putExtra("PlanNo", "846");
    				startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
		
	}

	/**
	 * Builds a dialog with one button that shows the given message; the activity stays on this
	 * screen.
	 */
	private void ShowDialogebox(String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				this);
		alert.setTitle("Information");
		alert.setMessage(msg);
		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						// OK only dismisses the dialog; no other action follows.
						dialog.cancel();
					}
				});
		alert.show();
	}

}
