package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Splash screen. Two seconds after start it checks the server for a newer version, then the
 * renewal date, then carries user data across a version change, and finally opens Home or the
 * terms dialog.
 */
public class FirstPage extends Activity
{ 
	
  /**
   * prccheckRenVersion and prcsetVersion open DB_PATH + DB_NAME directly instead of going through
   * Db, so this path has to point at the same file Db works on.
   */
  public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/"; //++path to App
  private static String DB_NAME = "datafile.sqlite";
  Button contin ;
  private SQLiteDatabase db;
  ProgressDialog dialog;
  int i=0;
  int renewalfound=0;
  boolean updatefound=false;
  boolean retried=false;
  Databasehelper Db=new Databasehelper(this);
  GeneralClass gc =new GeneralClass();
 
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
	  	super.onCreate(savedInstanceState);
	    setContentView(R.layout.firstpage);       	 	   
	    
	    //++ show current version no
	    TextView lblVer=(TextView)findViewById(R.id.lblVersion);   	    
	    try 
	    {
			lblVer.setText("Version v"+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName );
	    } 
	    catch (PackageManager.NameNotFoundException e1) 
		{	
			e1.printStackTrace();
		}
	    
	    //++ create initial DB
	    try 
	    {
	    	// Runs before the timer starts, so the file opened by path in onFinish exists by then.
	    	// A failed copy throws an Error, which this catch does not take, so the screen stops here.
	    	Db.createDataBase();	    	
		} 
	    catch (Exception e) 
		{
			e.printStackTrace();
		};	  

	//++ timer to call splash screen	
	try  
	{
		// Fires onFinish once after 2000 ms; the 800 ms ticks only reset i.
		new CountDownTimer(2000, 800) 
		{
			public void onTick(long millisUntilFinished) 
			{			    	 
				i=0;
			}

		     public void onFinish()
		     {
		    	i=1;
		    	// The update check waits on the network, which the main thread may not do, so it runs
		    	// on its own thread and hands the rest of startup back to the main thread.
		    	new Thread()
		    	{
		    	public void run()
		    	{
		    	//++ Check for new update
		    	if (gc.checkNetworkConnection(FirstPage.this))
		    	{
		    		// Without a connection updatefound stays false and startup goes on as if no
		    		// update exists.
		    		updatefound=checkupdate();
		    	}
		    	runOnUiThread(new Runnable()
		    	{
		    	public void run()
		    	{
		    	
		    	
		    	if (updatefound)
		    	{		    		
		    		// The update dialog's buttons carry the rest of startup, so nothing more runs
		    		// here.
		    		return;
		    	}
		    	else
		    	{
		    		
		    	//++ check renewal version
		    		prccheckRenVersion();		    	
		    		
		    	//++ set new changed to new version
			   		if (renewalfound==2)
			   		{
			   			// renewalfound 2 (renewal later this month) and 0 (none due) both migrate.
			   			// 1 (due today or lapsed) skips it and ends startup here, because Renewal
			   			// has already been started.
			   			prcsetVersion();	   				   			
			   		}
			   		else if (renewalfound==0) /* << for process app without renewal date*/
			   		{
			   			prcsetVersion();
			   	
			   		}	   	
			   		else
			   		{
			   			return;
			   		}
			   		
			    //++ show terms and condition	
			    	String NewRecord = Db.getSingleStr("Select UserName FROM UnlockInfo");   	
			    	// A UserName of two or more characters means the user is registered and goes
			    	// straight to Home; otherwise the terms are shown.
			    	if (NewRecord.toString().length()>1 )
			    	{    			    		    		
			    		Intent newIntent = new Intent(FirstPage.this,Home.class);
						startActivityForResult(newIntent, 0);					
			    		FirstPage.this.finish();
			    	}
			    	else 
			    	{
			    		showDialogeBox();		    		
			    	}
		    	}
		    	}
		    	});
		    	}
		    	}.start();

		     	}
	     }.start();
	}catch (Exception e) 
	{
	}
    
  }
  
  /**
   * Terms dialog that cannot be dismissed without a choice. Acceptance is not stored, so it comes
   * back on every launch while UnlockInfo.UserName is shorter than two characters.
   */
  private void showDialogeBox() 
  {
	  AlertDialog.Builder alert = new AlertDialog.Builder(this);	 
	  alert.setTitle("MOBILIX PC:");
	  alert.setCancelable(false);
	  alert.setMessage("THE SOFTWARE IS PROVIDED IS 'AS IS'\n" +
			"ACME SOFTWARE & ITS AFFILIATES DO NOT WARRANT THAT:\n" +
			"1. YOUR USE OF SOFTWARE WILL BE UNINTERRUPTED OR ERROR FREE.\n" +
			"2. THE SOFTWARE MEETS YOUR REQUIREMENT.\n" +
			"3. THE SOFTWARE WILL OPERATE WITH THE HARDWARE YOU PROVIDED.\n" +
			"4. NO REFUND ON THE PURCHASE OF THIS SOFTWARE SHALL BE DONE "
			+ "AFTER ANY INTERRUPTION UNDER ANY CIRCUMSTANCES.\n" +
			"5. THE USE OF THIS SOFTWARE IS ALSO ON SUBJECT TO YOUR "
			+ "ACCEPTANCE OF THE TERMS GIVEN ABOVE.");
	  alert.setPositiveButton("Accept", new DialogInterface.OnClickListener() 
	  {
		  
			public void onClick(DialogInterface dialog, int whichButton) 
			{			
				Intent newIntent = new Intent(FirstPage.this,Home.class);
				startActivityForResult(newIntent, 0);					
				FirstPage.this.finish();												
			}
	  });		
		
		alert.setNegativeButton("Reject", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{			    
				dialog.cancel(); 
				// Reject closes the splash screen without opening Home.
				FirstPage.this.finish();
			}
		});
		
		alert.show();
  }

  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
	  // Back ends the splash screen.
	  if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
		  finish();
	        }
		return super.onKeyUp(keyCode, event);
 }  
  
	
