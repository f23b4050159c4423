/*
 * Looks up one plan row by the plan number typed on the screen and shows its details as text. The
 * Next button checks the input and calls PlanInfo. PlanInfo opens the bundled SQLite file, reads
 * the first matching row by column position, builds a multi-line summary, and then shows the
 * result label and the Share button. The Share button sends text only once that label is visible,
 * so a lookup must succeed before anything can be shared.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InsuCalcPlanInformation extends Activity {
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/"; 
	private static String DB_NAME = "datafile.sqlite"; 
	private SQLiteDatabase db;
	Button btnNext;
	Button btnShare;
	Databasehelper ds=new Databasehelper(this);
	TextView lblResult;
	EditText txtPlanNo;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	 	super.onCreate(savedInstanceState);
	 	
		setContentView(R.layout.planinformation);
		
		btnShare=(Button)findViewById(R.id.btnPlanInfoShare);
		
		lblResult=(TextView)findViewById(R.id.lblPlanInfoResult);
		txtPlanNo=(EditText)findViewById(R.id.txtPlanNo);
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input of zero or one character is rejected. For example, "5" shows the toast,
				// while "14" is passed on to the lookup.
				if(txtPlanNo.getText().toString().length()>1){
					PlanInfo(txtPlanNo.getText().toString());		
				}else{
					Toast.makeText(getBaseContext(), "Enter Plan No.",Toast.LENGTH_LONG).show();
				}
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The result label becomes visible only after a successful lookup, so this check
				// blocks sharing until then.
				if(lblResult.isShown()){
				Intent sendIntent = new Intent();
			    sendIntent.setAction(Intent.ACTION_SEND);
			    sendIntent.putExtra(Intent.EXTRA_TEXT, "LIC Plan Information:\n"+lblResult.getText().toString());
			    sendIntent.setType("text/plain");
			    startActivity(sendIntent);
				}else
					Toast.makeText(getBaseContext(), "Result not available to Share.",Toast.LENGTH_LONG).show();
			}
		});
	
	
	}
	private void PlanInfo(String PlanNo) {
		String DBPATH=DB_PATH+DB_NAME;
		try{
			 
			// The database is opened for each lookup and closed on both exit paths below.
			db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READWRITE);
			 
		      	} catch(Exception e){
		      		e.printStackTrace();
		 
		      	}
			// The plan number is bound as a query parameter, not joined into the SQL text.
			String Query="SELECT * FROM PlanMaster Where PlanNo=?";
			Cursor c = db.rawQuery(Query, new String[]{PlanNo});
			int numRows = c.getCount();
			if(numRows<1){
				Toast.makeText(getBaseContext(), "Enter Correct Plan No.",Toast.LENGTH_SHORT).show();
				c.close();
				db.close();
				return;
			}else { 
				c.moveToFirst();	
				
				// SELECT * returns columns in table order, and they are read here by index. If the
				// table's columns are reordered, every field shown changes.
				String Result="Plan No:"+c.getString(1);
				Result+="\nPlan Name: "+c.getString(2);
				Result+="\nMinimum Age: "+c.getString(25);
				Result+="\nMaximum Age: "+c.getString(26);
				// Any plan number that contains these three digits skips the term lines, not only
				// an exact match.
				if(!PlanNo.contains("904")){
					Result+="\nMinimum Term: "+c.getString(7);
					Result+="\nMaximum Term: "+c.getString(8);
				}
				Result+="\nMinimum Sum Assured: "+c.getString(4);
				// A null maximum is shown as Unlimited rather than as the text null.
				if(c.getString(5)==null)
					Result+="\nMaximum Sum Assured: Unlimited";
				else
					Result+="\nMaximum Sum Assured: "+c.getString(5);
				// A loan flag counts as Yes when the column text contains TRUE anywhere in it.
				Result+="\nPolicy Loan:"+((c.getString(11).contains("TRUE"))? " Yes":" No");
				Result+="\nHousing Loan:"+((c.getString(12).contains("TRUE"))? " Yes":" No");
				
				btnShare.setVisibility(View.VISIBLE);
				lblResult.setVisibility(View.VISIBLE);
				lblResult.setText(Result);
			}
			c.close();
			db.close();
			
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean eventProcessed;
		 
		// Back finishes this screen and consumes the key. Other keys go to the default handling.
		if (keyCode == (KeyEvent.KEYCODE_BACK))
		{
		finish();
		eventProcessed = true;
		}
		else{		
			eventProcessed = super.onKeyUp(keyCode, event);
		}
		return eventProcessed;
		}
		

}
