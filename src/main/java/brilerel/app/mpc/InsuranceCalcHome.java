/*
 * Home menu that sends the user to each calculator or information screen. Each tile is a
 * LinearLayout whose click listener plays a fade-out animation on that tile. Only when the
 * animation ends does it start the target activity for a result and apply a slide transition. A
 * read-only handle on the bundled database is opened in onCreate and closed in onDestroy, and the
 * back key finishes the menu.
 */
package brilerel.app.mpc;

import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class InsuranceCalcHome extends Activity {
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/"; 
	private static String DB_NAME = "datafile.sqlite";
	GeneralClass gs = new GeneralClass(); 
	SQLiteDatabase db;
  
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.insurancecalchome);
		
		// The path joins the fixed app data directory and file name, the same ones the other
		// screens use.
		String DBPATH=DB_PATH+DB_NAME;
		try{
 
		// A failed open is only printed and leaves db null. onDestroy checks for null before
		// closing.
		db = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READONLY);
		System.out.println("db open");
		 
	      	} catch(Exception e){
	      		e.printStackTrace();
	 
	      	}
		
		
		// Declared final so the anonymous click listener can call startAnimation on this same
		// tile.
		final LinearLayout btnBMICalc = (LinearLayout) findViewById(R.id.LayoutBMICalculator);
		btnBMICalc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 
		        
		        // The animation and its listener are created on every click, so each tap gets a
		        // fresh fade.
		        final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            // The activity switch waits for the fade to end, so the tile visibly fades out
		            // before the slide transition starts.
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuCalcBMICalc.class);
		        	       // Every tile uses request code 0, so a returned result cannot tell
		        	       // which tile started the screen.
		        	       startActivityForResult(newIntent, 0);
		        	       // Called right after starting the activity, so that launch uses these
		        	       // slide animations instead of the default transition.
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		            }
		        });
		        btnBMICalc.startAnimation(animation);
			}
		});
		
		
		// The maturity settlement tile opens InsuCalcMaturityInstallment with the same
		// fade-then-launch sequence.
		final LinearLayout btnMaturitysettlement = (LinearLayout) findViewById(R.id.LayoutMaturitySettlement);
		btnMaturitysettlement.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuCalcMaturityInstallment.class);
		        	       startActivityForResult(newIntent, 0);
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		            }
		        });
				btnMaturitysettlement.startAnimation(animation);
			}
		});
		// The plan information tile opens InsuranceCalcPlanGist, the plan list and gist screen.
		final LinearLayout btnPlanInfo = (LinearLayout) findViewById(R.id.LayoutPlanInfo);
		btnPlanInfo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuranceCalcPlanGist.class);
		        	       startActivityForResult(newIntent, 0);
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		            }
		        });
				btnPlanInfo.startAnimation(animation);
				}
		});
		// The backdating tile opens InsuCalcLateFee.
		final LinearLayout btnBackDating = (LinearLayout) findViewById(R.id.LayoutBackdatingCalculator);
		btnBackDating.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuCalcLateFee.class);
		        	       startActivityForResult(newIntent, 0);
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		            }
		        });
				btnBackDating.startAnimation(animation);
			}
		});
		
		// The late fee tile also opens InsuCalcLateFee.
		final LinearLayout btnLateFee = (LinearLayout) findViewById(R.id.LayoutLateFeeCalculator);
		btnLateFee.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuCalcLateFee.class);
		        	       startActivityForResult(newIntent, 0);
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			        
		            }
		        });
				btnLateFee.startAnimation(animation);	
				}
		});
		
		// The revival quotation tile opens InsuCalcPlanInformation.
		final LinearLayout btnRevial = (LinearLayout) findViewById(R.id.LayoutRevivalQuotation);
		btnRevial.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuCalcPlanInformation.class);
		        	       startActivityForResult(newIntent, 0);
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		            }
		        });
				btnRevial.startAnimation(animation);	
				}
		});
		
		// The medical report tile opens InsuCalcMedicalTest.
		final LinearLayout btnMedicalReport = (LinearLayout) findViewById(R.id.LayoutMedicalReport);
		btnMedicalReport.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				final Animation animation = AnimationUtils.loadAnimation(InsuranceCalcHome.this, R.anim.fade_out);
		        
		        animation.setAnimationListener(new Animation.AnimationListener(){
		            public void onAnimationStart(Animation animation) {}
		            public void onAnimationRepeat(Animation animation) {}
		            public void onAnimationEnd(Animation animation) {
		            	
		            	   Intent newIntent = new Intent(InsuranceCalcHome.this, InsuCalcMedicalTest.class);
		        	       startActivityForResult(newIntent, 0);
		        	       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		            }
		        });
				btnMedicalReport.startAnimation(animation);	
								
				}
		});
	}
	
	
	
	
	// The database opened in onCreate is released with the screen.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.close();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean eventProcessed;
		 
		// Back finishes the menu and consumes the key. Other keys fall through to the default
		// handling.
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