//#++ check renewal date of app; opens renewal screen when it is due or lapsed
	private void prccheckRenVersion() 
	{
		// Sets renewalfound to 1 when the renewal is due today or in an earlier month, and to 2
		// when it falls later in the current month. Otherwise it leaves the value unchanged (0 at
		// start). For 1 and 2 it also starts Renewal and finishes this activity.
		String mypath= DB_PATH + DB_NAME;
		try 
		{
			//++ DB write as RW
			db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
			String query = "SELECT RenewalDate FROM UnlockInfo";		
			Cursor c = db.rawQuery(query, null);							

			int numRows = c.getCount();
			if (numRows>=1)
			{
				c.moveToFirst();	
			for (int i = 0; i <numRows; i++) 					
				{   	    				
	   	    	String renDate=c.getString(0);
	   	    	// RenewalDate is read as month/day/year. A non-empty value with fewer than three
	   	    	// parts throws, and the catch shows the exception as a toast.
	   	    	String[] date = renDate.split("/");
	   	    	if (renDate.length()>1)
	   	    	{
	   	    		String myear = date[2];
	   	    		String mMonth = date[0];
		   	    	String mDay=date[1];
		   	    	//++ geting sysytem date
		   	    	final Calendar cc = Calendar.getInstance();
			   	    int mYear = cc.get(Calendar.YEAR);
			   	    int mMonth1 = cc.get(Calendar.MONTH)+1;	   	    	   
			   	    int mDay1 = cc.get(Calendar.DAY_OF_MONTH);
			   	    
		   	    	int chkYfm=mYear - Integer.parseInt(myear);	   	    	
		   	    	
		   	    	if (chkYfm>=0)
		   	    	{
			   	    	// The month is compared only when the current year is not behind. For
			   	    	// example, RenewalDate 03/10/2024 checked on 15 March 2024: months are
			   	    	// equal and the day difference is 5, giving 1. Checked on 5 March, the
			   	    	// difference is -5, giving 2.
			   	    	int chkMfm=mMonth1 - Integer.parseInt(mMonth);
			   	    		   	    	
			   	    	if (chkMfm==0)
			   	    	{		   	    		
				   	    	Intent newIntent = new Intent(this,Renewal.class);
				   	    	newIntent.putExtra("rDate", renDate);
							startActivityForResult(newIntent, 0);
							int chkDfm=mDay1-Integer.parseInt(mDay);							
							if (chkDfm>=0)   
							{
								renewalfound=1;
							}
							else
							{
								renewalfound=2;	
							}
							finish();							
							return;
			   	    	}
			   	    	else if (chkMfm>0)
			   	    	{				   	    		
				   	    	Intent newIntent = new Intent(this,Renewal.class);
				   	    	newIntent.putExtra("rDate", renDate);
							startActivityForResult(newIntent, 0);
							renewalfound=1;
							finish();	
							return;
			   	    	}	   	    	
		   	    	}
	   	    	}
				}
			db.close();
			}
		}
		catch(Exception e) 
		{
			// Any failure, including a malformed date, shows the exception text and leaves
			// renewalfound as it was.
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();	    			    			
		}
	}
	
	/**
	 * Carries the user's UnlockInfo row and Settings row across an app upgrade. When VersionInfo's
	 * first two columns are not versionName's first two parts, the bundled database is copied over
	 * datafile.sqlite and the saved values are inserted again.
	 */
	private void prcsetVersion() 
	{
		try 
		{								
			String clientname="",agencycode="",branch="",email="",mobile="",key1="",key2=""
					,device_key="",rendate="",division = "",commoption,medicaloption,signature;
			
			String mypath= DB_PATH + DB_NAME;
			
			db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
			String query = "SELECT * FROM VersionInfo";		
			Cursor c = db.rawQuery(query, null);	
									
				int numRows = c.getCount();
				if (numRows>=1)
				{
					c.moveToFirst();
					//++ check whether record found
					  	    	
			    	String CodeVName=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;	
			    	String DbVName=c.getString(0)+"." + c.getString(1);
			    	// VersionInfo's major and minor must be versionName's first two parts: VersionInfo
			    	// "2","5" matches versionName "2.5" or "2.5.1", but not "12.5" or "2.50".
			    	if (!(CodeVName + ".").startsWith(DbVName + "."))	
			    	{	    		
			    		String query1 = "SELECT * From UnlockInfo";		
						Cursor cur = db.rawQuery(query1, null);
						
						int numRowsL = cur.getCount();
						if (numRowsL>=1)
						{
							cur.moveToFirst();	
							clientname=cur.getString(1);
							agencycode=cur.getString(2);
							branch=cur.getString(3);
							mobile=cur.getString(6);
							device_key=cur.getString(10);
						// Columns are read by position, so UnlockInfo's column order must stay
						// fixed. Keys, renewal date and division are copied only when column 11 is
						// non-empty.
						if (cur.getString(11).length()>=1)
						{
							key1=cur.getString(11);
							key2=cur.getString(12);
							rendate=cur.getString(13);
							division=cur.getString(14);							
						}							
							email=cur.getString(7);
						}
						cur.close();
						
						cur = db.rawQuery("Select * from Settings", null);	
						
						int numRows1 = cur.getCount();
						cur.moveToFirst();
						if (numRows1<1)
						{
							// Without a Settings row nothing is copied or written.
							cur.close();
							c.close();
							db.close();
							return;
						}
						else
						{
							commoption=cur.getString(0);
							medicaloption=cur.getString(1);
							signature=cur.getString(2);							
						}
						cur.close();
						// The copy comes after both reads because it replaces the file they were
						// read from. The handle on that file is closed first, and the writes go
						// through one opened on the copy.
						db.close();
						Db.copyDataBase("table.txt", "datafile.sqlite");						
						db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
						if (numRowsL>=1)
						{
							//++Update UnlockInfo table
							ContentValues values = new ContentValues();
							values.put("UserName",clientname);
							values.put("AgencyCode",agencycode);
							values.put("BranchNo",branch);
							values.put("MobileNo",mobile);
							values.put("EmailId",email);
							values.put("Device_Key",device_key);
							// This is a reference comparison. key1 differs from the "" literal
							// only if it was reassigned from column 11, so this means "keys were
							// read".
							if (key1!="")
							{							
								values.put("Key1",key1);
								values.put("Key2",key2);
								values.put("RenewalDate",rendate);
								values.put("DivisionName",division);							
							}
							db.insert("UnlockInfo", null, values);
						}
						
						//+++ update setting table
						db.execSQL("Delete From Settings");				
						ContentValues values1 = new ContentValues();
						values1.put("ShowCommission",commoption);
						values1.put("ShowMedical",medicaloption);
						values1.put("Signature",signature);
						db.insert("Settings", null, values1);								
					}					
				}
				c.close();				
				db.close();
			}
		catch(Exception e) 
		{				
			// On any failure the bundled database is copied in and the whole migration runs again
			// from the start, once: a failure that comes back after the copy ends it there.
			Db.copyDataBase("table.txt", "datafile.sqlite");
			if (!retried)
			{
				retried=true;
				prcsetVersion();	
			}
		}
	}
	
	
