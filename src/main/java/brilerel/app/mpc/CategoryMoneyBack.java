/*
 * Lists money-back plans as tappable rows and opens one shared detail screen for the chosen plan.
 * Each row listener passes its plan number as the String extra "PlanNo" to PlanDetails. All rows
 * except 820 first call checkRegister and, when it returns false, show an information dialog
 * instead of navigating. The dialog helper is the only other method and runs from those listeners
 * on the UI thread.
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

public class CategoryMoneyBack extends Activity {

	

	/**
	 * Queried on each tap rather than once in onCreate, so every tap acts on the current result of
	 * checkRegister.
	 */
	GeneralClass gc = new GeneralClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorymoneyback);

		// Rows are LinearLayouts, so the whole row is the tap target; the ids must exist in the
		// categorymoneyback layout or the listener setup fails on null.
		LinearLayout plan816 = (LinearLayout) findViewById(R.id.LayoutPlan816);
		plan816.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A false result shows the dialog in place of navigation; only a true result
				// reaches PlanDetails.
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					// The plan number travels as a String, not an int, under the key PlanNo; the
					// key text has to match what PlanDetails reads.
					newIntent.putExtra("PlanNo","816");
					startActivityForResult(newIntent, 0);
					// Has to follow the start call directly so this launch slides in from the
					// left.
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}});

		LinearLayout plan820 = (LinearLayout) findViewById(R.id.LayoutPlan820);
		// This listener has no checkRegister branch, so the 820 details open on every tap.
		plan820.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
				newIntent.putExtra("PlanNo","820");
				startActivityForResult(newIntent, 0);
				CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

			}

		});

		// Same gated launch as plan 816, passing 821.
		LinearLayout plan821 = (LinearLayout) findViewById(R.id.LayoutPlan821);
		plan821.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","821");
					startActivityForResult(newIntent, 0);
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

		// Same gated launch, passing 832.
		LinearLayout plan832 = (LinearLayout) findViewById(R.id.LayoutPlan832);
		plan832.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","832");
					startActivityForResult(newIntent, 0);
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

		// Same gated launch, passing 834.
		LinearLayout plan834 = (LinearLayout) findViewById(R.id.LayoutPlan834);
		plan834.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","834");
					startActivityForResult(newIntent, 0);
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

		// Same gated launch, passing 841.
		LinearLayout plan841 = (LinearLayout) findViewById(R.id.LayoutPlan841);
		plan841.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","841");
					startActivityForResult(newIntent, 0);
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

		// Same gated launch, passing 847.
		LinearLayout plan847 = (LinearLayout) findViewById(R.id.LayoutPlan847);
		plan847.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","847");
					startActivityForResult(newIntent, 0);
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

		// Last row, same gated launch, passing 848.
		LinearLayout plan848 = (LinearLayout) findViewById(R.id.LayoutPlan848);
		plan848.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!gc.checkRegister())
					ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
				else
				{
					Intent newIntent = new Intent(CategoryMoneyBack.this,PlanDetails.class);
					newIntent.putExtra("PlanNo","848");
					startActivityForResult(newIntent, 0);
					CategoryMoneyBack.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}

		});

	}
	/**
	 * Builds a one-button information dialog with a fixed title; msg becomes the body text.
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
				// Only dismisses the dialog, so the user stays on the plan list.
				dialog.cancel();
			}
		});
		// show() returns at once; the calling listener ends without waiting for OK.
		alert.show();

	}
}
