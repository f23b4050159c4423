/*
 * Serves as a menu screen with four buttons. Each click first plays a fade-out animation on the
 * tapped button, and only when that animation ends does the listener act: it either opens one of
 * two fixed-text information dialogs or starts the GetVersion or Settings activity with a slide
 * transition. The dialogs are built in AboutUs and ContactDetails and close themselves on OK. None
 * of the click handlers reads or writes the class's fields, so they share no state.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class Utility extends Activity {
	public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
	private static String DB_NAME = "datafile.sqlite";
	private SQLiteDatabase db;
	int i = 0, renewalfound = 0;
	Button contin;
	Databasehelper Db = new Databasehelper(this);
	GeneralClass gc = new GeneralClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utility);

		// Declared final so the anonymous listener can start the animation on this same button.
		final Button btnbank = (Button) findViewById(R.id.btnBankDetails);
		btnbank.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A fresh animation is loaded on each click, so every tap gets its own listener
				// and its own end callback.
				Animation animation = AnimationUtils.loadAnimation(
						Utility.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						// empty
					}

					public void onAnimationRepeat(Animation animation) {
						// empty
					}

					// The action waits for the fade to finish, so the dialog appears only after
					// the button has faded out; the slide transition is requested right after.
					public void onAnimationEnd(Animation animation) {
						AboutUs();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
				btnbank.startAnimation(animation);
			}
		});

		final Button btngetversion = (Button) findViewById(R.id.btnGetVersion);
		btngetversion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(
						Utility.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						// empty
					}

					public void onAnimationRepeat(Animation animation) {
						// empty
					}

					// Started with request code 0; the slide animations passed to
					// overridePendingTransition apply to this activity switch because they are set
					// immediately after startActivityForResult.
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(Utility.this,
								GetVersion.class);
						startActivityForResult(newIntent, 0);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
				btngetversion.startAnimation(animation);
			}
		});

		final Button btnsettings = (Button) findViewById(R.id.btnSettings);
		btnsettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(
						Utility.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						// empty
					}

					public void onAnimationRepeat(Animation animation) {
						// empty
					}

					// Opens the settings screen, which loads the stored row when created and
					// finishes itself after a save or on back, returning here.
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(Utility.this,
								Settings.class);
						startActivityForResult(newIntent, 0);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
				btnsettings.startAnimation(animation);
			}
		});

		final Button btncontact = (Button) findViewById(R.id.btnContactDetails);
		btncontact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(
						Utility.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						// empty
					}

					public void onAnimationRepeat(Animation animation) {
						// empty
					}

					// Same fade-then-act pattern as the other three buttons, here ending in the
					// contact dialog.
					public void onAnimationEnd(Animation animation) {
						ContactDetails();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);
					}
				});
				btncontact.startAnimation(animation);
			}
		});

	}

	/**
	 * Builds and shows a titled dialog with fixed payment and contact text; it is what the
	 * bank-details button opens. OK cancels the dialog and leaves this screen in place.
	 */
	public void AboutUs() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this)
				.setTitle("About Us:");
		alert.setMessage("Sample Software Co.\n"
				+ "\nBank : Bank Of Baroda"
				+ "\nA/c No. : 00000000000000"
				+ "\nIFSC Code. : BARB0SAKINA" + "\nBranch. : Sakinaka, Andheri Branch"
				+ "\n\nBank : State Bank Of India" + "\nA/c No. : 00000000000000000(For Kerala Region Only)" + "\nIFSC Code. : SBIN0010330"
				+ "\nBranch. : Vashi Branch"
				+ "\n\nContact us. 022 55500001, 55500002, 55500003, 9000000001, 9000000002."
				+ "\nEmail- support@sample.example");

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.show();

	}

	/**
	 * Shows a shorter fixed contact message; its OK button closes only the dialog, not the
	 * activity.
	 */
	public void ContactDetails() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this)
				.setTitle("Contact Us:");
		alert.setMessage("Sample Software Co.\n"
				+ "\nContact : 022 55500001, 55500002, 55500003, 9000000003, 9000000001, 9000000002."
				+ "\nEmail- support@sample.example");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();

			}
		});
		alert.show();

	}
}
