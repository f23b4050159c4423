/*
 * Form for entering one insured member of plan 904 at a time and saving each member as a row of
 * forplan904. The date-of-birth and age fields drive each other: picking a date computes the age
 * and writes it into the age field, while typing an age rewrites the DOB from today's day and
 * month. ageflag keeps those two paths from undoing each other, and flag records whether the
 * entered date passed validation. Saving runs fnCheckValues, then fnCheckValuesAge, then
 * prcSendNext, and afterwards rebuilds the relation list and resets the form for the next member.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class PlanDetails904Members extends Activity 
{
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	/**
	 * Opened read-only by connectDb, then replaced by a read-write handle in prcSendNext on each
	 * save. onDestroy closes whichever handle is current.
	 */
	private SQLiteDatabase db;
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayList<String> arrayList1 = new ArrayList<String>();
	Databasehelper ds = new Databasehelper(this);
	String Planid;
	GeneralClass gc = new GeneralClass();
	/**
	 * Whole years computed by findAge. It reaches the age field only when a date is picked.
	 */
	int age = 0;
	/**
	 * ageflag is true only while onDateSet writes the age field, so the age watcher skips its DOB
	 * rewrite. flag turns false when findAge rejects a date, and fnCheckValuesAge refuses to save
	 * until a valid pick or a typed age sets it true again.
	 */
	Boolean ageflag = false;Boolean flag = true;
	Double YlyPremium = 0.0;
	EditText txtAge,txtSumAssured,txtname;
	EditText txtDABSA,txtIDB,txtTermRider,DOBDate;
	LinearLayout layoutDAB,layoutTermRider;
	TextView lblterm,lblppt,lblsa,PlanName;
	Spinner cmbGender,cmbType;
	String CName,iAge;
	int[] AnnuityOption;
	String[] plan;ArrayAdapter<String> adapter = null,adapter1 = null;
	String[] Input;
	
	/** Called when the activity is first created. */
		 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan904detailsmembers);
		try
		{
			layoutDAB = (LinearLayout) findViewById(R.id.Layout_DAB);
			layoutTermRider = (LinearLayout) findViewById(R.id.Layout_TermRider);
			txtAge = (EditText) findViewById(R.id.txt904Age);
			DOBDate = (EditText) findViewById(R.id.txt904DOB);
			// Read from the launching intent's Position extra and passed to fnCheckValuesAge.
			// PlanDetails904 starts this screen without extras, so getStringExtra gives null in
			// that case.
			Planid = getIntent().getStringExtra("Position");
			txtname = (EditText) findViewById(R.id.txtName);
			txtSumAssured = (EditText) findViewById(R.id.txtSumAssured);
			txtDABSA = (EditText) findViewById(R.id.txtDABSumAssured);
			txtIDB = (EditText) findViewById(R.id.txtIDB);
			txtTermRider = (EditText) findViewById(R.id.txtTermRider);
			cmbType = (Spinner) findViewById(R.id.cmbmemberTpye);
			cmbGender = (Spinner) findViewById(R.id.cmbGender);
			connectDb();
			arrayList.add("Male");arrayList.add("Female");
			
			DOBDate.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					// removeDialog discards the cached dialog, so onCreateDialog builds a fresh
					// picker set to the current mYear, mMonth and mDay. A reused dialog would keep
					// showing the date it was first built with.
					removeDialog(DATE_DIALOG_ID);
					showDialog(DATE_DIALOG_ID); 
				}
			});
			// Opening the picker on focus as well as on click means that moving into the field by
			// keyboard also brings it up.
			DOBDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus) {
						removeDialog(DATE_DIALOG_ID);
						showDialog(DATE_DIALOG_ID); 
					}
					
				}
			});
			// The stored date starts as today, so the DOB field first shows today. This keeps the
			// age watcher's same-month-or-year test true until a different date is picked.
			final Calendar c = Calendar.getInstance();
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
			updateDisplay();
			
			adapter = new ArrayAdapter<String>(getApplicationContext(),
			android.R.layout.simple_spinner_item, arrayList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbGender.setAdapter(adapter);
			cmbGender.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) 
				{
					if(cmbGender.getSelectedItemPosition() == 0)
					{
						
					}
				}
				
				public void onNothingSelected(AdapterView<?> arg0) {}
			});
			// Add Two values the First Time, and Other Two values add afterwards.
	    	if(ds.getSingleStr("Select Relation From forplan904 Where Relation='Self'").length()<2)
	    	{
				arrayList1.add("Self");
			}
			if(ds.getSingleStr("Select Relation From forplan904 Where Relation='Spouse'").length()<2)
	    	{
	    		arrayList1.add("Spouse");
			}
			
			// Child and Parent are always offered, so several of each can be saved. Self and
			// Spouse each drop out once a row with that relation exists.
			arrayList1.add("Child");
			arrayList1.add("Parent");
			adapter1 = new ArrayAdapter<String>(getApplicationContext(),
			android.R.layout.simple_spinner_item, arrayList1);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cmbType.setAdapter(adapter1);
			cmbType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				public void onItemSelected(AdapterView<?> arg0, View arg1,
				int arg2, long arg3)
				{
				if(cmbType.getSelectedItemPosition() == 0)
				{
						
						}
				}
				public void onNothingSelected(AdapterView<?> arg0) {}
			});
		}
		catch(Exception e)
		{
			
		}
		
		txtAge.addTextChangedListener( new TextWatcher() 
		{
			 public void afterTextChanged(Editable s) {}
			 public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			 public void onTextChanged(CharSequence s, int start,int before, int count) 
			 {
				 // An age set from a picked date leaves the DOB and its flag as findAge left them.
				 if(txtAge.getText().length()>=1 && !ageflag)
				 {
					 Calendar c = Calendar.getInstance();
					 int mYear1,mMonth1,mDay1;
					 mYear1 = c.get(Calendar.YEAR);
					 mMonth1 = c.get(Calendar.MONTH);
					 mDay1 = c.get(Calendar.DAY_OF_MONTH);
					 // The DOB is rewritten only while the stored date shares the current month or
					 // year, as it does after a reset to today at start or after a save. For
					 // example, typing 30 in year Y sets the DOB to today's day and month in year
					 // Y-30.
					 Boolean res = (mMonth == mMonth1) | (mYear == mYear1);
					
					 	if(res)
					 	{
					 		Integer calyear = mYear1 - Integer.parseInt(txtAge.getText().toString());
					 		String day = ""+mDay1;
					 		if(day.length()==1) {
					 			day = "0"+day;
					 		}
					 		String month = ""+(mMonth1+1);
					 		if(month.length()==1) {
					 			month = "0"+month;
					 		}
					 		DOBDate.setText(new StringBuilder()
					        .append(day).append("-").append(month).append("-")
					        .append(calyear).append(" "));
					 		 // The stored date follows the typed age, so a later picker opens on
					 		 // it. Setting flag true lets fnCheckValuesAge accept the entry.
					 		 mYear = calyear;
					 		 mMonth = Integer.parseInt(month)-1;
					 		 mDay = Integer.parseInt(day);
					 		 flag = true;
					 	}
				 } 
			 }
		});
         
        
         // Click CalcButton
         Button CalcButton = (Button)findViewById(R.id.btnCalculate904);
         CalcButton.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) 
			{
				// A result under two characters is taken as no saved member. Otherwise the result
				// screen opens and this form closes.
				if(ds.getSingleStr("Select Relation From forplan904").length()<2)
				{
					Toast.makeText(getBaseContext(), "No Members Added to Calculate", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent newIntent =new Intent(PlanDetails904Members.this,PremiumResult904.class);
					startActivityForResult(newIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					finish();
				}
				
			}
		});
         
         Button SaveButton = (Button)findViewById(R.id.btnSaveMember);
         SaveButton.setOnClickListener(new View.OnClickListener() {	
 			public void onClick(View v) 
 			{ 
 				// The checks run in order and each shows its own toast, so only the first failing
 				// rule is reported. prcSendNext runs only when both checks pass.
 				if(fnCheckValues())
 				{
 					if(fnCheckValuesAge(Planid))
						{
							prcSendNext();
							// The relation list is rebuilt from the table after the insert, so a
							// Self or Spouse just saved cannot be chosen again.
							arrayList1.clear();
							if(ds.getSingleStr("Select Relation From forplan904 Where Relation='Self'").length()<2)
					    	{
								arrayList1.add("Self");
							}
							if(ds.getSingleStr("Select Relation From forplan904 Where Relation='Spouse'").length()<2)
					    	{
					    		arrayList1.add("Spouse");
							}
							
							arrayList1.add("Child");
							arrayList1.add("Parent");
							adapter1 = new ArrayAdapter<String>(getApplicationContext(),
							android.R.layout.simple_spinner_item, arrayList1);
							adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							cmbType.setAdapter(adapter1);
							txtname.setText("");
							// Clearing txtAge fires the age watcher, but its length check leaves
							// the DOB alone for an empty field.
							txtAge.setText("");
							txtIDB.setText("");
							txtDABSA.setText("");
							// The stored date goes back to today, so the next member's DOB starts
							// fresh and the watcher's month-or-year test holds again.
							Calendar c = Calendar.getInstance();
							mYear = c.get(Calendar.YEAR);
							mMonth = c.get(Calendar.MONTH);
							mDay = c.get(Calendar.DAY_OF_MONTH);
							updateDisplay();
						}	
					}
				}
			});
         
         
			// Only warns when the age field is left empty; it does not stop focus from leaving.
			txtAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus)
				   	   {
				   	   		if(txtAge.getText().length()==0)
				   	   		{
				   	   			Toast.makeText(getBaseContext(),"Enter Age", Toast.LENGTH_LONG).show();
				   	   		}
				   	   }
					
				}
			});
	    }
	 /**
	  * Returns true only when flag shows an accepted DOB or age and the age fits the relation:
	  * Self, Spouse and Parent need 18 or more, Child needs 17 or less. For example, age 16 as
	  * Spouse or 18 as Child is refused with a toast. It runs after fnCheckValues, which ensures
	  * the age text is non-empty before it is parsed.
	  */
	 public boolean fnCheckValuesAge(String PlanNo)//check condition of users input value on the based of age and type of member
		{
			Boolean Check = false;
			if(flag){
				if(((Integer.parseInt(txtAge.getText().toString()) < 18)
						&(((cmbType.getSelectedItem().toString() == "Self")
								|(cmbType.getSelectedItem().toString() == "Spouse") 
								|(cmbType.getSelectedItem().toString() == "Parent")))))
					{
						Toast.makeText(getBaseContext(), "Enter correct Age", Toast.LENGTH_LONG).show();
					}
					else
					{
						if(((Integer.parseInt(txtAge.getText().toString()) > 17)& (cmbType.getSelectedItem().toString() == "Child")))
						{
							Toast.makeText(getBaseContext(), "Enter correct Age", Toast.LENGTH_LONG).show();
						}
						else
						{
							Check = true;		
						}
					}
			}else {
				Toast.makeText(getBaseContext(), "Enter correct DOB/Age", Toast.LENGTH_LONG).show();
			}
				
			return Check;	
			
		}
		/** This integer will uniquely define the dialog to be used for displaying date picker.*/
		static final int DATE_DIALOG_ID = 0;

		/** Callback received when the user "picks" a date in the dialog */
		private DatePickerDialog.OnDateSetListener mDateSetListener =
		        new DatePickerDialog.OnDateSetListener() {
		            // findAge runs first so that age and flag match the new date. Setting txtAge
		            // afterwards fires the age watcher, which ageflag keeps from rewriting the picked
		            // DOB and its flag.
		            public void onDateSet(DatePicker view, int year, 
		                                  int monthOfYear, int dayOfMonth) {
		                mYear = year;
		                mMonth = monthOfYear;
		                mDay = dayOfMonth;
		                findAge();
		                ageflag = true;
		                updateDisplay();
		                txtAge.setText(""+age);
		                // Clearing ageflag straight after the write means later typing in the age
		                // field rewrites the DOB again.
		                ageflag = false;
		            }
		            // Sets flag and age by comparing the stored mYear, mMonth and mDay with today.
		            // A future date sets flag false and leaves age unchanged. A date less than
		            // three months back also sets flag false, but still stores the age.
		            private void findAge() {
		            	
		            	 Integer mYear1,mMonth1,mDay1;
						 Calendar c = Calendar.getInstance();
						 mYear1 = c.get(Calendar.YEAR);
						 mMonth1 = c.get(Calendar.MONTH);
						 mDay1 = c.get(Calendar.DAY_OF_MONTH);
						 // Day counts per month, with a fixed 28 for February, used when borrowing
						 // days below.
						 String DayCount = "31,28,31,30,31,30,31,31,30,31,30,31";
						 String[] separated = DayCount.split(",");
						 Calendar cal1 = Calendar.getInstance();
						 cal1.set(mYear, mMonth, mDay);
						 if(cal1.after(c))
						 {
							 Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
							 flag = false;
						 } else 
						 {
							 flag = true;
							 int d1 = mDay;
							 int m1 = mMonth+1;
							 int Y1 = mYear;
							
							 int d2 = mDay1;
							 int m2 = mMonth1+1;
							 int Y2 = mYear1;
							
							 // Borrowing a month: when today's day is lower than the birth day,
							 // the month is lowered by one and the table entry at that lowered
							 // value is added to the day. For example, today day 10 month 3
							 // against birth day 20 month 1 gives m2 = 2 and d2 = 10 +
							 // separated[2] = 41.
							 if((d2-d1)<0)
							 {
								  m2 = m2-1;
								  d2 += Integer.parseInt(separated[m2]);
								  
							 }
							 // A negative month difference borrows a year. For example, birth
							 // month 8 against m2 = 3 lowers Y2 by one and makes m2 = 15, so a
							 // birthday still ahead this year does not count a full year.
							 if((m2-m1)<0)
							 {
								 Y2 = Y2-1;
								 m2 += 12;
							 }
							 
							 int iAge = Y2-Y1;
							 // Equal years after borrowing means under one year old. In that case
							 // fewer than three months, e.g. birth month 1 against m2 = 3, sets
							 // flag false, though age 0 is still stored.
							 if(Y2 == Y1)
							 {
								 if((m2 - m1) < 3)
								 {
									  Toast.makeText(getBaseContext(),"Minimum 3 month completed required.", Toast.LENGTH_SHORT).show();
									  flag = false;
								 }
									  
							 }
							 age = iAge;
						 }
			           
						
					}
		                
		        };

		/** Updates the date in the TextView */
		private void updateDisplay()
		{
			// Pads day and month to two digits and appends a trailing space. For example, mDay 5
			// and mMonth 0 show as 05-01 followed by the year.
			String day = ""+mDay;
			if(day.length()==1) {
				day = "0"+day;
			}
			String month = ""+(mMonth+1);
			if(month.length()==1) {
				month = "0"+month;
			}
		    DOBDate.setText(new StringBuilder()
		            // Month is 0 based so add 1
		            .append(day).append("-")
		            .append(month).append("-")
		            .append(mYear).append(" "));
		  
		}
		/**
		 * Builds the picker starting at the stored date. Any id other than DATE_DIALOG_ID yields
		 * null.
		 */
		@Override
		protected Dialog onCreateDialog(int id) {
			switch (id) {
		    case DATE_DIALOG_ID:
		    System.out.println(mYear+"="+mMonth+"="+mDay);
		        return new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
		    }
		    return null;
		}
		
		/**
		 * Stored DOB shared by the picker, the age watcher, updateDisplay and onCreateDialog.
		 * mMonth is 0-based as in Calendar, so 0 is the first month.
		 */
		private int mYear;
		private int mMonth;
		private int mDay;
	 
	private void connectDb() 
	{
		String s = DB_PATH + DB_NAME;		
		try 
		{
			// The database is opened read-only. A failed open is only printed and leaves db null.
			db = SQLiteDatabase.openDatabase(s, null, SQLiteDatabase.OPEN_READONLY);
			System.out.println("db open");
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();     
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (db != null)
			db.close();
	}
	//Check Blank Values user --[For Entry members detail.]--
    public boolean fnCheckValues()//For Input Value Should Not Blank
	{
		Boolean Check = false;	
		if(txtAge.getText().length()==0)
		{
			Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();
		}
		else if (txtIDB.getText().length()==0) 
		{
			Toast.makeText(getBaseContext(), "Enter IDB Amount", Toast.LENGTH_LONG).show();
		}
		else
		{		
			// Blank rider amounts become "0" so prcSendNext can parse them with Long.parseLong.
			if(txtDABSA.getText().length()==0)
			{
				txtDABSA.setText("0");
			}
			if(txtTermRider.getText().length()==0)
			{
				txtTermRider.setText("0");
			}
			// The non-short-circuit & runs all four parses. The IDB must be exactly 1000, 2000,
			// 3000 or 4000; for example, 2500 is refused.
			if((Integer.parseInt(txtIDB.getText().toString()) !=1000) &
			   (Integer.parseInt(txtIDB.getText().toString()) !=2000)& 
			   (Integer.parseInt(txtIDB.getText().toString()) !=3000)& 
			   (Integer.parseInt(txtIDB.getText().toString()) !=4000)
			   )
			{
				Toast.makeText(getBaseContext(), "IDB Amount should be 1000 or 2000 or 3000 or 4000 only.", Toast.LENGTH_LONG).show();
			}
			else
			{
				// The member's IDB may not exceed the IDB of Self
				int iDBofSelf = Integer.parseInt(ds.getSingleStr("Select IDB From forplan904 Where Relation='Self'"));
				// The cap applies only when the stored Self IDB is positive. For example, a Self
				// IDB of 2000 refuses 3000 for a Child but allows 1000 or 2000.
				if(iDBofSelf > 0 && Integer.parseInt(txtIDB.getText().toString()) > iDBofSelf)
				{
					Toast.makeText(getBaseContext(), "HCB Amount cannot be greater than HCB amount of PI(Self).", Toast.LENGTH_LONG).show();
				}
				else
				{
					Check =  true;
				}
			}
		}
		return Check;	
	}
	private void prcSendNext() 
    {
		// Save the entered member into forplan904
		int IDB,SA;
		long curDAB,curTermRider;
		IDB = Integer.parseInt(txtIDB.getText().toString());
		// For example, an IDB of 3000 is stored with an SA of 300000. The DAB and term rider
		// amounts are kept as long.
		SA = IDB*100;//for SA we use IDB * 100
		curDAB=Long.parseLong(txtDABSA.getText().toString());
		curTermRider=Long.parseLong(txtTermRider.getText().toString());
		// The handle is closed and reopened read-write because connectDb opened it read-only.
		db.close();
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		// Age is stored as the entered text, and Relation and Gender as the spinner labels. Those
		// labels are what the Self, Spouse and Self-IDB queries later match on.
		ContentValues valuee = new ContentValues();
		valuee.put("InsuredName", txtname.getText().toString());
		valuee.put("Relation", cmbType.getSelectedItem().toString());
		valuee.put("Gender", cmbGender.getSelectedItem().toString());
		valuee.put("Age", txtAge.getText().toString());
		valuee.put("IDB", IDB);
		valuee.put("SA",SA);
		valuee.put("DABSA", curDAB);
		valuee.put("TermRiderSA", curTermRider);
		db.insert("forplan904", null, valuee);
		showalert("Saved Members");
    } 
	
	/**
	 * Shows the message with a single Ok button that cancels the dialog. It is called after each
	 * saved member.
	 */
	public void showalert(String message)
	{
	   AlertDialog adb = new AlertDialog.Builder(this).create();
	   adb.setMessage(message);
	   adb.setButton2("Ok", new DialogInterface.OnClickListener()
	   {
	    public void onClick(DialogInterface dialog, int which) 
	    { 
	    	dialog.cancel(); 
	    }
	     
	});adb.show();
 }
	
}
