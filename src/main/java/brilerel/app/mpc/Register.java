/*
 * Android screen that activates a license for this device against a remote licensing service and
 * stores the result in the UnlockInfo table of the local SQLite file. onCreate wires the views,
 * loads division names, and fills the form from any saved UnlockInfo row through prcGetdata. The
 * two radio buttons switch between the full customer form and a form with only the tokens.
 * Pressing save plays a fade-out; when it ends, fnCheckValues validates the input, then one or two
 * HTTP GET requests run, each reply starting with a status digit. On success Insert_ExistingClient
 * replaces the single UnlockInfo row, and showalert closes the screen once the user taps Ok.
 */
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
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Register extends Activity {

	/**
	 * Absolute path of the app's private database folder. Every query here opens DB_PATH plus
	 * DB_NAME directly without a create flag, so the file must already exist before this screen
	 * runs.
	 */
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	/**
	 * Shared by Insert_Client and Insert_ExistingClient, each of which reopens it read-write just
	 * before writing.
	 */
	private SQLiteDatabase db;
	
	RadioButton rdonewlicense,rdoexislicense;
	TextView lblclientname,lblemail,lblmobileno,lbldeviceid,lblheading,lblkey1,lblkey2,lblbranch,lbldivision,lblagencycode;
	EditText txtclientname,txtemail,txtmobileno,txtUnlockkey1,txtUnlockkey2,txtbranch,txtagencycode;
	Button btnsave,btnback;
	Databasehelper ds = new Databasehelper(this);
	/**
	 * Upper-cased ANDROID_ID set in onCreate; it is sent as deviceid in every request and saved as
	 * Device_Key.
	 */
	String DeviceId="";
	Spinner RegOption, cmbDivision;
	ArrayAdapter<String> adapter=null;
	ArrayAdapter<String> adapterDivision=null;
	ArrayList<String> arrayList=new ArrayList<String>();
	/**
	 * Index 0 is the "Select Division" placeholder, followed by the DivisionMaster names in
	 * alphabetical order.
	 */
	ArrayList<String> arrayDivision=new ArrayList<String>();
	/**
	 * The visibility of laycustdetail is the mode switch. When it is shown, save takes the
	 * new-license path and fnCheckValues requires every customer field; when it is gone, only the
	 * two tokens are used.
	 */
	LinearLayout laycustdetail,laykeys;
	
 @Override
 protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.register);
       rdonewlicense = (RadioButton)findViewById(R.id.rdoNewLicense);
       rdoexislicense = (RadioButton)findViewById(R.id.rdoExisLicense);
       
       txtclientname = (EditText)findViewById(R.id.txtCName);
       txtmobileno = (EditText)findViewById(R.id.txtMobile);
       txtemail = (EditText)findViewById(R.id.txtEmailId);
       txtagencycode = (EditText)findViewById(R.id.txtAgencycode);
       txtUnlockkey1 = (EditText)findViewById(R.id.txtUnlockKey1);
       laycustdetail = (LinearLayout)findViewById(R.id.LayCustDetails);
       txtUnlockkey2 = (EditText)findViewById(R.id.txtUnlockKey2);
       laykeys= (LinearLayout)findViewById(R.id.layKeys);
       btnsave = (Button)findViewById(R.id.btnRegisterNow);
       btnback = (Button)findViewById(R.id.btnBack);
       lblheading = (TextView)findViewById(R.id.lblHeading);
       lbldeviceid = (TextView)findViewById(R.id.lblDeviceId);
       lblclientname = (TextView)findViewById(R.id.lblClientName);
       lblmobileno = (TextView)findViewById(R.id.lblMobileNo);
       lblemail = (TextView)findViewById(R.id.lblEmailId);
      
       
       // The secure ANDROID_ID setting identifies the device; upper-casing it once here keeps the
       // same value everywhere it is sent or stored.
       DeviceId  = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
       DeviceId = DeviceId.toUpperCase().toString();
	  	lbldeviceid.setText("Device id: " + DeviceId);
	  	// Start in new-license mode. Each listener below unchecks the other radio button itself,
	  	// which keeps the two exclusive.
	  	rdonewlicense.setChecked(true);
	  	rdoexislicense.setChecked(false);
       // Existing-license mode hides the customer details so only the token fields remain, which
       // moves fnCheckValues and the save handler onto the token-only path.
       rdoexislicense.setOnClickListener(new View.OnClickListener()
        {   public void onClick(View v)
        	{   laycustdetail.setVisibility(LinearLayout.GONE);
        		 laykeys.setVisibility(LinearLayout.VISIBLE);
        		 rdonewlicense.setChecked(false);
        	}        	
        });
		 
		 // New-license mode shows both the customer details and the tokens.
		 rdonewlicense.setOnClickListener(new View.OnClickListener()
		 {  
			 public void onClick(View v)
		     {  laycustdetail.setVisibility(LinearLayout.VISIBLE);
		        laykeys.setVisibility(LinearLayout.VISIBLE);
		        rdoexislicense.setChecked(false);
		     } 
       });   		
       // Read-only handle used only to list divisions, returned sorted by DivisionName.
       SQLiteDatabase checkdb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
       Cursor cur= checkdb.rawQuery("Select DivisionName From DivisionMaster Order by DivisionName", null);	    
       int numRows=cur.getCount();
       // The loop runs numRows times, so an empty DivisionMaster leaves just the placeholder in
       // the list.
       cur.moveToFirst();
       arrayDivision.add("Select Division");
       for (int i = 0; i < numRows; ++i) 
       {   arrayDivision.add(cur.getString(0));
       	   cur.moveToNext();
       }
       adapterDivision = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,arrayDivision);
      		
       // Prefill the form from a previously saved UnlockInfo row, if there is one.
       prcGetdata();
       
    // Save...
       btnsave.setOnClickListener(new View.OnClickListener() 
   	   {  public void onClick(View view) 
       	  	{  Animation animation = AnimationUtils.loadAnimation(Register.this, R.anim.fade_out);
       	     // The request is started from onAnimationEnd, so nothing is sent until the fade-out
       	     // has finished.
       	     animation.setAnimationListener(new Animation.AnimationListener() {
     			public void onAnimationStart(Animation animation) {}
      			public void onAnimationRepeat(Animation animation) {}
         			public void onAnimationEnd(Animation animation) {
         			try
        			{  HttpClient client = new DefaultHttpClient();
        				String getURL;
         		        // fnCheckValues shows its own message when it fails, so a false result
         		        // simply ends the handler.
         		        if (fnCheckValues())
         		        	  {  if (laycustdetail.isShown() == true)
               		      	     {   getURL = ("http://api.licensing.example/data.ashx?t=0&key1="+ txtUnlockkey1.getText().toString() + "&key2=" + txtUnlockkey2.getText().toString() +"&mobileno=" + txtmobileno.getText().toString() + "&agentcode=" + txtagencycode.getText().toString() + "&name="+ txtclientname.getText().toString() + "&division=MUMBAI D.O. IV&email=" +  txtemail.getText().toString()+ "&branch=92A&deviceid=" + DeviceId +  "&productcode=P001");
			                        // Only spaces are escaped, so a name typed as "A B" is sent as
			                        // "A%20B" and every other character goes as typed.
			                        getURL=getURL.replace(" ", "%20");
               		            //http get
                  		        HttpGet get = new HttpGet(getURL);
                  		        //send request to server
                  		        HttpResponse responseGet = client.execute(get);      
                  			  // get response content    	
                  		      HttpEntity resEntityGet = responseGet.getEntity();
                  	        	// The reply's first character is a status digit: 1 means invalid
                  	        	// tokens, 2 tokens already used, 3 device already used, 4 expired,
                  	        	// and any other digit is success. A non-digit first character
                  	        	// makes parseInt throw, which lands in the catch below.
                  	        	final String strResponse=EntityUtils.toString(resEntityGet);
                  		        
                  				if ( Integer.parseInt(strResponse.substring(0, 1)) == 1)
                            	{  Toast.makeText(getBaseContext(), "Invalid Tokens", Toast.LENGTH_LONG).show();
                            	}
                  		        else if ( Integer.parseInt(strResponse.substring(0, 1)) == 2)
                				    {    Toast.makeText(getBaseContext(), "Tokens are allready Used.", Toast.LENGTH_LONG).show();
                  	               }  
                  		        else if ( Integer.parseInt(strResponse.substring(0, 1)) == 3)
			                    		    {     Toast.makeText(getBaseContext(), "This device is allready Used.", Toast.LENGTH_LONG).show();
			                    		    }   
                  		        else if ( Integer.parseInt(strResponse.substring(0, 1)) == 4)
		                 		    		{   Toast.makeText(getBaseContext(), "License Expired.", Toast.LENGTH_LONG).show();
		                 		    		}
		              		    	  else
		              		    		{	// tokens accepted: fetch the registered client details
		              		    			// After a successful t=0 registration, a t=1 request
		              		    			// with the same tokens and device id fetches the
		              		    			// stored client record to save locally.
		              		    			getURL="http://api.licensing.example/data.ashx?t=1&key1="+ txtUnlockkey1.getText().toString() + "&key2=" + txtUnlockkey2.getText().toString() + "&deviceid=" + DeviceId + "&productcode=P001";      
		              		    			//http get
		              		    			get = new HttpGet(getURL);
		              		    			//send request to server
		              		    			responseGet = client.execute(get);      
		              		    			// get response content    	
		              		    			resEntityGet = responseGet.getEntity();
		              		    			// Here status 2 means the device is not registered for
		              		    			// these tokens. A success reply such as
		              		    			// "0;name;mobile;email;branch;agent;date;division" is
		              		    			// passed whole to Insert_ExistingClient.
		              		    			final String st=EntityUtils.toString(resEntityGet);   //status;user name;mobileno;emailid;branch;agentcode;date;division
		              		    			if ( Integer.parseInt(st.substring(0, 1)) == 1)
		              		    			{ Toast.makeText(getBaseContext(), "Invalid Tokens", Toast.LENGTH_LONG).show();
		              		    			}
		              		    			else if ( Integer.parseInt(st.substring(0, 1)) == 2)
		              		    			{   Toast.makeText(getBaseContext(), "This device is not registered or Device Id is Changed.", Toast.LENGTH_LONG).show();
		              		    			}
		              		    			else if ( Integer.parseInt(st.substring(0, 1)) == 3)
		              		    			{    Toast.makeText(getBaseContext(), "This device is allready Used.", Toast.LENGTH_LONG).show();
		              		    			}
		              		    			else if ( Integer.parseInt(st.substring(0, 1)) == 4)
		              		    			{ Toast.makeText(getBaseContext(), "License Expired.", Toast.LENGTH_LONG).show();
		              		    			}
		              		    			else
		              		    			{	Insert_ExistingClient(st);
		              		    			}
		           			            }
			                      } 
               		          else 	
               		            {  getURL="http://api.licensing.example/data.ashx?t=1&key1="+ txtUnlockkey1.getText().toString() + "&key2=" + txtUnlockkey2.getText().toString() + "&deviceid=" + DeviceId + "&productcode=P001";      
                		          //http get
                  		          HttpGet get = new HttpGet(getURL);
                  		          //send request to server
                  		          HttpResponse responseGet = client.execute(get);      
                  	  			 // get response content    	
                  		          HttpEntity resEntityGet = responseGet.getEntity();
                  	        	  // Existing-license mode skips registration and goes straight to
                  	        	  // the t=1 lookup, with the same status meanings as in the branch
                  	        	  // above.
                  	        	  final String strResponse=EntityUtils.toString(resEntityGet);   //status;user name;mobileno;emailid;branch;agentcode;date;division
                  		          if ( Integer.parseInt(strResponse.substring(0, 1)) == 1)
                            		{ Toast.makeText(getBaseContext(), "Invalid Tokens.", Toast.LENGTH_LONG).show();
                            	     }
                				  else if ( Integer.parseInt(strResponse.substring(0, 1)) == 2)
                				    {   Toast.makeText(getBaseContext(), "This device is not registered or Device Id is Changed.", Toast.LENGTH_LONG).show();
                  				  	}
			                  	   else if ( Integer.parseInt(strResponse.substring(0, 1)) == 3)
			                    		    {    Toast.makeText(getBaseContext(), "This device is allready Used", Toast.LENGTH_LONG).show();
			                    		    }
			                  	    else if ( Integer.parseInt(strResponse.substring(0, 1)) == 4)
			                 		    		{ Toast.makeText(getBaseContext(), "License Expired.", Toast.LENGTH_LONG).show();
			                 		    		}
			                	    	else
			                	    		{	Insert_ExistingClient(strResponse);
            		                        }
               		            }	
         		        }
         			}
         			catch(Exception e)
              		{   Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
              		    // Any failure, including no connection, a non-numeric status or an empty
              		    // body that breaks substring, ends here and is shown as a toast with the
              		    // exception text.
              		    e.printStackTrace();
              		}
         		}
          });
         // Starting the animation is what eventually triggers the request in onAnimationEnd.
         btnsave.startAnimation(animation);
      }
   });

   //GOTOHOME
   btnback.setOnClickListener(new View.OnClickListener() 
   {  public void onClick(View view) 
      {   Intent newIntent = new Intent(Register.this,Home.class);
         // Home is opened and this screen is finished, so going back from Home does not return
         // here.
         startActivityForResult(newIntent, 0);
         finish();
      }  
   });
    }   
 /**
  * Returns true only when a network connection exists and every field required by the current mode
  * is non-empty. It stops at the first missing field, so the user sees one message at a time:
  * client name, mobile, email, agency code, token 1, then token 2.
  */
 public boolean fnCheckValues()
 	{  boolean iCheck=true;
 	   GeneralClass  gc=new GeneralClass ();
 	   // The network is checked first; without a connection no field checks run.
 	   if (!gc.checkNetworkConnection(this))
 	    {  iCheck=false;
 	       Toast.makeText(getBaseContext(),"Inernet is Required. Please start internet.",Toast.LENGTH_LONG).show();
 	    }
 	   else
 	    {   if(laycustdetail.isShown())
 			    {  if (txtclientname.getText().length() == 0)
                    {   iCheck=false;
 				        Toast.makeText(getBaseContext(),"Enter Client Name",Toast.LENGTH_LONG).show();
 				        return iCheck;
                    }
 				  if (txtmobileno.getText().length() == 0)
                    {   iCheck=false;
 				        Toast.makeText(getBaseContext(),"Enter Mobile No.",Toast.LENGTH_LONG).show();
 				        return iCheck;
                    }
  				  if (txtemail.getText().length() == 0)
                     {   iCheck=false;
  				         Toast.makeText(getBaseContext(),"Enter Email Id.",Toast.LENGTH_LONG).show();
  				         return iCheck;
                     }
  				  if (txtagencycode.getText().length() == 0)
                    {   iCheck=false;
  				        Toast.makeText(getBaseContext(),"Enter Agency Code",Toast.LENGTH_LONG).show();
  				        return iCheck;
                    }
  				  if (txtUnlockkey1.getText().length() == 0)
                    {   iCheck=false;
  				         Toast.makeText(getBaseContext(),"Enter Token 1",Toast.LENGTH_LONG).show();
  				         return iCheck;
                     }
  				  if (txtUnlockkey2.getText().length() == 0)
                     {   iCheck=false;
  			             Toast.makeText(getBaseContext(),"Enter Token 2",Toast.LENGTH_LONG).show();
  				         return iCheck;
                     }
 			    }  
 			else
 			   {  if (txtUnlockkey1.getText().length() == 0)
                   {   iCheck=false;
 				       Toast.makeText(getBaseContext(),"Enter Token 1",Toast.LENGTH_LONG).show();
 				       return iCheck;
                   }
 				 if (txtUnlockkey2.getText().length() == 0)
                  {   iCheck=false;
 			          Toast.makeText(getBaseContext(),"Enter Token 2",Toast.LENGTH_LONG).show();
 				      return iCheck;
                  }
 			  }
 		}    
 		 return iCheck;
 	}
 /**
  * Saves the typed profile as the only UnlockInfo row, with placeholder keys and a renewal date 30
  * days from today.
  */
 void Insert_Client()
 {  try 
 	{	// Current Date 
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
                         
         SimpleDateFormat curFormater = new SimpleDateFormat("dd/mm/yyyy");
         String dateObj=mYear+"/"+mMonth+"/"+mDay; 
// renewal date
         c.add(Calendar.DATE, 30);
         SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
         Date resultdate = new Date(c.getTimeInMillis());
         // Stored as day/month/year, with two-digit day and month.
         String dateInString=sdf.format(resultdate);

         db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
         // Deleting every row first keeps UnlockInfo to a single row, which prcGetdata reads as
         // the current license.
         db.execSQL("Delete From UnlockInfo");
         ContentValues values = new ContentValues();
         values.put("UserName", txtclientname.getText().toString());
         values.put("AgencyCode", txtagencycode.getText().toString());
         values.put("BranchNo", "92A");
         values.put("MobileNo", txtmobileno.getText().toString());
         values.put("EmailId", txtemail.getText().toString());
         values.put("Device_Key", DeviceId);
         // The "0" placeholders are shorter than two characters, so prcGetdata later shows empty
         // token boxes instead of them.
         values.put("Key1", "0");
         values.put("Key2", "0");
         values.put("RenewalDate", dateInString);
         values.put("DivisionName", cmbDivision.getSelectedItem().toString());
         
         db.insert("UnlockInfo", null, values);
         // The Ok button of this alert finishes the activity.
         showalert("My Profile Saved..");

 	}  
 	catch (Exception ex)
 	  {   txtclientname.setText(ex.toString());
 	      Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();	
 	  }
 }
 
 /**
  * Replaces the single UnlockInfo row with the record returned by the t=1 request. The tokens the
  * user typed are kept as Key1 and Key2.
  */
 void Insert_ExistingClient( final String strReply)
 {  try 
 	{  
        //Split the Status;user name;mobileno;emailid;branch;agentcode;date;division
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("Delete From UnlockInfo");
        // The fields are positional: index 0 is the status, 1 user name, 2 mobile, 3 email, 4
        // branch, 5 agent code, 6 renewal date and 7 division. A reply with fewer than eight parts
        // throws ArrayIndexOutOfBoundsException and lands in the catch.
        String[] arr=strReply.split(";");
 
        ContentValues values = new ContentValues();
        values.put("UserName",arr[1].trim());
        values.put("AgencyCode",arr[5].trim());
        values.put("BranchNo",arr[4].trim());
        values.put("MobileNo",arr[2].trim());
        values.put("EmailId",arr[3].trim());
        values.put("Device_Key", DeviceId);
        values.put("Key1",txtUnlockkey1.getText().toString());
        values.put("Key2",txtUnlockkey2.getText().toString());

      
        values.put("RenewalDate",arr[6].trim());
        values.put("DivisionName",arr[7].trim());
        
        db.insert("UnlockInfo", null, values);
        // Tapping Ok finishes this screen, and the message asks the user to reopen the app.
        showalert("License Activated.\nMobilix is Closing..(ReOpen it)");
        }  
 	catch (Exception ex)
 	  {   txtclientname.setText(ex.toString());
 	      Toast.makeText(this,ex.toString(),Toast.LENGTH_LONG).show();	
 	  }
 }
 /**
  * Copies the first UnlockInfo row into the form by column position: 1 name, 2 agency code, 6
  * mobile, 7 email, and 11 and 12 the keys. It therefore depends on the table's column order; with
  * no rows the form stays empty.
  */
 void prcGetdata()
   {	   String strSql = "Select * from UnlockInfo";
   	   int numRows=0;
       
       SQLiteDatabase checkdb = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
       Cursor cur= checkdb.rawQuery(strSql, null);

       numRows=cur.getCount();
   	   cur.moveToFirst();
      
   	   if (numRows >= 1) 
        {   txtclientname.setText(cur.getString(1));
        	txtagencycode.setText(cur.getString(2));
            txtmobileno.setText(cur.getString(6));
            txtemail.setText(cur.getString(7));
            txtUnlockkey1.setText(cur.getString(11));
            // Keys shorter than two characters, such as the "0" placeholder written by
            // Insert_Client, are cleared so the user enters real tokens.
            if  (txtUnlockkey1.getText().length()<2)
                {txtUnlockkey1.setText("");}
            txtUnlockkey2.setText(cur.getString(12));
            if  (txtUnlockkey2.getText().length()<2)
                {txtUnlockkey2.setText("");}

        }
   }
   
 /**
  * Releasing the back key opens Home and finishes this screen; the event is still passed to the
  * superclass.
  */
 @Override
public boolean onKeyUp(int keyCode, KeyEvent event)
   {  if (keyCode == KeyEvent.KEYCODE_BACK)
       {  Intent newIntent = new Intent(Register.this,Home.class);
          startActivityForResult(newIntent, 0);
          finish();
       }
       return super.onKeyUp(keyCode, event);
   }
 /**
  * Modal message whose only button finishes the activity, so every caller ends this screen once
  * the user confirms.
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
