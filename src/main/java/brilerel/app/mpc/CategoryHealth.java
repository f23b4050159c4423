/*
 * Shows the health plan menu and opens a detail screen for plan 904 or plan 905, each behind
 * gc.checkRegister(). Plan 904 goes to its own PlanDetails904 screen, and before launching it
 * empties the forplan904 table in datafile.sqlite, the file path Databasehelper also opens. Plan
 * 905 uses the shared PlanDetails screen with only its PlanNo extra.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class CategoryHealth extends Activity{
	
	
	Databasehelper Db = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	/**
	 * Opened and closed inside the 904 click; it is not kept open between taps.
	 */
	private SQLiteDatabase db;
	/**
	 * Path and file name match Databasehelper's DB_PATH and DB_NAME_MY; changing one without the
	 * other points this code at a different file.
	 */
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryhealth);
		LinearLayout Plans904 = (LinearLayout) findViewById(R.id.LayoutPlan904);
		Plans904.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
           	}else{
            		Intent newIntent = new Intent(CategoryHealth.this, PlanDetails904.class);
            		newIntent.putExtra("PlanNo", "904");
            		String mypath = DB_PATH+DB_NAME;
            		// The file must already exist, since opening with OPEN_READWRITE and no create
            		// flag throws when it is absent.
            		db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
            		// Removes every row so PlanDetails904 starts with an empty table; the delete
            		// and close finish before the activity is started.
            		db.execSQL("Delete From forplan904");
            		db.close();
            		startActivityForResult(newIntent, 0);
    				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
           	}
			}
        });
		LinearLayout Plans905 = (LinearLayout) findViewById(R.id.LayoutPlan905);
		Plans905.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(!gc.checkRegister()){
            		ShowDialogebox("Register your application to Access.\nContact : 000-  55501000/01/02,5550100001, 5550100002, 5550100003.");
            	}else{
            		// Plan 905 needs no table reset and opens the shared detail screen.
            		Intent newIntent = new Intent(CategoryHealth.this, PlanDetails.class);
					newIntent.putExtra("PlanNo", "905");
					startActivityForResult(newIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	           	}
			}
        });
	}
	/**
	 * Same one-button information dialog as on the endowment screen; OK only dismisses it.
	 */
	private void ShowDialogebox(String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				this);
		alert.setTitle("Information");
		alert.setMessage(msg);
		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.cancel();
					}
				});
		alert.show();
	}

}
