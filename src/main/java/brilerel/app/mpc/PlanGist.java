/*
 * Lets the user pick a plan and opens its summary screen, PlanGistShow, passing the plan number
 * under the "Position" extra. The plan list comes from the PlanMaster table of a local SQLite
 * file, which populatelistfromdb reads once during onCreate; the database stays open until finish.
 * The user can either pick a plan from a spinner or type a plan number, which is checked against
 * the numbers read from the table. Both routes open the summary only when gc.checkRegister()
 * returned true at creation; otherwise a dialog asks the user to register.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class PlanGist extends Activity {
	/**
	 * Joined with DB_NAME in populatelistfromdb to form the full database file path.
	 */
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	Button NextButton;
	LinearLayout lay1,lay2,lay3,lay4;
	int Planid;

	Spinner cmbPlanOption, cmbclass, cmbPlanNo;

	private SQLiteDatabase db;


		
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	/**
	 * Plan numbers in PlanNo order, filled by populatelistfromdb; the typed-number check scans
	 * this array.
	 */
	String[] Planno;
	/**
	 * Parallel to the cmbPlanNo spinner positions: index 0 is the placeholder, and index n holds
	 * the plan number of row n-1; arrayList1 holds the matching "no:name" labels that the spinner
	 * shows.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayList<String> arrayList1 = new ArrayList<String>();
	EditText PlanNo;
	ArrayAdapter<String> ad = null;
	ArrayAdapter<String> adapter = null;
	Button Backbtn;
	Boolean isRegistered = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plangist);
		
		// Hides a soft keyboard that was shown implicitly, so it does not cover the screen on
		// entry.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		
		lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay4 = (LinearLayout) findViewById(R.id.lay4);
		PlanNo = (EditText) findViewById(R.id.txtPlanNo);
		
		NextButton = (Button) findViewById(R.id.btnOk);
		
		cmbPlanOption = (Spinner) findViewById(R.id.cmbPlanOption);
		cmbPlanNo = (Spinner) findViewById(R.id.cmbPlanNo);
		// Registration is read only once here, and both launch paths use this cached result.
		isRegistered = gc.checkRegister();
		
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(PlanGist.this, R.array.selectopt, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		cmbPlanOption.setAdapter(adapter1);
		// Toggle the input layouts by the selected option
		cmbPlanOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 of the option list shows lay3 and lay4 and hides lay1 and lay2; any
				// other position does the reverse.
				if (cmbPlanOption.getSelectedItemPosition() == 0) {
					lay3.setVisibility(View.VISIBLE);
					lay4.setVisibility(View.VISIBLE);
		            lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
				} else {
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.VISIBLE);
					lay3.setVisibility(View.GONE);
		            lay4.setVisibility(View.GONE);
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Must run before the adapter is built, because it fills arrayList1 for the spinner and
		// Planno for the button's check.
		populatelistfromdb();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbPlanNo.setAdapter(adapter);
		cmbPlanNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is the placeholder, so selecting it, including the spinner's first
				// selection on layout, opens nothing. For example, picking the label at position 3
				// sends arrayList.get(3), the third row's plan number.
				if (cmbPlanNo.getSelectedItemPosition() != 0)
				{				
					if(isRegistered){
						Intent newintent = new Intent(PlanGist.this, PlanGistShow.class);
						newintent .putExtra("Position", arrayList.get(position));
						startActivityForResult(newintent, 0);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}else{
						ShowDialogebox("Register your application to Access.\nContact : 000-  55501234/35/36,5550100001, 5550100002, 5550100003.");
					}}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
				
		Button NextButton = (Button) findViewById(R.id.btnOk);

		NextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The check and launch run in onAnimationEnd, so nothing happens until the
				// fade-out has finished.
				Animation myFadeOutAnimation = AnimationUtils.loadAnimation(PlanGist.this, R.anim.fade_out);
				myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
							// Check the entered plan number against the known plan numbers
							boolean flag = false;
							String plannum = PlanNo.getText().toString();
							
							// Linear, case-insensitive scan; a typed "a12" matches a stored "A12".
							for (int i = 0; i < Planno.length; i++){
								if (plannum.equalsIgnoreCase(Planno[i]))
								{
									flag = true;
									break;

								}
							}
							if(flag)
							{
								if(isRegistered){
									Intent i = new Intent(PlanGist.this, PlanGistShow.class);
									// Sends the text exactly as typed, not the casing stored in
									// Planno.
									i.putExtra("Position", PlanNo.getText().toString());
									startActivityForResult(i, 0);
									overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
								}else{
									ShowDialogebox("Register your application to Access.\nContact : 000-  55501234/35/36,5550100001, 5550100002, 5550100003.");
								}
							}
							else
							{
								ShowDialogebox("Enter Correct Plan No.");
							}					
					}
				});
				NextButton.startAnimation(myFadeOutAnimation);
			}
		});
	}


	
	@Override
	public void finish() {
		super.finish();
		// Releases the database opened in populatelistfromdb, after the activity finishes.
		db.close();
	}

	private void populatelistfromdb() {
		String myPath = DB_PATH + DB_NAME;
		try {
			// If opening fails, the error is only logged and execution continues to the query.
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
		} catch (Exception ee) {
			System.out.println("Error in open db page Plans");
			ee.printStackTrace();
		}
		// Ordering by PlanNo sets the order of the spinner entries and of Planno.
		String sql = "SELECT PlanName,PlanNo FROM PlanMaster Order By PlanNo";

		Cursor c = db.rawQuery(sql, null);
		int numRows = c.getCount();
		// With no rows, Planno becomes empty, so every typed number is rejected with "Enter
		// Correct Plan No.".
		if (numRows < 1) {
			Toast.makeText(getBaseContext(), "Plans Not Found", Toast.LENGTH_SHORT).show();
			arrayList.clear();
			Planno = new String[0];
		} else {
			if (c != null) {
				System.out.println("NUMROWS" + numRows);
				c.moveToFirst();
				String[] Plannm = new String[numRows];
				Planno = new String[numRows];
				int j = 0;
				for (int i = 0; i < numRows; i++) {
					System.out.println("ccurso=" + c.getString(0));
					Plannm[j] = c.getString(0);
					Planno[j] = c.getString(1);
					j = j + 1;
					c.moveToNext();
				}
				arrayList.clear();
				// The placeholder goes in first in both lists so that spinner positions line up
				// with arrayList indexes. For example, a row ("Alpha", "5") becomes "5" at index 1
				// and "5:Alpha" at index 1.
				arrayList.add("Select Plan Name");
				arrayList1.add("Select Plan Name");
				System.out.println(Plannm.length);
				for (int i = 0; i < Plannm.length; i++) {
					System.out.println("plannam:" + Plannm[i]);
					 String name = Plannm[i];
					 String no = Planno[i];
					arrayList.add(no);

					arrayList1.add(no+":"+name);

				}
			}
		}
		c.close();

	}

	/**
	 * Uses the message as the dialog title; OK only closes the dialog.
	 */
	private void ShowDialogebox(String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(PlanGist.this);
		alert.setTitle(msg);
		alert.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.show();

	}

	/**
	 * Closes the screen with the reverse slide of the one used to open PlanGistShow.
	 */
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key is handled on key-up and consumed by returning true; all other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else
			ret = super.onKeyUp(keyCode, event);
		return ret;
	}
}
