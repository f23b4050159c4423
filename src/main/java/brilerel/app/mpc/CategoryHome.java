/*
 * Shows seven plan-category buttons; tapping one fades that button out, and only when the fade
 * ends does the matching category screen open with a left slide. Every handler keeps the same
 * order of calls: load the fade, attach a listener, start the fade on the tapped button, then
 * launch from onAnimationEnd. The handlers share no state beyond the activity itself, and each
 * launch uses request code 0.
 */
package brilerel.app.mpc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class CategoryHome extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoryhome);

		// Declared final so the anonymous click listener can call startAnimation on it.
		final Button plansEndow = (Button) findViewById(R.id.btnEndowment);
		plansEndow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				// A fresh Animation is loaded on every tap rather than shared, so each tap gets
				// its own listener and its own end callback.
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					// Navigation sits in the end callback so the fade is seen in full before the
					// screen changes.
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategoryEndowment.class);
						startActivityForResult(newIntent, 0);
						// Has to come right after the start call to replace the default transition
						// for this launch with the left slide.
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				// Starting the fade on the tapped button is what later fires onAnimationEnd above;
				// without this call the category never opens.
				plansEndow.startAnimation(animation);

			}
		});
		
		// Same fade-then-launch sequence as the endowment button, opening the money-back list.
		final Button plansMoney = (Button) findViewById(R.id.btnMoneyBack);
		plansMoney.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategoryMoneyBack.class);
						startActivityForResult(newIntent, 0);
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				plansMoney.startAnimation(animation);
				
			}
		});
		
		// Same sequence again, opening the term-assurance list.
		final Button plansTermIns = (Button) findViewById(R.id.btnTermAssurance);
		plansTermIns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategoryTermAssurance.class);
						startActivityForResult(newIntent, 0);
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				plansTermIns.startAnimation(animation);
				
				
			}
		});
		
		// Same sequence, opening the whole-life list.
		final Button planswholelife = (Button)findViewById(R.id.btnWholeLifePlan);
		planswholelife.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategoryWholeLifePlan.class);
						startActivityForResult(newIntent, 0);
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				planswholelife.startAnimation(animation);
				
			}
		});
		
		// Same sequence, opening the single-premium list.
		final Button planssingleplan = (Button)findViewById(R.id.btnSinglePremium);
		planssingleplan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategorySinglePremiumPlan.class);
						startActivityForResult(newIntent, 0);
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				planssingleplan.startAnimation(animation);
				
			}
		});
		
		// Same sequence, opening the retirement list.
		final Button plansretirelife = (Button)findViewById(R.id.btnRetirementPlan);
		plansretirelife.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategoryRetirementPlan.class);
						startActivityForResult(newIntent, 0);
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				plansretirelife.startAnimation(animation);
				
			}
		});
		
		// Last of the seven handlers; adding a category means repeating this whole block with a
		// new button id and target class.
		final Button plansHealth = (Button)findViewById(R.id.btnHealthPlan);
		plansHealth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				Animation animation = AnimationUtils.loadAnimation(CategoryHome.this, R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) { }
					public void onAnimationRepeat(Animation animation) { }
					public void onAnimationEnd(Animation animation) {
						Intent newIntent = new Intent(CategoryHome.this,CategoryHealth.class);
						startActivityForResult(newIntent, 0);
						CategoryHome.this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
				});
				plansHealth.startAnimation(animation);
				
				
			}
		});
		

	}
}