/***********************
 *  Function: fetch latest version from server and show update alert when it is newer. Called
 *  off the main thread, as it waits on the network.
 *  @return true when a newer version was found
 **/ 
	
	 private boolean checkupdate() 
	    {
			// Create a new HttpClient
			HttpClient client = new DefaultHttpClient();
			boolean Result=false;
		    try 
		    {				
		    	 String getURL = "http://api.updates.example/data.ashx?t=2&id=P001";
		    	 getURL=getURL.replace(" ", "%20");	
		    	 HttpGet get = new HttpGet(getURL);
		    	 HttpResponse responseGet = client.execute(get);
				 HttpEntity resEntityGet = responseGet.getEntity();
				 String strResponse=EntityUtils.toString(resEntityGet); //& GET VERSION NO
				 // Drops the last two characters of the body before parsing. A shorter body throws
				 // and counts as no update.
				 strResponse=strResponse.substring(0,strResponse.length()-2);
				 getURL=getPackageManager().getPackageInfo(getPackageName(), 0).versionName; //& GET VERSION NO
				 // Major and minor are compared as integers, so server "1.10" beats app "1.9" (same
				 // major, 10 > 9). The response and versionName each need exactly one dot; otherwise
				 // a parse throws and counts as no update.
				 int SerVersion1 = Integer.parseInt(strResponse.substring(0,strResponse.indexOf(".")));
				 int SerVersion2 = Integer.parseInt(strResponse.substring(strResponse.indexOf(".") + 1));
				 int AppVersion1 = Integer.parseInt(getURL.substring(0,getURL.indexOf(".")));
				 int AppVersion2 = Integer.parseInt(getURL.substring(getURL.indexOf(".") + 1));
				
				 if ((SerVersion1 > AppVersion1) || (SerVersion1 == AppVersion1 && SerVersion2 > AppVersion2))
				 {
					 // This runs off the main thread, so the dialog is shown back on it. The title
					 // shows the version as the server gave it, so "1.10" stays "1.10".
					 final String version=strResponse;
					 runOnUiThread(new Runnable()
					 {
						 public void run()
						 {
							 prcshowalert(version);
						 }
					 });
					 Result= true;
				 }
				 else
					 {
					 	Result= false;
					 }									
			} 
		    catch (Exception e) 
			{
		        }
			// Any exception, including no response, returns false.
			return Result;
		}
	 private void prcshowalert(String version)
	 {		
		 AlertDialog alert = new AlertDialog.Builder(this).create();	 
		 alert.setTitle("New Update Found: " + version);
		 alert.setMessage("Download the New Update "+ version + ", Click Yes to download.");
		 alert.setCancelable(false);	 
		 // "No" runs the renewal check first. It migrates and opens Home only for 0 or 2; for 1,
		 // the check has already started Renewal.
		 alert.setButton2("No", new DialogInterface.OnClickListener() 
		 {
		 public void onClick(DialogInterface dialog, int which) 
			{			
			 	prccheckRenVersion();
			 	boolean x=false;
			 	x=(renewalfound==0) | (renewalfound ==2);			 	
		 		if (x)			 		
		 		{			 			
		 			prcsetVersion();
		 			Intent newIntent = new Intent(FirstPage.this,Home.class);
					startActivityForResult(newIntent, 0);		
		 		}		 				 			
				FirstPage.this.finish();				 
			}
		});
		
		alert.setButton3("Yes", new DialogInterface.OnClickListener() 
		{

			public void onClick(DialogInterface dialog, int which) 
			{
				// Download needs mounted external storage. Without it only a toast is shown, and
				// the dialog closes because button clicks dismiss it.
				boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

				if(!isSDPresent)
				{
					Toast.makeText(getBaseContext(), "No Memory Card Present..\nInsert Memory card to download update.", Toast.LENGTH_LONG).show(); 
				}
				else
				{
					prccheckRenVersion();
					boolean x=false;
					x=(renewalfound==0) | (renewalfound ==2);
			 		if (x)			 		
			 		{			 			
			 			prcsetVersion();
			 			Intent newIntent = new Intent(FirstPage.this,download.class);
						startActivityForResult(newIntent, 0);
						FirstPage.this.finish();						
			 		}
			 		else
			 		{
			 			Toast.makeText(getBaseContext(), "Your Application renewal date is Lapsed, to get Latest Udpate Renew it.", Toast.LENGTH_LONG).show();
			 		}
				}
			}
		});		
		alert.show();
	 }	 
}
