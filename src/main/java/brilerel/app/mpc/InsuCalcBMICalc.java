/*
 * Computes a body mass index from the entered height and weight when the calculate button is
 * pressed, but only after fnCheckValues accepts both fields. The value is shown to two decimals in
 * a label that stays hidden until then, together with the category from bmicategory and a fixed
 * reference table. The soft keyboard is then closed. The back button and the hardware back key
 * both finish the activity.
 */
package brilerel.app.mpc;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class InsuCalcBMICalc extends Activity {
	EditText height,weight;
	Button btncalc,btnback;
	TextView bmiresult;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insucalcbmicalculator);
        height = (EditText)findViewById(R.id.txtHeight);
        weight=(EditText)findViewById(R.id.txtWeight);
        btncalc=(Button)findViewById(R.id.btnCalcBMI);
        bmiresult=(TextView)findViewById(R.id.lblBMIResult);
        btnback=(Button)findViewById(R.id.BtnBMIBack);
        // The result label stays hidden until the first calculation.
        bmiresult.setVisibility(View.GONE);


// Go to Main Screen
btnback.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		finish();
	}
});
btncalc.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		// fnCheckValues lets through only fields that hold a number, so both parse.
		if (fnCheckValues()==true){
		Double F,C,result,k;
		F=0.0;
		C=0.0;
		k=0.0;
		// Weight is divided by the square of height: height 1.75 and weight 70 give k = 3.0625 and
		// a result of 22.857..., which shows as 22.86 with category Normal weight.
		k=Double.parseDouble(height.getText().toString());
		k=k*k;
		result=Double.parseDouble(weight.getText().toString())/k;
	
		bmiresult.setVisibility(View.VISIBLE);
		// The pattern 0.00 always prints two decimals, so 25 shows as 25.00.
		DecimalFormat form = new DecimalFormat("0.00");
		bmiresult.setText("BMI Value: " + form.format(result)+"\nCategory : "+bmicategory(result)+"\n\nStandard BMI Values in below table\nBMI Value 15-16  Under Weight (Class I)\nBMI Value 17-28  Standard/Normal Weight\nOver Weight\n29(Class I)\n30(Class II)\n31-32(Class III)\n33-34(Class IV)\n35-37(Class V)\n38-41(Class VI)\n42-43(Class VII)");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bmiresult.getWindowToken(), 0);	}
	}
});
    }
    /**
     * Checks height before weight and stops at the first empty field, showing one toast and
     * returning false; it returns true once both pass.
     */
    public boolean fnCheckValues(){

    	   	
    	 
    	  // The decimal keyboard allows a lone ".", which holds no number and counts as empty.
    	  if (height.getText().length() == 0 || height.getText().toString().equals("."))
    	  {
    	    Toast.makeText(getBaseContext(), "Enter Height", Toast.LENGTH_LONG).show();
    	    return false ;
    	  }
          if (weight.getText().length() == 0 || weight.getText().toString().equals("."))
    	  {
    	    Toast.makeText(getBaseContext(), "Enter Weight", Toast.LENGTH_LONG).show();
    	    return false ;
    	  }
    	  
      	return true;  
    	  
    	  }   	
    
    /**
     * Maps the value onto ranges split at 18.5, 25 and 30, each lower bound inclusive, so exactly
     * 25.0 is Overweight. A zero height gives Infinity, which is Obesity, or NaN when weight is
     * also zero; NaN fails every comparison and falls through to ERROR.
     */
    private String bmicategory(double bmi){
		String bmicategory="";  
		if(bmi < 18.5)
		    bmicategory="Underweight";

		else if(bmi >= 18.5 && bmi < 25.0)
		    bmicategory="Normal weight";

		else if(bmi >= 25.0 && bmi < 30.0)
		    bmicategory="Overweight";

		else if(bmi >= 30.0)
		    bmicategory="Obesity";

		else
		    bmicategory="ERROR";
		
		return bmicategory;
}
    
    /**
     * Releasing the back key finishes the activity and consumes the event; other keys get the
     * default handling.
     */
    public boolean onKeyUp (int keyCode, KeyEvent event){
		
		//Handling event for back button
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK: {
				finish();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}   
    
    
}
