/*
 * Looks up the medical requirement for a plan, a client age and a sum assured. fnCheckValues first
 * confirms that the plan number exists in PlanMaster, using getSingleStr on a short-lived
 * connection of its own. The requirement text comes from gc.fnMedicalTest through the db
 * connection that connectDb opens in onCreate, and it is shown in an alert. That shared connection
 * is closed by the back button, or by goBack when the back key is pressed, before the activity
 * finishes.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class InsuCalcMedicalTest extends Activity {
	EditText txtplanname, txtage, txtsa;
	Button btnback, btnsave;
	GeneralClass gc = new GeneralClass();
	Databasehelper ds = new Databasehelper(this);
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insucalcmedicaltest);

		txtplanname = (EditText) findViewById(R.id.txtPlanName);
		txtage = (EditText) findViewById(R.id.txtAge);
		txtsa = (EditText) findViewById(R.id.txtSA);
		
		connectDb();

		final Button btnshow = (Button) findViewById(R.id.btnMedShow);
		btnshow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Checking all values has been entered

				if (fnCheckValues() == true) {

					ShowDialogebox(gc.fnMedicalTest(db, Integer.parseInt(txtplanname.getText().toString()), Integer.parseInt(txtage.getText().toString()), Integer.parseInt(txtsa.getText().toString()), 0.0));

				}
			}
		});
		Button btnback = (Button) findViewById(R.id.BtnMedBack);
		btnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				db.close();
				finish();
			}
		});

	}

	/**
	 * The plan must be all digits, and its lookup must return at least three characters. A missing
	 * plan yields "0", which is too short, while plan 814 found as "814" passes. Age and sum
	 * assured are only checked for being non-empty.
	 */
	public boolean fnCheckValues() {

		// only digits may reach the query
		if (!txtplanname.getText().toString().matches("\\d+") || getSingleStr("Select PlanNo From PlanMaster Where PlanNo="+txtplanname.getText().toString()).length() < 3	) {
			Toast.makeText(getBaseContext(), "Enter Correct Plan", Toast.LENGTH_LONG).show();
			return false;
		}  else if (txtage.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Client Age", Toast.LENGTH_LONG).show();
			return false;
		}  else if (txtsa.getText().length() == 0) {
			Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
			return false;
		} 
		return true;

	}
	
	/**
	 * Opens a separate connection on each call and returns column 0 of the first row, or "0" when
	 * there are no rows. The cursor and the connection are closed before returning.
	 */
	public String getSingleStr(String query) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cur = db.rawQuery(query, null);
		int numRows = cur.getCount();
		cur.moveToFirst();
		String ReturnValue = null;
		if (numRows < 1) {
			ReturnValue = "0";
		} else {
			ReturnValue = cur.getString(0);
		}
		cur.close();
		db.close();
		return ReturnValue;
	}
	
	private void ShowDialogebox(String msg) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Medical Requirement");
		alert.setMessage(msg);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.cancel();
			}
		});
		alert.show();

	}

	/**
	 * Opens db read-write for fnMedicalTest.
	 */
	private void connectDb() {

		String filePath = DB_PATH + DB_NAME;

		try {

			// If opening throws, the stack trace is printed and db stays null.
			db = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);

			System.out.println("db open");

		} catch (Exception e) {

			e.printStackTrace();

		}
	}
	/**
	 * Closes the shared connection, then finishes with a slide animation.
	 */
	private void goBack() {

		db.close();

		finish();
		overridePendingTransition(R.anim.slide_in_righ,
				R.anim.slide_out_righ);

	}
	
	/**
	 * On the back key the activity closes through goBack, and the event still goes on to the
	 * default handler.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}

		return super.onKeyUp(keyCode, event);

	}

}
