/*
 * Shows one plan's gist document in a WebView. The plan number arrives in the "Position" extra and
 * is appended, with a .docx suffix, to a fixed download address. That address is handed to an
 * online document viewer page, which is then loaded. A progress dialog covers the load, and the
 * WebViewClient keeps link navigation inside the view, reports load errors as toasts, and closes
 * the dialog when a page finishes.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class InsuranceCalcPlanGistShow extends Activity {
	
	
	Databasehelper ds=new Databasehelper(this);
	GeneralClass gc = new GeneralClass();
	String Planid;
	ProgressDialog mProgressDialog;
	@SuppressLint({ "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancecalcplangistshow);
		InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(mgr != null)
			mgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		// If the extra is absent this is null, and string joining then puts the text null into the
		// document address.
		Planid =getIntent().getStringExtra("Position");
		
		final WebView WView = (WebView) findViewById(R.id.webView1);
		 WebSettings webSettings = WView.getSettings();
		  // Form and password saving are turned off, while JavaScript is enabled for the viewer
		  // page.
		  webSettings.setSaveFormData(false);
		  webSettings.setAllowFileAccessFromFileURLs(true);
          webSettings.setJavaScriptEnabled(true);
	       webSettings.setSavePassword(false);
	 
	       webSettings.setSupportZoom(true);
	 
	       WView.requestFocusFromTouch();
	 
	      // The dialog stays up until the first page finishes loading, or no page is requested.
	      mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait..");
	 
	 
	      WView.setWebViewClient(new WebViewClient(){
	 
          
	      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
					   {
	           
					 // The error description is shown as a long toast, and the loading dialog is
					 // not touched here.
					 Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
				    }
		 
	         @Override
	    	  	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	  	 
	    	  		// Loading the URL in this view and returning true keeps every followed link
	    	  		// inside the WebView instead of passing it to another app.
	    	  		view.loadUrl(url);
	    	  		return true;
	    	  	}
		 
	          @Override
	       	   	public void onPageFinished(WebView view, String url) { 
		 
	               // This check is needed because onPageFinished can fire again for later pages
	               // after the dialog is already gone.
	               if (mProgressDialog.isShowing()) {
	                            mProgressDialog.dismiss();
	               }
	  
	          }
	 
	          });
	      // The viewer page is requested only when a network connection is reported. Otherwise
	      // the loading dialog is dismissed and a toast is shown.
	      if(gc.checkNetworkConnection(InsuranceCalcPlanGistShow.this)){
			  WView.getSettings().setBuiltInZoomControls(true);
			    WView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://plangist.example/Downloads/PlanGist/"+Planid+".docx");
	      
			  }else{
					mProgressDialog.dismiss();
					Toast.makeText(getBaseContext(), "Could not find Internet Connection.",Toast.LENGTH_LONG).show();
				}
}
	
	private void goBack() {
		finish();
      }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean eventProcessed;
		
		// Back finishes the viewer and returns to the screen that started it.
		if (keyCode == (KeyEvent.KEYCODE_BACK)) {
			goBack();
			eventProcessed = true;
		} else {
			eventProcessed = super.onKeyUp(keyCode, event);
		}
		return eventProcessed;
	}
	

}
