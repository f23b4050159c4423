/*
 * Screen that shows a renewal date passed in the "rDate" extra and lets the user either continue
 * to Home or renew online. Renewing runs after a fade-out and only when a network is present.
 * prcRenewOnline then loads the stored keys and device id through prcGetdata, sends a t=8 status
 * request, and on success writes the returned renewal date into UnlockInfo. Key1, Key2 and
 * lbldeviceid carry state from prcGetdata to the request, so prcGetdata must run first.
 */
package brilerel.app.mpc;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Renewal extends Activity { 

	private SQLiteDatabase db;
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite"; 
	TextView lblrendate;
	/**
	 * The raw rDate extra, kept so it can be compared with the server's reply after renewal.
	 */
	String renDate;
	String[] date;
	String myear,mDay, mMonth;
	/**
	 * Filled by prcGetdata; lbldeviceid holds the upper-cased device id string.
	 */
	String Key1,Key2,lbldeviceid;
	GeneralClass gc = new GeneralClass();
	
	
@Override
 public void onCreate(Bundle savedInstanceState) 
 {  super.onCreate(savedInstanceState);
    setContentView(R.layout.renewal_message);
    renDate=getIntent().getStringExtra("rDate");
    lblrendate=(TextView)findViewById(R.id.lblRenewDate);
    // rDate is split into three slash-separated parts read as month, day and year, and fewer than
    // three parts throws here. The label shows them reordered as day/month/year, so "a/b/c" is
    // displayed as "b/a/c".
    date=renDate.split("/");
    myear=date[2];
	  mMonth=date[0];
	  mDay=date[1];
	   
	  lblrendate.setText("Your Mobilix Renewal date: "+mDay+"/"+mMonth+"/"+myear);
  // CONTINUE TO HOME
    final Button Continue = (Button)findViewById(R.id.btnContinue);
    Continue.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
       	 	 Animation animation = AnimationUtils.loadAnimation(Renewal.this, R.anim.fade_out);
             animation.setAnimationListener(new Animation.AnimationListener() {
           				public void onAnimationStart(Animation animation) {}
            				public void onAnimationRepeat(Animation animation) {}
               				public void onAnimationEnd(Animation animation) {
               				// Continue opens Home, finishes this screen and plays a slide
               				// transition.
               				Intent newIntent = new Intent(Renewal.this, Home.class);
                   			startActivityForResult(newIntent, 0);
                   			finish();
                   			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
               				}
            	});
       	 	Continue.startAnimation(animation);
       }
  	 });
   //RENEW ONLINE
    final Button Upgrade = (Button)findViewById(R.id.btnUpgrade);
    Upgrade.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
       	 	 Animation animation = AnimationUtils.loadAnimation(Renewal.this, R.anim.fade_out);
             animation.setAnimationListener(new Animation.AnimationListener() {
           				public void onAnimationStart(Animation animation) {}
            				public void onAnimationRepeat(Animation animation) {}
               				public void onAnimationEnd(Animation animation) {
               				 // Without a network only a toast is shown and the screen stays open.
               				 if (gc.checkNetworkConnection(Renewal.this))
               					 { prcRenewOnline();
               					 }	
               				 else
               				 	{ Toast.makeText(getBaseContext(), "Internet Connection Required.!!.", Toast.LENGTH_LONG).show();
               				 	}
                   			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
               				}
            	});
             		Upgrade.startAnimation(animation);
       
       }
  	 });
   
 }
/**
 * Requests renewal status for the stored keys. Every failure inside the try is shown as a toast.
 */
void prcRenewOnline()
 {	 HttpClient client = new DefaultHttpClient();
 	try
 	{	 prcGetdata();
 	     // check status						
 		 String getURL = ("http://api.licensing.example/data.ashx?t=8&key1="+ Key1 + "&key2=" + Key2 + "&deviceid=" + lbldeviceid).replace(" ", "%20");
		 
 		 // Spaces in the query are escaped as %20. The status digits mean the same as in
 		 // registration, except that 3 is reported as the device being already registered.
 		 HttpGet get = new HttpGet(getURL);
		 //send request to server
		 HttpResponse responseGet = client.execute(get);      
			 // get response content    	
		 HttpEntity resEntityGet = responseGet.getEntity();
	 	 String strResponse=EntityUtils.toString(resEntityGet);
		 
		 if ( Integer.parseInt(strResponse.substring(0, 1)) == 1)
      		{	Toast.makeText(getBaseContext(), "Invalid Key1 and Key2", Toast.LENGTH_LONG).show();
      	    }
		 else if ( Integer.parseInt(strResponse.substring(0, 1)) == 2)
      		 {  Toast.makeText(getBaseContext(), "Key1 and Key2 are Already used", Toast.LENGTH_LONG).show();
      		 }
		 else if ( Integer.parseInt(strResponse.substring(0, 1)) == 3)
      		 {  Toast.makeText(getBaseContext(), "This device is aleady Registered", Toast.LENGTH_LONG).show();
      		 }
		 else if ( Integer.parseInt(strResponse.substring(0, 1)) == 4)
		 {   Toast.makeText(getBaseContext(), "License Expired.", Toast.LENGTH_LONG).show();
		 }
		 else
      		{	    String[] arr=strResponse.split(";");
      		        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                	ContentValues values = new ContentValues();
                	values.put("RenewalDate",arr[1].trim());
                	// The row is matched by the stored Key1, so only the license row that holds
                	// these keys changes.
                	db.update("UnlockInfo", values,"Key1=?",new String[] { String.valueOf(Key1) });
                	// If the reply still contains the date this screen was opened with, nothing
                	// changed and a message asking the user to call is shown. Otherwise the alert
                	// asks the user to restart and finishes the screen.
                	if (strResponse.contains(renDate))
                	{ Toast.makeText(this, "No Renewal Update found. Call 0000000000", Toast.LENGTH_LONG).show();
                	}
                	else
                	{ showalert("Renewal Updated Successfully\nRestart the application.");
                	}
           	}
 	}
 	catch (Exception e)
    {  Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
    }
 }
//PROCEDURE GETDATA..
   void prcGetdata()
   {	    String strSql = "Select Key1,Key2 from UnlockInfo";
   	   int numRows=0;
       SQLiteDatabase checkdb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
       Cursor cur= checkdb.rawQuery(strSql, null);
       numRows=cur.getCount();
   	   cur.moveToFirst();
      
   	   if (numRows >= 1) 
        {   Key1=cur.getString(0);
            Key2=cur.getString(1);
            lbldeviceid  = android.provider.Settings.Secure.getString(getContentResolver(), "android_id").toString();
            lbldeviceid = lbldeviceid.toUpperCase();
		}
   }
/**
 * Releasing the back key opens Home and finishes this screen, then passes the event to the
 * superclass.
 */
@Override
public boolean onKeyUp(int keyCode, KeyEvent event)
 {      if (keyCode == KeyEvent.KEYCODE_BACK)
        {   Intent newIntent = new Intent(Renewal.this,Home.class);
            startActivityForResult(newIntent, 0);
            finish();
        }
      return super.onKeyUp(keyCode, event);
   }
/**
 * The Ok button finishes the activity, so a successful renewal closes this screen.
 */
public void showalert( final String message){
	 AlertDialog confirm = new AlertDialog.Builder(this).create();
    confirm.setMessage(message); 
    confirm.setButton2("Ok",new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    });
    confirm.show();
 }

}
