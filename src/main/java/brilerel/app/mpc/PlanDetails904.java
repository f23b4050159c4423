/*
 * Entry screen for plan 904 that sends the user either to the member-entry screen or, once a
 * member is stored in forplan904, to the premium result screen. A read-only handle on
 * datafile.sqlite is opened in onCreate and closed in onDestroy. The member check itself goes
 * through the Databasehelper, not through that handle.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PlanDetails904 extends Activity
{
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayList<String> arrayList1 = new ArrayList<String>();
	Databasehelper ds = new Databasehelper(this);
	String Planid;
	GeneralClass gc = new GeneralClass();
	Double YlyPremium = 0.0;
	EditText txtAge,txtSumAssured,txtname;
	EditText txtDABSA,txtIDB,txtTermRider,ClientName;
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
		setContentView(R.layout.plan904details);
		connectDb();
		Button btnAddMember = (Button) findViewById(R.id.btnAddMember);
		 btnAddMember.setOnClickListener(new View.OnClickListener()
		 {	
			public void onClick(View v)
			{	
				Intent newIntent =new Intent(PlanDetails904.this,PlanDetails904Members.class);
				startActivityForResult(newIntent, 0);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		 
		 Button CalcButton = (Button)findViewById(R.id.btnCalculate904);
		 CalcButton.setOnClickListener(new View.OnClickListener() 
		 {	
			public void onClick(View v)
			{
				// A query result shorter than two characters is taken as no saved member, since
				// each relation the member screen stores (Self, Spouse, Child, Parent) is longer.
				// In that case the user stays here and sees a prompt.
				if(ds.getSingleStr("Select Relation From forplan904").length()<2)
	    		{
					Toast.makeText(getBaseContext(), "Added Member to Calculate", Toast.LENGTH_LONG).show();
	    		}
				else
				{
					Intent newIntent =new Intent(PlanDetails904.this,PremiumResult904.class);
					startActivityForResult(newIntent, 0);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					// finish drops this screen, so backing out of the result screen does not land
					// here again.
					finish();
				}
			}
		});
	 }
	private void connectDb() 
	{
		String s = DB_PATH + DB_NAME;		
		try 
		{
			// The database is opened read-only. A failed open is only printed and leaves db null,
			// which onDestroy checks before closing.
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
		
}
