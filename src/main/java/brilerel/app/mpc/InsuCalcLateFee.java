/*
 * Estimates the late fee and the total owed on a premium paid after its due date. Two date triples
 * are kept: mYear1/mMonth1/mDay1 for the due date and mYear/mMonth/mDay for the pay date. Each is
 * set from its own DatePickerDialog and drawn on its button by updateDisplay1 or updateDisplay. On
 * calculate, fnCheckValues checks the premium and the date range. The month gap, the installment
 * count for the chosen pay mode and the fee are then worked out and shown in an alert.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

public class InsuCalcLateFee extends Activity {
	EditText txtpremium,txtage,txtsa;
	Button btnduedate,btnpaydate,btnback,btnsave;	
	GeneralClass gc = new GeneralClass();
	Databasehelper ds = new Databasehelper(this);
	final Calendar c = Calendar.getInstance();
	final Calendar c2 = Calendar.getInstance();
	int id = 0;
	int idd=0;
	int button_id = 0;
	int yyyy;
	int mm;
	int dd;
	Calendar cal;
	/**
	 * These are the dialog ids passed to showDialog: 0 opens the due-date picker and 1 opens the
	 * pay-date picker.
	 */
	static final int DATE_DIALOG_ID0 = 0;
	static final int DATE_DIALOG_ID1 = 1;
	/**
	 * Pay date, with a zero-based month as DatePicker gives it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Due date, held the same way as the pay date.
	 */
	private int mYear1;
	private int mMonth1;
	private int mDay1;
	int client_age=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.insucalclatefee);
	    
			    
		txtpremium = (EditText)findViewById(R.id.txtPremium);
		btnduedate = (Button)findViewById(R.id.btnDueDate);
		btnpaydate = (Button)findViewById(R.id.btnLateDate);
		final Spinner cmbPayOption = (Spinner) findViewById(R.id.cmbPayMode);
			
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,R.array.PayMode, android.R.layout.simple_spinner_item);
	    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cmbPayOption.setAdapter(adapter1);

		cal = Calendar.getInstance();
		yyyy = cal.get(Calendar.YEAR);
		// mm is one-based for display, hence the +1 here and the -1 below.
		mm = cal.get(Calendar.MONTH) + 1;
		dd = cal.get(Calendar.DAY_OF_MONTH);
	
		mYear = mYear1 =yyyy;
		// date picker months are zero-based
		mMonth = mMonth1 = mm - 1;
		mDay = mDay1 = dd;
		String day=dd + "";
		if(day.length()==1){
			day="0"+day;
		}
		String month=mm + "";
		if(month.length()==1){
			month="0"+month;
		}
		btnduedate.setText(new StringBuilder().append(day).append("-").append(month).append("-").append(yyyy));
		btnpaydate.setText(new StringBuilder().append(day).append("-").append(month).append("-").append(yyyy));	
		
		// Both buttons are redrawn from the date fields as day-month-year with a trailing space,
		// with one-digit values padded, so day 5 of month index 2 shows as 05-03- followed by the
		// year.
		updateDisplay();
		updateDisplay1();
		
		Button btnCalc = (Button) findViewById(R.id.btnCalcLateFee);
		btnCalc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				//Checking all values has been entered			
		
				if (fnCheckValues()==true){
						
			   int iInstallm=12;
			   // The gap counts calendar months and adds one when the pay day is more than 14 days
			   // past the due day. A due date on the 10th of month index 2 and a pay date on the
			   // 28th of index 4 give 2, then 18 > 14 makes it 3; fnCheckValues has already
			   // required equal years.
			   int imonth=mMonth-mMonth1;
			   if(mDay-mDay1 > 14){
				   imonth=imonth+1;
			   }
			   // The pay-mode text picks the installment count. Tests run in the order M, Q, H, Y,
			   // the first match wins, and 12 is kept if none matches.
			   if(cmbPayOption.getSelectedItem().toString().contains("M")){
				  iInstallm=imonth;
			   }
			   else if(cmbPayOption.getSelectedItem().toString().contains("Q")) {
					 // The due installment plus one per full quarter since (integer division), so
					 // 7 months give 1 + 2 = 3.
					 iInstallm=Math.round(imonth/3)+1;
				  }
				else if(cmbPayOption.getSelectedItem().toString().contains("H")) {
					 iInstallm=1;
				  }
					else if(cmbPayOption.getSelectedItem().toString().contains("Y")) {
						 iInstallm=1;
					  }
			 // The monthly fee is 9.5% of one twelfth of the premium, with the integer division
			 // done first. A premium of 1200 gives 100 × 9.5 / 100 = 9.5, rounded to 10; with a
			 // 3-month gap in monthly mode the dialog shows a fee of 30 and a total of 30 + 1200 ×
			 // 3 = 3630.
			 double iresult= Math.round(((Integer.parseInt(txtpremium.getText().toString())/12)*9.5)/100);
				ShowDialogebox("No of Month: " + imonth +"\nNo of Installment: " + iInstallm +"\nLate fee(9.5%): " + Math.round(iresult * imonth ) +"\nTotal Amount " + (Math.round(iresult * imonth )+Integer.parseInt(txtpremium.getText().toString()) * iInstallm));			
		
				
				}				
			}
		});
		Button btnBack = (Button) findViewById(R.id.BtnLateFeeBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();				
			}
		});
		
	}	
	
	/**
	 * Returns false with an Enter Premium toast when the premium is empty. Otherwise every date
	 * rule runs and each failure shows its own toast, so several can appear at once: the years
	 * must match, and the pay month may be at most six after the due month and never before it.
	 */
	public boolean fnCheckValues(){

	  if (txtpremium.getText().length() == 0)
	  {
	    Toast.makeText(getBaseContext(), "Enter Premium", Toast.LENGTH_LONG).show();
	    return false ;
	  }
	  else{	  	  
		  boolean bflag=true;
		  if(mYear != mYear1){
			  Toast.makeText(getBaseContext(), "Six month difference is allowed.", Toast.LENGTH_LONG).show();
			    bflag=false;				  
		  }
		  if(mMonth > (mMonth1+6)){
			  Toast.makeText(getBaseContext(), "Six month difference is allowed.", Toast.LENGTH_LONG).show();
			    bflag=false;
		  } 
		  if(  mMonth < mMonth1){
			  Toast.makeText(getBaseContext(), "Pay date should be greater than due date.", Toast.LENGTH_LONG).show();
			    bflag=false;
			  }
		  else	if((mMonth1 == mMonth) & (mYear > mYear1)){
					  Toast.makeText(getBaseContext(), "Pay date should be greater than due date.", Toast.LENGTH_LONG).show();
					    bflag=false;	
				  }
		  
		  if(bflag==false) return bflag;			  
	  }
	  
	
		return true;  
	  
	  }
	
	/**
	 * Shows msg under the title Late Fee; OK only cancels the dialog.
	 */
	private void ShowDialogebox(String msg){
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setTitle("Late Fee:");
	    alert.setMessage(msg);    
	    	    
	    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	
	        	dialog.cancel();	        		        		        	
	        }
	    });	    
	    alert.show(); 
			
		}
	public void BtnChangeFromdt(View v) {
		showDialog(DATE_DIALOG_ID0);		
	}
	public void BtnChangeTodt(View v) {
		showDialog(DATE_DIALOG_ID1);		
	}
	private void updateDisplay() {
		String day=mDay + "";
		if(day.length()==1){
			day="0"+day;
		}
		String month=(mMonth + 1) + "";
		if(month.length()==1){
			month="0"+month;
		}
		btnpaydate.setText(new StringBuilder()
				.append(day).append("-")
				.append(month).append("-")
				.append(mYear).append(" "));
	}
	private void updateDisplay1() {
		String day=mDay1 + "";
		if(day.length()==1){
			day="0"+day;
		}
		String month=(mMonth1 + 1) + "";
		if(month.length()==1){
			month="0"+month;
		}
		btnduedate.setText(new StringBuilder()
				.append(day).append("-")
				.append(month).append("-")
				.append(mYear1).append(" "));
	}
	/**
	 * Receives the pay date picked in dialog 1 and redraws its button; mmDateSetListener below
	 * does the same for the due date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(android.widget.DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
			
		}
	};
	private DatePickerDialog.OnDateSetListener mmDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(android.widget.DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			mYear1 = year;
			mMonth1 = monthOfYear;
			mDay1 = dayOfMonth;
			updateDisplay1();
			
		}
	};
	/**
	 * The Activity calls this the first time showDialog is used with an id and reuses that dialog
	 * afterwards, so each picker opens on the date held when it was first shown; any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID0:
			return new DatePickerDialog(this, mmDateSetListener, mYear1, mMonth1,
					mDay1);
		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
				}
		return null;
	}
				
private void ShowDialogBox(String Msg){
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle("Information");
	    alert.setMessage(Msg);    
	    	    
	    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	
	        	dialog.cancel();	        		        		        	
	        }
	    });	    
	    alert.show(); 
			
		}			

/**
 * Releasing the back key finishes the activity and consumes the event.
 */
public boolean onKeyUp (int keyCode, KeyEvent event){
		
		//Handling event for back button
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK: {
				finish();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}  

}
