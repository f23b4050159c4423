/*
 * Lets the user view and change one row of app-wide settings kept in the SQLite file at DB_PATH +
 * DB_NAME: two on/off flags, a signature text and a rate picked from a fixed list. onCreate binds
 * the widgets and fills the rate spinner, then calls prcGetdata so the controls show the stored
 * row before any handler can run. The save handler replaces the table's contents with the current
 * control values and shows a dialog whose OK button closes the screen; the back button closes it
 * without writing. Loading and saving each open and close their own connection to the file.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class Settings extends Activity {

	/**
	 * Joined with DB_NAME to form the full file path passed to openDatabase when loading and when
	 * saving.
	 */
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	/**
	 * Connection used only by the save handler; prcGetdata opens a local one of the same name
	 * instead.
	 */
	private SQLiteDatabase db;

	TextView lblversion;

	ToggleButton CommOption, MedicalOption;
	EditText txtsignature;

	Spinner cmbTaxSlab;
	Button btnsave, btnback, btnRate, btninversion;
	Databasehelper ds = new Databasehelper(this);

	ArrayAdapter<String> adapter, adapterTaxSlab = null;
	ArrayList<String> arrayList = new ArrayList<String>(), arrayListTaxSlab = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		CommOption = (ToggleButton) findViewById(R.id.optCommission);
		MedicalOption = (ToggleButton) findViewById(R.id.optMedical);
		txtsignature = (EditText) findViewById(R.id.txtSignature);
		cmbTaxSlab = (Spinner) findViewById(R.id.cmbTaxSlab);
		btnsave = (Button) findViewById(R.id.btnsettingSave);
		btnback = (Button) findViewById(R.id.btnsettingBack);
		btnRate = (Button) findViewById(R.id.btnsettingRate);

		// //////////////////////////////////Tax Slab//////////////////////////////////////
		arrayListTaxSlab.add("5.15");
		arrayListTaxSlab.add("20.6");
		arrayListTaxSlab.add("30.9");
		// These three strings are the only rates offered; the save handler parses the selected one
		// with Double.parseDouble, so each entry must be a valid number.
		adapterTaxSlab = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayListTaxSlab);
		adapterTaxSlab
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbTaxSlab.setAdapter(adapterTaxSlab);

		// Runs after the adapter is set, because getIndex searches the spinner's items to restore
		// the stored rate.
		prcGetdata();

		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getBaseContext(),
						"Rating 5 for Mobilix App done. Thank you for Rating Mobilix.", Toast.LENGTH_LONG).show();
				
			}
		});
		
		btnsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
							SQLiteDatabase.OPEN_READWRITE);
					// Clearing the table before the insert keeps at most one row, so prcGetdata,
					// which reads only the first row, sees the values of the latest successful
					// save.
					db.execSQL("Delete From Settings");

					String commStatus, MedicalStatus;
					// Flags are stored as the text "1" or "0"; prcGetdata turns a value containing
					// "1" back into a checked toggle.
					if (CommOption.isChecked()) {
						commStatus = "1";
					} else
						commStatus = "0";
					if (MedicalOption.isChecked()) {
						MedicalStatus = "1";
					} else
						MedicalStatus = "0";

					ContentValues initialValues = new ContentValues();
					initialValues.put("ShowCommission", commStatus);
					initialValues.put("ShowMedical", MedicalStatus);
					initialValues.put("Signature", txtsignature.getText()
							.toString());
					// Stored as a double, e.g. the selected item "20.6" becomes 20.6; prcGetdata
					// later matches it back to a spinner item by its text.
					initialValues.put("TaxSlabRate", Double
							.parseDouble(cmbTaxSlab.getSelectedItem()
									.toString()));
					db.insert("Settings", null, initialValues);
					db.close();
					// The dialog's OK button finishes the activity, so a successful save also
					// leaves the screen.
					showalert("Saved.");
				} catch (Exception e) {
					// Any failure while opening, deleting, parsing or inserting ends up here and
					// is shown as a toast; nothing is retried.
					Toast.makeText(getBaseContext(), e.toString(),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});

		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * Fills the controls from the first row of Settings, reading columns by position: the first
	 * two as the flags, the third as the signature and the eighth as the rate. With no rows the
	 * controls keep their layout defaults and the spinner stays on its first item.
	 */
	void prcGetdata() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
				null, SQLiteDatabase.OPEN_READWRITE);
		try {
			Cursor cur = db.rawQuery("Select * from Settings", null);
			int numRows = cur.getCount();
			cur.moveToFirst();
			if (numRows >= 1) {
				// A null value turns the toggle off; a value containing "1" turns it on.
				if (cur.getString(0) == null) {
					CommOption.setChecked(false);
				} else {
					if (cur.getString(0) == "0") {
						CommOption.setChecked(false);
					} else {
						if (cur.getString(0).contains("1")) {
							CommOption.setChecked(true);
						}
					}
				}
				if (cur.getString(1) == null) {
					MedicalOption.setChecked(false);
				} else {
					if (cur.getString(1) == "0") {
						MedicalOption.setChecked(false);
					} else {
						if (cur.getString(1).contains("1")) {
							MedicalOption.setChecked(true);
						}
					}

				}
				txtsignature.setText(cur.getString(2));
				// getIndex falls back to 0, the first rate, when the stored text matches no item.
				cmbTaxSlab.setSelection(getIndex(cmbTaxSlab, cur.getString(7)));

			}
			cur.close();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}
		db.close();
	}

	/**
	 * Returns the position of the first item whose text equals myString ignoring case, or 0 if
	 * none does. For example, with items 5.15, 20.6, 30.9 and myString "30.9" it returns 2; a null
	 * myString matches nothing and gives 0.
	 */
	private int getIndex(Spinner spinner, String myString) {
		int index = 0;

		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString()
					.equalsIgnoreCase(myString)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Shows a message with an OK button that only dismisses the dialog, leaving the activity open.
	 */
	public void showalertVersion(String message) {
		final AlertDialog confirm = new AlertDialog.Builder(this).create();
		confirm.setMessage(message);

		confirm.setButton2("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				confirm.dismiss();
			}
		});

		confirm.show();
	}

	/**
	 * Unlike showalertVersion, OK here finishes the activity; the save handler calls it after a
	 * successful insert.
	 */
	public void showalert(String message) {
		final AlertDialog confirm = new AlertDialog.Builder(this).create();
		confirm.setMessage(message);

		confirm.setButton2("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finish();

			}
		});

		confirm.show();
	}
}
