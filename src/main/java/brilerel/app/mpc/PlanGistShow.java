/*
 * Displays the plan document for the plan number received in the "Position" extra. It loads that
 * document in a WebView through the Google Docs viewer and shows a progress dialog until the page
 * finishes loading. Without a network connection, it dismisses the dialog and shows a toast
 * instead.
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

public class PlanGistShow extends Activity{
	/**
	 * Shown before any load starts and dismissed either by onPageFinished or by the offline
	 * branch.
	 */
	ProgressDialog mProgressDialog;
	String Planid;
	Databasehelper ds = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plangistshow);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		Planid = getIntent().getStringExtra("Position");
		WebView WView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = WView.getSettings();
		// Form data and passwords are not saved, JavaScript is enabled and zoom is supported for
		// the viewer page.
		webSettings.setSaveFormData(false);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		WView.requestFocusFromTouch();
		
		mProgressDialog = ProgressDialog.show(this, "Loading", "Please wait..");

		WView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads links inside this WebView instead of handing them to another app;
				// returning true marks the URL as handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished may fire more than once for a single document, so the dialog is
				// dismissed only while it is still showing.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
		
		// The document address is built from the plan number with a ".docx" suffix and passed to
		// the viewer as its url parameter.
		if(gc.checkNetworkConnection(this))
		{
			WView.getSettings().setBuiltInZoomControls(true);
			
			//google document viewer
			WView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://downloads.example/Downloads/PlanGist/"+Planid+".docx");
		}else{
			// Nothing will load, so the loading dialog is dismissed here.
			mProgressDialog.dismiss();
			Toast.makeText(getBaseContext(),"Could not find Internet Connection.", Toast.LENGTH_LONG).show();
		}
	}

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
	}

	/**
	 * The back key on key-up closes the screen with the reverse slide and consumes the event; all
	 * other keys get the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else
			ret = super.onKeyUp(keyCode, event);
		return ret;
	}
}
