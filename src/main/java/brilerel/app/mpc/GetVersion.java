package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * On-demand update check. Runs the same server, renewal and migration steps as FirstPage, started
 * in onCreate rather than by a timer, and reports when the installed version is current.
 */
public class GetVersion extends Activity
{ 
  public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/"; //++path to App
  private static String DB_NAME = "datafile.sqlite";
  Button contin; 
  private SQLiteDatabase db;
  int i = 0;
  int renewalfound = 0;
  boolean retried = false;
 
  Databasehelper Db = new Databasehelper(this);
  GeneralClass gc = new GeneralClass ();

      
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.getversion);

    // The update check waits on the network, which the main thread may not do, so it runs on its
    // own thread and hands its result back to the main thread for the rest.
    new Thread()
    {
     public void run()
     {
     boolean updatefound = false;
 
     // Without a connection updatefound stays false, and the renewal check and migration still
     // run.
     if (gc.checkNetworkConnection(GetVersion.this))
        {
            updatefound = checkupdate();   
        }
     final boolean found = updatefound;
     runOnUiThread(new Runnable()
     {
      public void run()
      {
    try
    {
    
        if (found) {
            // The update dialog's buttons handle the rest.
            return;
        } else {
            // ++ check renewal version
            prccheckRenVersion();
            // ++ set new changed to new version
            if (renewalfound == 2) {
                // For 2 the migration runs without any message. The "latest version" message
                // appears only for 0.
                prcsetVersion();
            } else if (renewalfound == 0) /*
                                             * << for process app without
                                             * renewal date
                                             */{
                prcsetVersion();
                showalert("Your version is Latest version, No new update found.");

            }
           }
        }
        catch (Exception e)
        {

        };
      }
     });
     }
    }.start();

}
  
  
	
  //#++ check renewal date of app; opens renewal screen when it is due or lapsed
  	private void prccheckRenVersion() 
  	{
  		// Same rules as in FirstPage: 1 for due today or lapsed, 2 for later this month, and each
  		// also starts Renewal and finishes. Here failures are ignored without any message, leaving
  		// renewalfound unchanged.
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
  	   	    	// RenewalDate is month/day/year, split on "/".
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
  			   	    	// For example, a renewal of 06/20 checked on 20 June gives month and day
  			   	    	// differences of 0, so the result is 1.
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
  		}
  	}
  	
  	/**
  	 * Same migration as in FirstPage, with one difference: UnlockInfo is inserted even when no
  	 * row was read.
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
  			    	// VersionInfo's major and minor must be versionName's first two parts, as in
  			    	// FirstPage, so VersionInfo 1, 1 does not match versionName "1.10".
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
  						//++Update UnlockInfo table
  						ContentValues values = new ContentValues();
  						values.put("UserName",clientname);
  						values.put("AgencyCode",agencycode);
  						values.put("BranchNo",branch);
  						values.put("MobileNo",mobile);
  						values.put("EmailId",email);
  						values.put("Device_Key",device_key);
  						// Reference comparison, true only when key1 was reassigned from column 11.
  						if (key1!="")
  						{							
  							values.put("Key1",key1);
  							values.put("Key2",key2);
  							values.put("RenewalDate",rendate);
  							values.put("DivisionName",division);							
  						}
  						// When no UnlockInfo row was read, every field here is an empty string.
  						db.insert("UnlockInfo", null, values);
  						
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
  			// On any failure the bundled database is copied in and the migration runs again,
  			// once: a failure that comes back after the copy ends it there.
  			Db.copyDataBase("table.txt", "datafile.sqlite");
  			if (!retried)
  			{
  				retried = true;
  				prcsetVersion();	
  			}
  		}
  	}
	
  

  	/***********************
  	 * Function: fetch latest version from server and show update alert
  	 * when it is newer. Called off the main thread, as it waits on the network.
  	 * 
  	 * @return true when a newer version was found
  	 **/
  	private boolean checkupdate() {
  		// Create a new HttpClient
  		HttpClient client = new DefaultHttpClient();
  		boolean Result = false;
  		try {
  			
  			String getURL = "http://api.updates.example/data.ashx?t=2&id=P001";
  			getURL = getURL.replace(" ", "%20");
  			HttpGet get = new HttpGet(getURL);
  			HttpResponse responseGet = client.execute(get);
  			HttpEntity resEntityGet = responseGet.getEntity();
  			String strResponse = EntityUtils.toString(resEntityGet); // & GET VERSION NO
  			// Drops the last two characters of the body before parsing. A shorter body throws and
  			// counts as no update.
  			strResponse = strResponse.substring(0, strResponse.length() - 2);
  			getURL = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; // & GET VERSION NO
  			// Major and minor are compared as integers, so server "1.10" beats app "1.9" (same
  			// major, 10 > 9). The response and versionName each need exactly one dot; otherwise a
  			// parse throws and the result is false.
  			int SerVersion1 = Integer.parseInt(strResponse.substring(0,strResponse.indexOf(".")));
  			int SerVersion2 = Integer.parseInt(strResponse.substring(strResponse.indexOf(".") + 1));
  			int AppVersion1 = Integer.parseInt(getURL.substring(0,getURL.indexOf(".")));
  			int AppVersion2 = Integer.parseInt(getURL.substring(getURL.indexOf(".") + 1));
  													
  			if ((SerVersion1 > AppVersion1) || (SerVersion1 == AppVersion1 && SerVersion2 > AppVersion2))
  			{
  				// This runs off the main thread, so the dialog is shown back on it. The title
  				// shows the version as the server gave it, so "1.10" stays "1.10".
  				final String version = strResponse;
  				runOnUiThread(new Runnable() {
  					public void run() {
  						prcshowalert(version);
  					}
  				});
  				Result = true;
  			}
  			else 
  			{
  				Result = false;
  			}
  			
  		} 
  		catch (Exception e) 
  		{
  		}
  		// Any exception, including no response, returns false.
  		return Result;
  	}

  	private void prcshowalert(String version) {
  		AlertDialog alert = new AlertDialog.Builder(this).create();
  		alert.setTitle("New Update Found: " + version);
  		alert.setMessage("Download the New Update " + version
  				+ ", Click Yes to download.");
  		alert.setCancelable(false);
  		// "No" migrates only when no renewal applies (0). In every case the activity finishes.
  		alert.setButton2("No", new DialogInterface.OnClickListener() {
  			public void onClick(DialogInterface dialog, int which) {
  				prccheckRenVersion();
  				if (renewalfound == 0) {
  					prcsetVersion();
  					finish();
  				}
  				finish();
  			}
  		});

  		alert.setButton3("Yes", new DialogInterface.OnClickListener() {

  			public void onClick(DialogInterface dialog, int which) {
  				// Download needs mounted external storage. Without it only a toast is shown, and
  				// the dialog closes.
  				boolean isSDPresent = Environment.getExternalStorageState()
  						.equals(Environment.MEDIA_MOUNTED);

  				if (!isSDPresent) {
  					Toast.makeText(
  							getBaseContext(),
  							"No Memory Card Present..\nInsert Memory card to download update.",
  							Toast.LENGTH_LONG).show();
  				} else {
  					prccheckRenVersion();
  					boolean x = false;
  					x = (renewalfound == 0) | (renewalfound == 2);
  					if (x) {
  						prcsetVersion();
  						Intent newIntent = new Intent(GetVersion.this,
  								download.class);
  						startActivityForResult(newIntent, 0);
  						GetVersion.this.finish();
  					} else {
  						Toast.makeText(
  								getBaseContext(),
  								"Your Application renewal date is Lapsed, to get Latest Udpate Renew it.",
  								Toast.LENGTH_LONG).show();
  					}
  				}
  			}
  		});
  		
  		alert.show();
	 }	 
  	
  	/**
  	 * Message dialog whose Ok button closes this activity.
  	 */
  	public void showalert(String message)
	 {
		 AlertDialog confirm = new AlertDialog.Builder(this).create();		 
		 confirm.setMessage(message);		 
		 confirm.setButton2("Ok", new DialogInterface.OnClickListener() 
		 {
			 public void onClick(DialogInterface dialog, int which) 
			{
			 	finish();				 			
			}
		});		
		confirm.show();
	 }
  	
}
