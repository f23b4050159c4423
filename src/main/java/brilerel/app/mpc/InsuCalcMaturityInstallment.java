/*
 * Collects a maturity amount, an installment count and a Yearly or Half-Yearly mode. When
 * fnCheckValues passes, they go to gc.fnMaturityIns and its returned value is shown in an alert.
 * The mode list is built in code with Yearly first and preselected. The back button and the back
 * key both finish the activity.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class InsuCalcMaturityInstallment extends Activity {
	EditText txtmaturity, txtInstallment;
	Button btnshow,btnback;
	Spinner cmbmode;
	GeneralClass gc = new GeneralClass();
	Databasehelper ds = new Databasehelper(this);
	ArrayAdapter<String> adaptermode=null;
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";  
	ArrayList<String> arrayList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.insucalcmaturityinstallment);
	         
		txtmaturity = (EditText)findViewById(R.id.txtmaturity);
		txtInstallment = (EditText)findViewById(R.id.txtInstallment);
		cmbmode=(Spinner)findViewById(R.id.cmbInsMode);
		
		// Index 0 is Yearly and index 1 is Half-Yearly; the first letter of the selected label is
		// what the show handler sends.
		arrayList.add("Yearly");
		arrayList.add("Half-Yearly");
		adaptermode = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, arrayList);
		cmbmode.setAdapter(adaptermode);
		cmbmode.setSelection(0);		
		
				
		final Button btnshow = (Button) findViewById(R.id.btnShowInsAmount);
		btnshow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				//Checking all values has been entered			
		
				if (fnCheckValues()==true){
					
				// Only the mode's first letter is passed, Y or H; the maturity amount is parsed as
				// a long and the installment count as an int.
				ShowDialogebox("Approx. Maturity Return for " + txtInstallment.getText().toString() + " year. Rs. " +  gc.fnMaturityIns(Long.parseLong(txtmaturity.getText().toString()), Integer.parseInt(txtInstallment.getText().toString()), cmbmode.getSelectedItem().toString().substring(0, 1))	);
													
				}				
			}
		});
		Button btnback = (Button) findViewById(R.id.BtnInsBack);
		btnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();				
			}
		});
		
	}	
	
	/**
	 * Checks the fields in order and stops at the first failure, showing one toast: maturity
	 * empty, installments empty, then installments above 10. The limit is inclusive, so 10 passes
	 * and 11 is rejected.
	 */
	public boolean fnCheckValues(){

	  if (txtmaturity.getText().length() == 0)
	  {
	    Toast.makeText(getBaseContext(), "Enter Maturity Amount", Toast.LENGTH_LONG).show();
	    return false ;
	  }
	  else if (txtInstallment.getText().length() == 0)
	  {
	    Toast.makeText(getBaseContext(), "Enter Installment No.", Toast.LENGTH_LONG).show();
	    return false ;
	  }
	  else if (Integer.parseInt(txtInstallment.getText().toString()) > 10)
	  {
	    Toast.makeText(getBaseContext(), "Installment should less than 10.", Toast.LENGTH_LONG).show();
	    return false ;
	  }  
		return true;
	  
	  }
	/**
	 * Shows msg under the title Installment Amount; OK only cancels the dialog.
	 */
	private void ShowDialogebox(String msg){
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setTitle("Installment Amount");
	    alert.setMessage(msg);    
	    	    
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
