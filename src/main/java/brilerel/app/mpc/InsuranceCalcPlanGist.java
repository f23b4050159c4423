/*
 * Lets the user pick a plan from a spinner or type its number, then opens the gist viewer for that
 * plan. populatelistfromdb runs once in onCreate and opens the database, which stays open until
 * finish. It fills three structures: Planno for checking typed numbers, arrayList with plan
 * numbers, and arrayList1 with "number:name" labels for the spinner. The option spinner switches
 * between two pairs of layouts. Both the spinner path and the typed path pass the plan number to
 * InsuranceCalcPlanGistShow in the "Position" extra.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class InsuranceCalcPlanGist extends Activity{
																							
	
 
public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/"; 
private static String DB_NAME = "datafile.sqlite"; 
private SQLiteDatabase db;
	Databasehelper ds=new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	Spinner cmbclass;
	int Planid;
	LinearLayout lay1,lay2,lay3,lay4;
	Button Backbtn,NextButton;
	Spinner cmbPlanOption,cmbPlanNo;
	EditText PlanNo;
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayList<String> arrayList1 = new ArrayList<String>();
	ArrayAdapter<String> ad=null;
	ArrayAdapter<String> adapter=null;
	String[] Planno;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.insurancecalcplangist);
		 InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if(mgr != null)
				mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		 
		 lay1=(LinearLayout)findViewById(R.id.lay1);
		 lay2=(LinearLayout)findViewById(R.id.lay2);
		 lay3=(LinearLayout)findViewById(R.id.lay3);
		 lay4=(LinearLayout)findViewById(R.id.lay4);
		 PlanNo=(EditText)findViewById(R.id.txtPlanNo);
		 NextButton=(Button)findViewById(R.id.btnOk);
		 
		 cmbPlanOption =(Spinner)findViewById(R.id.cmbPlanOption);
		 cmbPlanNo =(Spinner)findViewById(R.id.cmbPlanNo);
		 
		 ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.selectopt,    android.R.layout.simple_spinner_item);
		 
		 adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
		        // Apply the adapter to the spinner
		 cmbPlanOption.setAdapter(adapter1);
		 cmbPlanOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

	 
			
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			      
				// Option position 0 shows lay3 and lay4, and any other position shows lay1 and
				// lay2, so only one pair is visible at a time.
				if(cmbPlanOption.getSelectedItemPosition()==0){
					lay3.setVisibility(View.VISIBLE);//first view
					lay4.setVisibility(View.VISIBLE);
					lay1.setVisibility(View.GONE);
					lay2.setVisibility(View.GONE);
				}else { 
					lay1.setVisibility(View.VISIBLE);
					lay2.setVisibility(View.VISIBLE);
					lay3.setVisibility(View.GONE);
					lay4.setVisibility(View.GONE);
				} 
				 
			}

		
			
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

	 

	
		});
		 // This must run before the adapter is built, because it fills arrayList1 and Planno,
		 // which the adapter and the Next button read.
		 populatelistfromdb();
		 adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayList1);
		 
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 cmbPlanNo.setAdapter(adapter);
		 cmbPlanNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
				      
					// Position 0 is the placeholder, and the spinner also selects it when first
					// laid out, so skipping it keeps the viewer from opening on entry.
					if(cmbPlanNo.getSelectedItemPosition()!=0){//show plangist
						Intent newIntent = new Intent(InsuranceCalcPlanGist.this, InsuranceCalcPlanGistShow.class);
				    	// arg2 indexes arrayList, which lines up with the labels in arrayList1
				    	// because both start with a placeholder. Position 1, for example, gives
				    	// the first plan number returned by the query.
				    	newIntent.putExtra("Position", arrayList.get(arg2));
					    startActivityForResult(newIntent, 0);
					}
					
					 
				}

			
				
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}

			
			 
		
			});
		 
		 Button NextButton = (Button) findViewById(R.id.btnOk);
			NextButton.setOnClickListener(new View.OnClickListener() {
					
				public void onClick(View v) {
					boolean Plan = false;
					String plannum=PlanNo.getText().toString();
					// Typed input is matched case-insensitively against every loaded plan number.
					// If Planno is empty because no plans were found, the loop matches nothing and
					// the dialog is shown.
					for(int i=0;i<Planno.length;i++)
					{
						if(plannum.equalsIgnoreCase(Planno[i]))
						{
							Plan=true;
							break;
						}
					}
					if(Plan){
				
						Intent newIntent = new Intent(InsuranceCalcPlanGist.this, InsuranceCalcPlanGistShow.class);
						// The text is sent exactly as typed, not as the matching Planno entry, so
						// its letter case may differ.
						newIntent.putExtra("Position", PlanNo.getText().toString());
						startActivityForResult(newIntent, 0);
					}else{
						ShowDialogebox("Enter Correct Plan No.");
					}
				
				}
			});
		 
	}

	/**
	 * The database opened in populatelistfromdb stays open for the life of this screen and is
	 * closed here, after super.finish().
	 */
	public void finish() {
		super.finish();
		db.close();
	}
	
	private void populatelistfromdb(){
		String DBPATH=DB_PATH+DB_NAME;
		try{
			 
			db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
			System.out.println("db open");
			
		    	} catch(Exception e){
		    		System.out.println("Error in open db page Plans");
		    		e.printStackTrace();
		
		    	}
		String query;

			// Loads running plans plus plan 904 whatever its flag. DISTINCT drops repeated name
			// and number pairs.
			query="SELECT DISTINCT PlanName,PlanNo FROM PlanMaster Where isRunning='TRUE' OR PlanNo in ('904') Order By PlanNo";	
	
		// Get Plan Name and Id
		Cursor c = db.rawQuery(query, null);
		int numRows = c.getCount();
		// With no rows, Planno becomes an empty array so the Next button's loop still runs safely.
		// The spinner then gets neither the placeholder nor any plans.
		if(numRows<1){
			Toast.makeText(getBaseContext(), "Plans Not Found",Toast.LENGTH_SHORT).show();
			 arrayList.clear();
			 Planno=new String[0];
		}
		else	if (c != null) {
		System.out.println("NUMROWS"+numRows);
		c.moveToFirst();
		String[] Plannm=new String[numRows];
		Planno=new String[numRows];
		int j=0;
		 // Each row's name and number are stored at the same index in two parallel arrays, which
		 // are read together below.
		 for(int i=0;i<numRows;i++)
		 {
			 
		  	System.out.println("ccurso="+c.getString(0));
		  	Plannm[j]=c.getString(0);
		  	Planno[j]=c.getString(1);
		  	j++;
		  	c.moveToNext();
		 }
		 arrayList.clear();
		arrayList.add("Select Plan Name");
		arrayList1.add("Select Plan Name");
		 System.out.println(Plannm.length);
		 for(int i=0;i<Plannm.length;i++)
		 {
			 System.out.println("plannam:"+Plannm[i]);
			 String name=Plannm[i];
			 String no=Planno[i];
			 arrayList.add(no);
			 arrayList1.add(no+":"+name);
		 }
		
		  
		 }
		c.close();
		
        }
	/**
	 * Shows msg in an alert whose OK button only dismisses it.
	 */
	private void ShowDialogebox(final String msg){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 alert.setMessage(msg);
		 alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton)
		      {
		        dialog.cancel();
		        
		    	  }
		      });
		 alert.show();
	}
	private void goBack() {
		finish();
      }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean eventProcessed;
		
		// Back goes through goBack, which calls the overridden finish, so the database is closed
		// as well.
		if (keyCode == (KeyEvent.KEYCODE_BACK)) {
			goBack();
			eventProcessed = true;
		} else {
			eventProcessed = super.onKeyUp(keyCode, event);
		}
		return eventProcessed;
	}
}
