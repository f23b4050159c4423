/*
 * Lists the whole-life plans 815 and 845. A tap on either one first calls checkRegister. When that
 * returns true, it opens PlanDetails with the plan number as the "PlanNo" string extra and a slide
 * transition; when it returns false, the same register message appears in an information dialog.
 * The two click handlers differ only in the plan number they pass.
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

public class CategoryWholeLifePlan extends Activity {
	GeneralClass gc = new GeneralClass();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorywholelife);
		
		LinearLayout plan815 = (LinearLayout)findViewById(R.id.LayoutPlan815Who);
		plan815.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Both plans are gated, unlike the term-assurance list where one plan opens
				// without the check.
				Boolean bCheck = gc.checkRegister();
				if(bCheck==false){
					ShowDialogebox("Register your application to Access.\nContact : 000-  00000000/00/00,0000000000, 0000000000, 0000000000.");
				}
				else{
					Intent newIntent = new Intent(CategoryWholeLifePlan.this ,PlanDetails.class);
					newIntent.putExtra("PlanNo", "815");
					// Both plans use request code 0, and this class defines no onActivityResult,
					// so any result PlanDetails returns goes unhandled here.
					startActivityForResult(newIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			}
		});
		
		LinearLayout plan845 = (LinearLayout)findViewById(R.id.LayoutPlan845Who);
		plan845.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Boolean bCheck = gc.checkRegister();
				if(bCheck==false){
					ShowDialogebox("Register your application to Access.\nContact : 000-  00000000/00/00,0000000000, 0000000000, 0000000000.");
				}
				else{
					Intent newIntent = new Intent(CategoryWholeLifePlan.this ,PlanDetails.class);
					newIntent.putExtra("PlanNo", "845");
					startActivityForResult(newIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
				}
			}
		});		
	}
	private void ShowDialogebox(String msg) {
		// Builds a dialog titled Information on this activity; the OK handler cancels it, which
		// dismisses it and leaves the list as it was.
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
