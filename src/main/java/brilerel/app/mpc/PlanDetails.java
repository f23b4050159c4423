/*
 * Collects a client's age, term, premium-paying term (PPT), sum assured and rider amounts for one
 * plan, checks them against limits read from a local SQLite plan table, and passes them to
 * PremiumResult. onCreate takes the plan number from the launching intent, opens the database and
 * fills the pension-option list. It then sets hints, defaults and visible input rows from that
 * plan's PlanMaster row. Focus and text listeners fill dependent fields as the user types, such as
 * PPT from Term and bonus and FAB rates from the sum assured. Calculate runs the age check, then
 * the value check, and only when both pass builds the result intent in prcMaturity.
 */
package brilerel.app.mpc;

import GlobalFunctions.Databasehelper;
import GlobalFunctions.GeneralClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

public class PlanDetails
    extends Activity {

  /**
   * Labels for the pension-mode spinner. prcMaturity sends the selected label text itself, not its
   * position.
   */
  ArrayList<String> arrayList = new ArrayList<String>();
  /**
   * Labels for the pension-option spinner, filled by populatepensionoption in the same order as
   * the AnnuityOption keys.
   */
  ArrayList<String> arrayList1 = new ArrayList<String>();
  /**
   * Labels for the benefit-option spinner; setVisibility replaces them for plans 834 and 905.
   */
  ArrayList<String> arrayListSB = new ArrayList<String>();

  /**
   * Id passed to showDialog and removeDialog and matched in onCreateDialog to build the date
   * picker.
   */
  static final int DATE_DIALOG_ID = 0;
  /**
   * mYear, mMonth and mDay hold the date shown in the DOB field. mMonth is zero-based like
   * Calendar, so every display adds 1.
   */
  private int mYear;
  private int mMonth;
  private int mDay;
  Databasehelper ds = new Databasehelper(this);
  /**
   * age holds the result of findAge. ageact turns 1 once a date has been picked, and from then on
   * prcChange stops rewriting the DOB field from the typed age.
   */
  int age = 0;
  int ageact = 0;
  Boolean ageflag = false;
  Boolean flag = false;
  GeneralClass gc=new GeneralClass();
  /**
   * Age as text, "0" until Calculate copies txtAge into it. findDetails runs in onCreate while it
   * is still "0", so age-based hints there are computed for age 0.
   */
  String iAge="0";
  Double YlyPremium=0.0;
  EditText txtAge, SumAssured,  ABSA, Term, PPT;
  EditText txtTermRiderSA,txtProposerAge;
  EditText txtCriticalIllnessSA,ClientName;
  EditText txtExtraPremiumSA,ADDBSA;
  EditText  DOBDate;
  Spinner cmbGender, cmbBenefitOption,cmbpensionoption,cmbpensionmode,cmbpaymode;
  EditText txtbonus, txtfab, txtloyalty;
CheckBox chkPWB;
  ArrayAdapter<String> adapter = null;
  ArrayAdapter<String> adapter1 = null;
  ArrayAdapter<String> adapterSB = null;
  /**
   * PrimeKey of each annuity option, index-aligned with arrayList1, so a spinner position maps
   * straight to a key. It stays null when populatepensionoption finds no rows.
   */
  int[] AnnuityOption;
  /**
   * Plan number from the "PlanNo" intent extra. Some checks parse it as an int and others match it
   * as a substring with contains.
   */
  String Planid;
  String[] Input;
  LinearLayout layoutTerm, layoutPPT, layoutADDB,layoutAB,
      layoutBonus, layoutFAB, layoutLoyalty,layoutPayMode,
      layoutBenefitOption,layoutPensionOption,layoutPensionMode,
      layoutTermRider,layoutCriticalIllness,layoutExtraPremium,layoutPWB;

  TextView ClientAge, PlanName, lblterm, lblppt, lblsa,lblproposer;
  private SQLiteDatabase db;
  String[] plan;
  String CName;
  @Override

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.plandetails);

    // Any exception in this setup is shown as a long toast with its text, and the code after the
    // catch still runs.
    try {

      Planid = getIntent().getStringExtra("PlanNo");

      PlanName = (TextView) findViewById(R.id.lblPlanNameAge);
      // Heading reads "<plan number> : <plan name>", with the name fetched through the helper from
      // PlanMaster.
      PlanName.setText(Planid + " : " + ds.getSingleStr("Select PlanName From PlanMaster Where PlanNo=" + Planid));
      ClientAge = (TextView) findViewById(R.id.lblClientAge);
      txtAge = (EditText) findViewById(R.id.txtAge);
      DOBDate = (EditText) findViewById(R.id.btnDOB);
      ClientName=(EditText) findViewById(R.id.txtClientName);
      txtProposerAge=(EditText) findViewById(R.id.txtProposerAge);
      // Hides the soft keyboard for the DOB field, which is filled through the date picker rather
      // than by typing.
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(DOBDate.getWindowToken(), 0);
      layoutTerm = (LinearLayout) findViewById(R.id.Layout_Term);
      layoutPPT = (LinearLayout) findViewById(R.id.Layout_PPT);
      layoutADDB = (LinearLayout) findViewById(R.id.Layout_ADDB);
      layoutAB = (LinearLayout) findViewById(R.id.Layout_AB);
      layoutBonus = (LinearLayout) findViewById(R.id.Layout5);
      layoutFAB = (LinearLayout) findViewById(R.id.Layout6);
      layoutLoyalty = (LinearLayout) findViewById(R.id.Layout7);
      layoutBenefitOption = (LinearLayout) findViewById(R.id.Layout_BenefitOption);
      layoutPensionOption = (LinearLayout) findViewById(R.id.Layout_PensionOption);
      layoutPensionMode = (LinearLayout) findViewById(R.id.Layout_PensionMode);
      layoutTermRider = (LinearLayout) findViewById(R.id.Layout_TermRider);
      layoutCriticalIllness=(LinearLayout) findViewById(R.id.Layout_CriticalIllness);
      layoutExtraPremium=(LinearLayout) findViewById(R.id.Layout_ExtraPremium);
      layoutPWB=(LinearLayout) findViewById(R.id.Layout_PWB);
      layoutPayMode=(LinearLayout) findViewById(R.id.Layout_PayMode);
      chkPWB=(CheckBox) findViewById(R.id.chkPWB);


      lblproposer = (TextView) findViewById(R.id.lblProposerAge);
      lblterm = (TextView) findViewById(R.id.lblTerm);
      lblppt = (TextView) findViewById(R.id.lblPPT);
      lblsa = (TextView) findViewById(R.id.lblSumAssured);

      txtfab = (EditText) findViewById(R.id.txtFAB);
      txtbonus = (EditText) findViewById(R.id.txtBous);
      txtloyalty = (EditText) findViewById(R.id.txtLoyalty);
      txtTermRiderSA = (EditText) findViewById(R.id.txtTRSumAssured);
      txtCriticalIllnessSA=(EditText) findViewById(R.id.txtCISumAssured);
      txtExtraPremiumSA=(EditText) findViewById(R.id.txtExtraPremiumSA);

      Planid = getIntent().getStringExtra("PlanNo");
      SumAssured = (EditText) findViewById(R.id.txtSumAssured);
      ADDBSA = (EditText) findViewById(R.id.txtADDBSumAssured);
      ABSA = (EditText) findViewById(R.id.txtABSumAssured);
      Term = (EditText) findViewById(R.id.txtTerm);
      PPT = (EditText) findViewById(R.id.txtPPT);
      cmbBenefitOption = (Spinner) findViewById(R.id.cmbBenefitOption);
      cmbpensionoption = (Spinner) findViewById(R.id.cmbPensionOption);
      cmbpensionmode = (Spinner) findViewById(R.id.cmbPensionMode);
      cmbpaymode = (Spinner) findViewById(R.id.cmbPayMode);
      cmbGender = (Spinner) findViewById(R.id.cmbGender);

      // Default benefit-option labels. setVisibility hides this row for every plan except 834 and
      // 905.
      arrayListSB.add("No survival benefit,100% SA");
      arrayListSB.add("5% SA for 5 years(MB),75% SA");
      arrayListSB.add("10% SA for 5 years(MB),50% SA");
      arrayListSB.add("15% SA for 5 years(MB),25% SA");
      adapterSB = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListSB);
      adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      cmbBenefitOption.setAdapter(adapterSB);

      arrayList.add("Yearly");
      arrayList.add("Half Yearly");
      arrayList.add("Quaterly");
      arrayList.add("Monthly");
      adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayList);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      cmbpensionmode.setAdapter(adapter);

      cmbpensionmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          if (cmbpensionmode.getSelectedItemPosition() == 0) {
          }
        }


        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

      });
      // Order matters here. connectDb opens the database read-only. populatepensionoption then
      // closes it, reopens it read-write and replaces db. Every later query in this activity goes
      // through that second handle, which onDestroy closes.
      connectDb();
      populatepensionoption();
      if (cmbpensionoption.getCount() > 0) {
        cmbpensionoption.setSelection(cmbpensionoption.getCount());
      }
      // findDetails sets hints and default Term/PPT first. findDetailAge sets the age label.
      // setVisibility runs last, so its Term 0 and PPT 1 for plans 189, 828 and 842 override
      // anything set before it.
      findDetails(Planid);
      findDetailAge(Planid);
      setVisibility(Planid);

      // removeDialog before showDialog discards the cached managed dialog, so onCreateDialog
      // builds a new picker seeded with the current mYear, mMonth and mDay.
      DOBDate.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          removeDialog(DATE_DIALOG_ID);
          showDialog(DATE_DIALOG_ID);
        }
      });
      // Focusing the DOB field opens the same picker as clicking it, so the date can also be
      // changed after tabbing into the field.
      DOBDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            removeDialog(DATE_DIALOG_ID);
            showDialog(DATE_DIALOG_ID);
          }

        }

      });

      // Seeds the DOB fields with today's date, which updateDisplay writes into the DOB field as
      // dd-mm-yyyy.
      final Calendar c = Calendar.getInstance();
      mYear = c.get(Calendar.YEAR);
      mMonth = c.get(Calendar.MONTH);
      mDay = c.get(Calendar.DAY_OF_MONTH);
updateDisplay();
    } catch (Exception ex) {
      Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
    }
    // The pension-option adapter is attached outside the try and wraps arrayList1, which
    // populatepensionoption has already filled.
    adapter1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayList1);
    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    cmbpensionoption.setAdapter(adapter1);

    // For plans 828 and 842, each pay-mode position from 0 to 3 has its own purchase-price range.
    // The label and hint shown here use the same bounds that fnCheckValues enforces for that
    // position.
    cmbpaymode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (Integer.parseInt(Planid) == 828) {

          if (cmbpaymode.getSelectedItemPosition() == 0) {

            lblsa.setText("Purchase Price: (Min. 63960/- & Max. 639610/-)");
            SumAssured.setHint("Purchase Price (63960 to 639610) multiple of 5");
          } else if (cmbpaymode.getSelectedItemPosition() == 1) {
            lblsa.setText("Purchase Price: (Min. 65430/- & Max. 654275/-)");
            SumAssured.setHint("Purchase Price (65430 to 654275) multiple of 5");
          } else if (cmbpaymode.getSelectedItemPosition() == 2) {
            lblsa.setText("Purchase Price: (Min. 66170/- & Max. 661690/-)");
            SumAssured.setHint("Purchase Price (66170 to 661690) multiple of 5");
          } else if (cmbpaymode.getSelectedItemPosition() == 3) {
            lblsa.setText("Purchase Price: (Min. 66665/- & Max. 666665/-)");
            SumAssured.setHint("Purchase Price (66665 to 666665) multiple of 5");
          }
        }
        else if (Integer.parseInt(Planid) == 842) {

          if (cmbpaymode.getSelectedItemPosition() == 0) {

            lblsa.setText("Purchase Price: (Min. 144578/- & Max. 1445784/-)");
            SumAssured.setHint("Purchase Price (144578 to 1445784) multiple of 5");
          } else if (cmbpaymode.getSelectedItemPosition() == 1) {
            lblsa.setText("Purchase Price: (Min. 147601/- & Max. 1476014/-)");
            SumAssured.setHint("Purchase Price (147601 to 1476014) multiple of 5");
          } else if (cmbpaymode.getSelectedItemPosition() == 2) {
            lblsa.setText("Purchase Price: (Min. 149068/- & Max. 1490683/-)");
            SumAssured.setHint("Purchase Price (149068 to 1490683) multiple of 5");
          } else if (cmbpaymode.getSelectedItemPosition() == 3) {
            lblsa.setText("Purchase Price: (Min. 150000/- & Max. 1500000/-)");
            SumAssured.setHint("Purchase Price (150000 to 1500000) multiple of 5");
          }
        }
      }


      @Override
      public void onNothingSelected(AdapterView<?> arg0) {
      }

    });
    // Back fades the button out first; the activity finishes only when the animation ends, with a
    // slide transition.
    final Button BackButton = (Button) findViewById(R.id.btnBack);

    BackButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

        // Load the animation using AnimationUtils class
        Animation animation = AnimationUtils.loadAnimation(PlanDetails.this, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {

            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
          }
        });

        BackButton.startAnimation(animation);
      }

    });

    // Calculate also waits for the fade animation before running any checks.
    final Button CalcButton = (Button) findViewById(R.id.btnCalculate);

    CalcButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

        // Load the animation using AnimationUtils class
        Animation animation = AnimationUtils.loadAnimation(PlanDetails.this, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {

            // The age must pass first. It is then copied into iAge before fnCheckValues, which
            // reads iAge for the under-18 rider reset and the premium-rate lookup.
            if (fnCheckValuesAge(Planid)) {
              iAge = txtAge.getText().toString();
              if (fnCheckValues(Planid)) {
                // prcMaturity starts PremiumResult but does not finish this activity, so Back
                // returns here with the inputs kept.
                prcMaturity();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
              }
            }
          }
        })
               ;

        CalcButton.startAnimation(animation);
      }

    });

    // When Term loses focus, PPT and sometimes loyalty are derived from it per plan. An empty Term
    // or one above 100 changes nothing.
    Term.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus)
        {
          if ((Term.getText().toString().length() < 1) || (Integer.parseInt(Term.getText().toString()) > 100)) {

          } else if ((Integer.parseInt(Planid) == 814) || (Integer.parseInt(Planid) == 815) || (Integer.parseInt(Planid) == 822) || (Integer.parseInt(Planid) == 823) || (Integer.parseInt(Planid) == 827) || (Integer.parseInt(Planid) == 832) || (Integer.parseInt(Planid) == 838) || (Integer.parseInt(Planid) == 843) || (Integer.parseInt(Planid) == 844)|| (Integer.parseInt(Planid) == 905)) {
            // For these plans PPT equals Term, so a Term of 20 gives a PPT of 20.
            PPT.setText(Term.getText().toString());
          } else if ((Integer.parseInt(Planid) == 816) || (Integer.parseInt(Planid) == 817) || (Integer.parseInt(Planid) == 826) || (Integer.parseInt(Planid) == 831) || (Integer.parseInt(Planid) == 837) || (Integer.parseInt(Planid) == 846))
          {
            // Single-premium plans get PPT 1 whatever the term; plan 846 also gets loyalty 300.
            PPT.setText("1");
            if (Integer.parseInt(Planid) == 846)
            {
              txtloyalty.setText("300");

            }
          }

          else if (Integer.parseInt(Planid) == 818) {
            // For plan 818 only the PPT label hint changes; PPT itself is left for the user.
            lblppt.setHint("PPT(1," + Term.getText().toString() + ")");
          } else if ((Integer.parseInt(Planid) == 820) || (Integer.parseInt(Planid) == 845)) {
            PPT.setText("15");
          } else if (Integer.parseInt(Planid) == 821) {
            PPT.setText("20");
          }
          else if (Integer.parseInt(Planid) == 833) {
            // Plan 833 uses PPT = Term - 3, so Term 20 gives PPT 17.
            PPT.setText("" + (Integer.parseInt(Term.getText().toString()) - 3));
          } else if ((Integer.parseInt(Planid) == 847) || (Integer.parseInt(Planid) == 848)) {
            // Plans 847 and 848 use PPT = Term - 4, and loyalty follows the term: Term 16 gives
            // PPT 12 and loyalty 300. Terms other than 14, 16, 18 and 20 leave loyalty unchanged.
            PPT.setText("" + (Integer.parseInt(Term.getText().toString()) - 4));
            if (Integer.parseInt(Term.getText().toString()) == 14) {
              txtloyalty.setText("250");
            } else if (Integer.parseInt(Term.getText().toString()) == 16) {
              txtloyalty.setText("300");
            } else if (Integer.parseInt(Term.getText().toString()) == 18) {
              txtloyalty.setText("350");
            } else if (Integer.parseInt(Term.getText().toString()) == 20) {
              txtloyalty.setText("400");
            }

          }
          else if (Integer.parseInt(Planid) == 836) {
            // Plan 836 maps Term 16, 21 and 25 to PPT 10, 15 and 16; other terms leave PPT as it
            // was.
            if (Integer.parseInt(Term.getText().toString()) == 16) {
              PPT.setText("10");
            }
            else if (Integer.parseInt(Term.getText().toString()) == 21) {
              PPT.setText("15");
            }
            else if (Integer.parseInt(Term.getText().toString()) == 25) {
              PPT.setText("16");
            }

          }

          else if (Integer.parseInt(Planid) == 841) {
            // Plan 841 sets loyalty, the PPT label and PPT together for Term 16, 20 or 24; for
            // example, Term 20 gives loyalty 300 and PPT 12.
            if (Integer.parseInt(Term.getText().toString()) == 16) {
              txtloyalty.setText("250");
              lblppt.setText("PPT(10)");
              PPT.setText("10");

            }
            else if (Integer.parseInt(Term.getText().toString()) == 20) {
              txtloyalty.setText("300");
              lblppt.setText("PPT(12)");
              PPT.setText("12");
            }
            else if (Integer.parseInt(Term.getText().toString()) == 24) {
              txtloyalty.setText("350");
              lblppt.setText("PPT(15)");
              PPT.setText("15");

            }
          }

        }

      }

    });
    // Every edit to a non-empty age runs prcChange and then recomputes Term, and for 834 also PPT.
    // For example, age 10 on plan 834 gives Term 15 and PPT 10, and age 30 on plan 845 gives Term
    // 70.
    txtAge.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start,int count, int after) {
      }
      public void onTextChanged(CharSequence s, int start,int before, int count) {
        if (txtAge.getText().length() >= 1) {
          prcChange();
          if (Planid.contains("832"))
            Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
          if (Planid.contains("834"))
          {
            Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
            PPT.setText("" + (20 - Integer.parseInt(txtAge.getText().toString())));
          }
          if (Planid.contains("845"))
            Term.setText("" + (100 - Integer.parseInt(txtAge.getText().toString())));

        }
      }
      public void afterTextChanged(Editable s) {
      }
    });
    // PPT 0 hides the ADDB and AB rows and zeroes their amounts. A non-zero PPT does not show them
    // again.
    PPT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus)
        {
          if (PPT.getText().toString().length() > 0) {
            if (Integer.parseInt(PPT.getText().toString()) == 0) {
              layoutADDB.setVisibility(View.GONE);
              ADDBSA.setText("0");
              layoutAB.setVisibility(View.GONE);
              ABSA.setText("0");
            }
          }
        }

      }

    });
    // When Sum Assured loses focus, SA, Term and PPT must all be filled before the bonus and FAB
    // rates are looked up. Each missing field gets its own toast, checked in that order.
    SumAssured.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus)
        {
          if (SumAssured.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
            ;

          } else if (Term.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter Term", Toast.LENGTH_LONG).show();

          } else if (PPT.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG).show();

          } else {

            findBonusFAB(Planid, SumAssured.getText().toString(), Term.getText().toString(), PPT.getText().toString());

            // ADDB is offered only when the plan's AccDthBenefit flag contains "1" and PPT is
            // non-zero; the ADDB amount is then prefilled with the sum assured.
            Boolean haveADDB = (ds.getSingleStr("Select AccDthBenefit From PlanMaster Where PlanNo='" + Planid + "'").contains("1")) & (Integer.parseInt(PPT.getText().toString()) != 0);
            if (haveADDB) {
              ADDBSA.setText(SumAssured.getText().toString());

            }
            //to restrict options for below 18 age //
            if((txtAge.getText().length() > 0) && (Integer.parseInt(txtAge.getText().toString())<18))
            {
              ADDBSA.setText("0");
              ABSA.setText("0");
              txtTermRiderSA.setText("0");
              txtCriticalIllnessSA.setText("0");
              txtExtraPremiumSA.setText("0");
            }
          }

        }
      }

    });

  }

  /**
   * Validates Term, PPT, sum assured and rider amounts for PlanNo. It returns false after the
   * first failing rule, showing a toast for that rule. Limits come from the plan's PlanMaster row;
   * when no row exists they stay 0. Blank optional fields are set to "0" along the way, so the int
   * parses here and the long parses in prcMaturity always get a number.
   */
  public boolean fnCheckValues(String PlanNo) {
    boolean iCheck = true;
    String query = "";
    int iMinTerm = 0;
    int iMaxTerm = 0;
    int iMinSA = 0;
    int iSAmultipleOf = 0;
    double iMaxSA = 0;
    int PlanNum = 0;
    query = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf FROM PlanMaster where PlanNo='" + PlanNo + "'";
    Cursor cur = db.rawQuery(query, null);
    int numRows = cur.getCount();

    if (numRows < 1) {
      Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();

    } else {

      cur.moveToFirst();
      if (cur != null) {
        PlanNum = Integer.parseInt(cur.getString(0));
        iMinTerm = Integer.parseInt(cur.getString(1));
        iMaxTerm = Integer.parseInt(cur.getString(2));
        iMinSA = Integer.parseInt(cur.getString(3));
        // A blank or null MaxSA means no upper bound. 9999999999 is parsed as a double because it
        // is larger than the int maximum of 2147483647.
        if ((cur.getString(4) == null) || (cur.getString(4).trim().isEmpty())) {
          iMaxSA = Double.parseDouble("9999999999");
        } else {
          iMaxSA = Double.parseDouble(cur.getString(4));
        }
        iSAmultipleOf = Integer.parseInt(cur.getString(5));
      }

    }
    cur.close();

    // The three required fields are checked in the order Term, PPT, SA, and only the first missing
    // one is reported.
    if (Term.getText().length() == 0) {
      Toast.makeText(getBaseContext(), "Enter Term", Toast.LENGTH_LONG).show();
      iCheck = false;
    } else if (PPT.getText().length() == 0) {
      Toast.makeText(getBaseContext(), "Enter PPT", Toast.LENGTH_LONG).show();
      iCheck = false;
    } else if (SumAssured.getText().length() == 0) {
      Toast.makeText(getBaseContext(), "Enter Sum Assured", Toast.LENGTH_LONG).show();
      iCheck = false;
    } else {
      if(txtTermRiderSA.getText().length() ==0)
        txtTermRiderSA.setText("0");
      if(txtCriticalIllnessSA.getText().length() ==0)
        txtCriticalIllnessSA.setText("0");
      if(ADDBSA.getText().length() ==0)
        ADDBSA.setText("0");
      if(ABSA.getText().length() ==0)
        ABSA.setText("0");
      if(txtExtraPremiumSA.getText().length() ==0)
        txtExtraPremiumSA.setText("0");

      //to restrict options for below 18 age //
      if(Integer.parseInt(iAge)<18)
      {
        ADDBSA.setText("0");
        ABSA.setText("0");
      }
      if(txtbonus.getText().length() ==0)
        txtbonus.setText("0");
      if(txtfab.getText().length() ==0)
        txtfab.setText("0");
      if(txtloyalty.getText().length() ==0)
        txtloyalty.setText("0");
      if(txtProposerAge.getText().length() ==0)
        txtProposerAge.setText("0");
      // Plan 816 sets the minimum SA by term: 9 needs 35000, 12 needs 50000 and 15 needs 70000.
      // PPT must be 1 and Term one of these three; this branch replaces the generic term-range
      // check.
      if (PlanNum == 816) {
        if (Integer.parseInt(Term.getText().toString()) == 9) {
          if (Integer.parseInt(SumAssured.getText().toString()) < 35000) {
            Toast.makeText(getBaseContext(), "Minimum SA should be 35000", Toast.LENGTH_LONG).show();
            return false;
          }
        }else if (Integer.parseInt(Term.getText().toString()) == 12) {
          if (Integer.parseInt(SumAssured.getText().toString()) < 50000) {
            Toast.makeText(getBaseContext(), "Minimum SA should be 50000", Toast.LENGTH_LONG).show();
            return false;
          }
        }else if (Integer.parseInt(Term.getText().toString()) == 15) {
          if (Integer.parseInt(SumAssured.getText().toString()) < 70000) {
            Toast.makeText(getBaseContext(), "Minimum SA should be 70000", Toast.LENGTH_LONG).show();
            return false;
          }
        }
        if ((Integer.parseInt(PPT.getText().toString())) != 1) {
          Toast.makeText(getBaseContext(), "PPT Should be 1", Toast.LENGTH_LONG).show();
          return false;
        }
        else if (((Integer.parseInt(Term.getText().toString())) != 9)&&((Integer.parseInt(Term.getText().toString())) != 12)&&((Integer.parseInt(Term.getText().toString())) != 15)) {
          Toast.makeText(getBaseContext(), "Term Should be 9 or 12 or 15", Toast.LENGTH_LONG).show();
          return false;
        }

      }
      else if(PlanNum==828){
        if(cmbpaymode.getSelectedItemPosition()==0)
        { if (Integer.parseInt(SumAssured.getText().toString())<63960 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 63960", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>639610 ){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 639610", Toast.LENGTH_LONG).show();
            return false;

          }
        }
        else if(cmbpaymode.getSelectedItemPosition()==1)
        { if (Integer.parseInt(SumAssured.getText().toString())<65430 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 65430", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>654275 ){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 654275", Toast.LENGTH_LONG).show();
            return false;

          }

        }

        else if(cmbpaymode.getSelectedItemPosition()==2)
        { if (Integer.parseInt(SumAssured.getText().toString())<66170 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 66170", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>661690 ){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 661690", Toast.LENGTH_LONG).show();
            return false;

          }

        }

        else if(cmbpaymode.getSelectedItemPosition()==3)
        { if (Integer.parseInt(SumAssured.getText().toString())<66665 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 66665", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>666665 ){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 666665", Toast.LENGTH_LONG).show();
            return false;

          }

        }


      }
      else if(PlanNum==842){
        if(cmbpaymode.getSelectedItemPosition()==0)
        { if (Integer.parseInt(SumAssured.getText().toString())<144578 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 144578", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>1445784 ){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 1445784", Toast.LENGTH_LONG).show();
            return false;

          }
        }
        else if(cmbpaymode.getSelectedItemPosition()==1)
        { if (Integer.parseInt(SumAssured.getText().toString())<147601 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 147601", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>1476014){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 1476014", Toast.LENGTH_LONG).show();
            return false;

          }

        }
        else if(cmbpaymode.getSelectedItemPosition()==2)
        { if (Integer.parseInt(SumAssured.getText().toString())<149068 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 149068", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>1490683){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 1490683", Toast.LENGTH_LONG).show();
            return false;

          }
        }
        else if(cmbpaymode.getSelectedItemPosition()==3)
        { if (Integer.parseInt(SumAssured.getText().toString())<150000 ){
          Toast.makeText(getBaseContext(), "Minimum Purchase Price should be 150000", Toast.LENGTH_LONG).show();
          return false;

        }
          else if (Integer.parseInt(SumAssured.getText().toString())>1500000){
            Toast.makeText(getBaseContext(), "Maximum Purchase Price should be 1500000", Toast.LENGTH_LONG).show();
            return false;

          }


        }

      }
      else {


        if (Integer.parseInt(Term.getText().toString()) < iMinTerm) {
          Toast.makeText(getBaseContext(), "Minimum Term should be " + iMinTerm, Toast.LENGTH_LONG).show();
          return false;
        } else if (Integer.parseInt(Term.getText().toString()) > iMaxTerm) {
          Toast.makeText(getBaseContext(), "Maximum Term should be " + iMaxTerm, Toast.LENGTH_LONG).show();
          return false;
        }
      }
      // These SA checks apply to every plan, including 816, 828 and 842, after their own rules
      // above.
      if (Integer.parseInt(SumAssured.getText().toString()) < iMinSA) {
        Toast.makeText(getBaseContext(), "Minimum SA should be " + iMinSA, Toast.LENGTH_LONG).show();
        iCheck = false;
      } else if (Double.parseDouble(SumAssured.getText().toString()) > iMaxSA) {
        Toast.makeText(getBaseContext(), "Maximum SA should be " + iMaxSA, Toast.LENGTH_LONG).show();
        iCheck = false;
      } else if (Integer.parseInt(SumAssured.getText().toString()) % iSAmultipleOf != 0) {
        if (PlanNo.contains("831")) {
          if (Integer.parseInt(SumAssured.getText().toString()) == 75000) {
            // 75000 is accepted and goes on to the checks below.
          } else {
            Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " + iSAmultipleOf, Toast.LENGTH_LONG).show();
            return false;
          }
        } else if (PlanNo.contains("834")) {
          if (Integer.parseInt(SumAssured.getText().toString()) > 100000) {
            Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " + iSAmultipleOf, Toast.LENGTH_LONG).show();
            return false;
          } else if (Integer.parseInt(SumAssured.getText().toString()) % 5000 != 0) {
            Toast.makeText(getBaseContext(), "Sum Assured should be multiple of 5000", Toast.LENGTH_LONG).show();
            return false;
          }
        }
        else {
          Toast.makeText(getBaseContext(), "Sum Assured should be multiple of " + iSAmultipleOf, Toast.LENGTH_LONG).show();
          return false;
        }
      }
      if (iCheck) {
        // Runs for an SA that passed the checks above, including one the 831 and 834 exceptions
        // accept. ADDB and AB are capped at 10000000 and at the base SA. Plan 833 is exempt from
        // this first cap and gets its own checks further down. When the absolute cap is exceeded,
        // the field is reset to the cap and validation fails, so the user sees the new value before
        // pressing Calculate again.
        if ((Integer.parseInt(ADDBSA.getText().toString())> 10000000)&&(PlanNum != 833)) {
          Toast.makeText(getBaseContext(), "ADDB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
          ADDBSA.setText("10000000");
          return false;

        } else if (Integer.parseInt(ADDBSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
          Toast.makeText(getBaseContext(), "ADDB SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
          return false;

        }
        else if ((Integer.parseInt(ABSA.getText().toString())> 10000000)&&(PlanNum != 833)) {
          Toast.makeText(getBaseContext(), "AB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
          ABSA.setText("10000000");
          return false;
        } else if (Integer.parseInt(ABSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
          Toast.makeText(getBaseContext(), "AB SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
          return false;

        }
        else if ((Integer.parseInt(txtTermRiderSA.getText().toString())> 5000000)) {
          Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto 5000000", Toast.LENGTH_LONG).show();
          txtTermRiderSA.setText("5000000");
          return false;
        } else if (Integer.parseInt(txtTermRiderSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
          Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
          return false;

        }
        else if ((Integer.parseInt(txtExtraPremiumSA.getText().toString())< 0)) {
          Toast.makeText(getBaseContext(), "Extra Premium SA should be greater than 0", Toast.LENGTH_LONG).show();
          txtExtraPremiumSA.setText("0");
          return false;
        } else if (Integer.parseInt(txtExtraPremiumSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
          Toast.makeText(getBaseContext(), "Extra Premium SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
          return false;

        }
        else if ((Integer.parseInt(txtCriticalIllnessSA.getText().toString())> 5000000)) {
          Toast.makeText(getBaseContext(), "Critical Illness Rider SA should be maximum upto 5000000", Toast.LENGTH_LONG).show();
          txtCriticalIllnessSA.setText("5000000");
          return false;
        } else if (Integer.parseInt(txtCriticalIllnessSA.getText().toString()) > Integer.parseInt(SumAssured.getText().toString())) {
          Toast.makeText(getBaseContext(), "Critical Illness Rider SA should be maximum upto " + Integer.parseInt(SumAssured.getText().toString()), Toast.LENGTH_LONG).show();
          return false;

        }
        // Plans 189, 828 and 842 are accepted without a premium-rate lookup.
        if ((Integer.parseInt(PlanNo) == 189)||(Integer.parseInt(PlanNo) == 828)||(Integer.parseInt(PlanNo) == 842)) {
          return true;
        }
        else {
          Double YlyPremium = 0.0;
          // For the other plans a PremiumRates row must exist for this plan, term, PPT and age
          // with a positive rate. A rate of zero or below is reported as a term that does not suit
          // the age.
          YlyPremium = Double.parseDouble(ds.getSingleStr("SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanNo + " And Term=" + Integer.parseInt(Term.getText().toString()) + " And PPT=" + Integer.parseInt(PPT.getText().toString()) + " And Age=" + Integer.parseInt(iAge)));
          if (YlyPremium <= 0) {
            Toast.makeText(getBaseContext(), "Please check the Term for the Age you entered.", Toast.LENGTH_LONG).show();
            return false;
          }
        }
        // Plan 833 gets its own ADDB cap, which the first cap above skips, and a term-rider cap of
        // 2500000, lower than the general 5000000. These set iCheck to false instead of returning.
        if (PlanNum == 833) {

          if (Integer.parseInt(ADDBSA.getText().toString())> 10000000) {
            Toast.makeText(getBaseContext(), "ADDB SA should be maximum upto 10000000", Toast.LENGTH_LONG).show();
            ADDBSA.setText("10000000");
            iCheck = false;

          } else if ((Integer.parseInt(txtTermRiderSA.getText().toString())> 2500000)) {
            Toast.makeText(getBaseContext(), "Term Rider SA should be maximum upto 2500000", Toast.LENGTH_LONG).show();
            txtTermRiderSA.setText("2500000");
            iCheck = false;
          } else if ((Integer.parseInt(txtExtraPremiumSA.getText().toString())< 0)) {
            Toast.makeText(getBaseContext(), "Extra Premium SA should be greater than 0", Toast.LENGTH_LONG).show();
            txtExtraPremiumSA.setText("0");
            iCheck = false;
          }
        }

      }

    }
    return iCheck;
  }

  /**
   * Returns true only when an age is entered and lies within the plan's MinAge and MaxAge. With no
   * PlanMaster row both limits stay 0, so any age above 0 fails the maximum check.
   */
  public boolean fnCheckValuesAge(String PlanNo) {

    boolean iCheck = false;
    String query = "";
    int iMinAge = 0;
    int iMaxAge = 0;

    query = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + PlanNo + "'";
    Cursor cur = db.rawQuery(query, null);
    int numRows = cur.getCount();

    if (numRows < 1) {
      Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();

    } else {

      cur.moveToFirst();
      if (cur != null) {
        iMinAge = Integer.parseInt(cur.getString(0));
        iMaxAge = Integer.parseInt(cur.getString(1));

      }

    }
    cur.close();


    if (txtAge.getText().length() == 0) {
      Toast.makeText(getBaseContext(), "Enter Age", Toast.LENGTH_LONG).show();

    } else if (Integer.parseInt(txtAge.getText().toString()) < iMinAge) {
      Toast.makeText(getBaseContext(), "Minimum Age should be " + iMinAge, Toast.LENGTH_LONG).show();

    } else if (Integer.parseInt(txtAge.getText().toString()) > iMaxAge) {
      Toast.makeText(getBaseContext(), "Maximum Age should be " + iMaxAge, Toast.LENGTH_LONG).show();

    } else {
      iCheck = true;

    }
    return iCheck;
  }


  /**
   * Fills the Term, PPT and SA hints from the plan's PlanMaster row and presets fixed Term/PPT
   * values for some plans. It runs once from onCreate, while iAge is still "0".
   */
  public void findDetails(String PlanNo) {
    String query = "";
    String iMinTerm = "0";
    String iMaxTerm = "0";
    String iMinSA = "0";
    String iSAmultipleOf = "";
    String iMaxSA = "0";
    String PlanNum = "";
    query = "SELECT PlanNo, MinTerm ,MaxTerm, MinSA, MaxSA, MultipleOf, VestingAge FROM PlanMaster where PlanNo='" + PlanNo + "'";
    Cursor cur = db.rawQuery(query, null);
    int numRows = cur.getCount();

    if (numRows < 1) {
      Toast.makeText(getBaseContext(), "findDetails", Toast.LENGTH_SHORT).show();

    } else {

      cur.moveToFirst();
      if (cur != null) {
        PlanNum = cur.getString(0);

        iMinTerm = cur.getString(1);
        iMaxTerm = cur.getString(2);
        iMinSA = cur.getString(3);
        iMaxSA = cur.getString(4);
        // The null test comes first so that equals and trim are never called on null; the
        // 9999999999 sentinel is shown as "Unlim.".
        if ((iMaxSA == null) || (iMaxSA.equals("9999999999")) || (iMaxSA.trim().isEmpty())) {
          iMaxSA = "Unlim.";
        }

        iSAmultipleOf = cur.getString(5);

        if (iSAmultipleOf != null) {
          SumAssured.setHint("Sum Assured (" + iMinSA + " to " + iMaxSA + ") Multiple of " + iSAmultipleOf);
        }
        Term.setHint("Term (" + iMinTerm + " to " + iMaxTerm + ")");

        // The PPT hint reuses the term range until a plan-specific branch below replaces it.
        PPT.setHint("PPT (" + iMinTerm + " to " + iMaxTerm + ")");

        // With iAge "0" at onCreate, plan 816 always takes the last branch and shows "Term (9 or
        // 12 or 15)".
        if (Integer.parseInt(PlanNum) == 816) {
          if (Integer.parseInt(iAge) > 63) {
            Term.setHint("Term (" + iMinTerm + " to " + iMaxTerm + "), but for age " + iAge + ", Term(9)");
          } else if (Integer.parseInt(iAge) > 60) {
            Term.setHint("Term (" + iMinTerm + " to " + iMaxTerm + "), but for age " + iAge + ", Term(9 or 12)");
          } else {
            Term.setHint("Term (9 or 12 or 15)");
          }

          PPT.setHint("PPT (1)");
        } else

        if (Integer.parseInt(PlanNum) == 818)
          PPT.setHint("PPT (1 or " + iMaxTerm + ")");
        if (Integer.parseInt(PlanNum) == 820) {
          Term.setHint("20");
          Term.setText("20");

          PPT.setHint("15");
          PPT.setText("15");
        } else if ((Integer.parseInt(PlanNum) == 826)|(Integer.parseInt(PlanNum) == 831))
        {
          Term.setHint("12");
          Term.setText("12");

          PPT.setHint("1");
          PPT.setText("1");

        } else if (Integer.parseInt(PlanNum) == 821) {
          Term.setHint("25");
          Term.setText("25");
          PPT.setHint("20");
          PPT.setText("20");
        }
        if (Integer.parseInt(PlanNum) == 830) {
          Term.setHint("Term(12 or 16 or 21)");
          PPT.setHint("PPT(8 or 9)");
        }
        // At onCreate, age 0 gives Term 25 and PPT 20 for plan 834. prcChange recomputes both once
        // an age is typed.
        if (Integer.parseInt(PlanNum) == 834) {
          Term.setHint("Term (" + (25 - Integer.parseInt(iAge)) + ")");
          PPT.setHint("PPT (" + (20 - Integer.parseInt(iAge)) + ")");
          Term.setText("" + (25 - Integer.parseInt(iAge)));
          PPT.setText("" + (20 - Integer.parseInt(iAge)));

        } else if (Integer.parseInt(PlanNum) == 836)
        {
          Term.setHint("Term(16 or 21 or 25)");
          PPT.setHint("PPT(10 or 15 or 16)");

        }
        else if (Integer.parseInt(PlanNum) == 837)
        {
          Term.setHint("Term(15)");
          PPT.setHint("PPT(1)");
          Term.setText("15");
          PPT.setText("1");

        }
        else if (Integer.parseInt(PlanNum) == 846)
        {
          Term.setHint("Term(12)");
          PPT.setHint("PPT(1)");
          Term.setText("12");
          PPT.setText("1");

        }
        else if (Integer.parseInt(PlanNum) == 841)
        {
          // Plans 841, 845, 847 and 848 show their allowed values in the field labels rather than
          // in the hints.
          lblterm.setText("Term" + " (16, 20, 24)");
          lblppt.setText("PPT (10, 12, 15)");

        } else if (Integer.parseInt(PlanNum) == 847||Integer.parseInt(PlanNum) == 848)
        {
          lblterm.setText("Term" + " (14, 16, 18, 20)");
          lblppt.setText("PPT (Term-4)");

        }
        else if (Integer.parseInt(PlanNum) == 845)
        {
          lblppt.setText("PPT (15, 20, 25, 30)");

        }


      }

    }
    cur.close();
  }

  /**
   * Shows the plan's age range in the age label and hint. Plans 828 and 842 replace the upper
   * bound with "no limit" and keep MinAge, or "0" when no row was found.
   */
  public void findDetailAge(String PlanNo) {
    String query = "";
    String iMinAge = "0";

    query = "SELECT MinAge ,MaxAge From PlanMaster Where PlanNo='" + PlanNo + "'";
    Cursor cur = db.rawQuery(query, null);
    int numRows = cur.getCount();

    if (numRows < 1) {
      Toast.makeText(getBaseContext(), "PlanMaster Not Found", Toast.LENGTH_SHORT).show();

    } else {

      cur.moveToFirst();
      if (cur != null) {
        iMinAge = cur.getString(0);
        String iMaxAge = cur.getString(1);
        ClientAge.setText("Client Age\n" + "(" + iMinAge + " to " + iMaxAge + ")");
        txtAge.setHint("Client Age (" + iMinAge + " to " + iMaxAge + ")");
      }
    }
    cur.close();
    if (PlanNo.contains("828")||PlanNo.contains("842")){
      ClientAge.setText("Client Age\n" + "(" + iMinAge + " to no limit)");
      txtAge.setHint("Client Age (" + iMinAge + " to no limit)");

    }
  }

  /**
   * Resets FAB and bonus to "0", then fills each from the first matching rate row. An SA band or
   * term band with a null upper bound has no upper limit.
   */
  public void findBonusFAB(String PlanNo, String SA, String Term, String PPT) {

    txtfab.setText("0");
    txtbonus.setText("0");

    String query = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
    query = query + "  WHERE PlanMaster.PlanNo='" + PlanNo + "' And SAFrom<=" + SA + " And (SATo is null Or SATo>=";
    query = query + SA + ") And PremiumPaidFrom<='" + Term + "' And (PremiumPaidTo>='" + Term + "' Or PremiumPaidTo is null)";
    Cursor cur = db.rawQuery(query, null);
    int numRows = cur.getCount();
    if (numRows < 1) {
      txtfab.setText("0");
    } else {
      cur.moveToFirst();
      if (cur != null) {
        // Column 4 of FABRates.* is read as the FAB rate, so the table's column order matters
        // here.
        String FABRate = cur.getString(4);
        txtfab.setText(FABRate);
      }

    }

    query = "SELECT BonusRate FROM PlanMaster INNER JOIN BonusRates ON PlanMaster.BonusCode = BonusRates.BonusCode";
    query = query + " WHERE PlanNo='" + PlanNo + "' AND FrmSA<=" + SA + " AND (ToSA>=" + SA + " Or ToSA is null)";
    // Plan 845 matches its bonus band on PPT; every other plan matches on Term.
    if (PlanNo.contains("845"))
      query = query + " AND FrmTerm<=" + PPT + " AND ToTerm>=" + PPT;
    else
      query = query + " AND FrmTerm<=" + Term + " AND ToTerm>=" + Term;

    // The FAB cursor is closed before the variable is reused for the bonus query.
    cur.close();
    cur = db.rawQuery(query, null);

    if (cur.getCount() < 1) {
      txtbonus.setText("0");
    } else {
      cur.moveToFirst();
      if (cur != null) {
        String BonusRate = cur.getString(0);
        txtbonus.setText(BonusRate);

      }

    }
    cur.close();
  }

  /**
   * Builds the DOB picker, seeded with the stored date; any other id returns null.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    DatePickerDialog dialog = null;
    switch (id) {
      case DATE_DIALOG_ID:
        System.out.println(mYear + "=" + mMonth + "=" + mDay);
        dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    }
    return dialog;
  }

  /**
   * Handles a picked date. It stores the date, computes the age, redraws the DOB field and writes
   * the age into txtAge, which fires the age TextWatcher.
   */
  private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

      mYear = year;
      mMonth = monthOfYear;
      mDay = dayOfMonth;

      // ageact must be set before txtAge.setText. The watcher calls prcChange, which would
      // otherwise overwrite the picked DOB with one derived from the age.
      ageact=1;
      findAge();
      ageflag = true;
      updateDisplay();
      txtAge.setText(""+age);
    }

    // Computes age from the stored date to today. A future date shows the alert and toast and
    // leaves age unchanged, so the previous age is written back into txtAge.
    private void findAge() {

      final Calendar c = Calendar.getInstance();
      int curYear,curMonth,curDate;
      curYear = c.get(Calendar.YEAR);
      curMonth = c.get(Calendar.MONTH);
      curDate = c.get(Calendar.DAY_OF_MONTH);
      Calendar DOB = Calendar.getInstance();
      DOB.set(mYear, mMonth, mDay);
      // DOB takes the current time of day from getInstance, so picking today's date does not count
      // as after now.
      if(DOB.after(c)){
        ShowAgeDialoge();
        Toast.makeText(getBaseContext(), "Invalid DOB Date", Toast.LENGTH_SHORT).show();
        flag = false;
      }
      else {
        flag = true;
        int d1=mDay;
        // Months become 1-based for the year-month-day text passed to java.sql.Date.valueOf. The
        // plan id goes to the age calculation, and a negative result is clamped to 0.
        int m1=mMonth+1;
        int Y1=mYear;

        int d2=curDate;
        int m2=curMonth+1;
        int Y2=curYear;
        age=gc.getDifferenceDays(Date.valueOf(Y1 +"-" + m1 + "-" + d1),Date.valueOf(Y2 +"-" + m2	+ "-" + d2),Planid);
        if(age<0)
          age=0;

      }
    }

  };

  /**
   * Writes the DOB as dd-mm-yyyy with zero padding and a trailing space. mDay 5 and mMonth 2
   * display as "05-03-" followed by the year.
   */
  private void updateDisplay() {

    String day= ""+mDay;
    if(day.length()==1)
      day="0"+day;
    String month= ""+(mMonth+1);
    if(month.length()==1)
      month="0"+month;
    DOBDate.setText(new StringBuilder().append(day).append("-").append(month).append("-").append(mYear)
                        .append(" "));
  }

  /**
   * Alert shown for a future DOB; its OK button only cancels the dialog.
   */
  private void ShowAgeDialoge()
  {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("For Plan: DOB is wrong");

		// Set an OK button handler
		alert.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                      public void onClick(DialogInterface dialog,
                                                          int whichButton) {
                                        dialog.cancel();
                                      }
                                    });

		// Show the alert
		alert.show();
  }

  /**
   * Absolute path of the plan database; connectDb and populatepensionoption both open it here.
   */
  public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
  private static String DB_NAME = "datafile.sqlite";

  /**
   * Opens the database read-only. A failure is only printed, and db stays as it was.
   */
  private void connectDb() {
    String path = DB_PATH + DB_NAME;
    try {
      db = SQLiteDatabase.openDatabase(path, null,
                                       SQLiteDatabase.OPEN_READONLY);
      System.out.println("db open");
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Finishes without the slide transition used by the Back button.
   */
  private void goBack() {
    finish();
  }

  /**
   * Closes whichever handle db holds at this point.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (db != null)
      db.close();
  }

  /**
   * The Back key finishes on key release; other keys get the default handling.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean result = false;

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack();
      result = true;
    } else {
      result = super.onKeyUp(keyCode, event);
    }
    return result;
  }


  /**
   * Recomputes age-driven fields. Plan 832 gets Term = 25 - age; plan 834 also gets PPT = 20 - age
   * and matching labels.
   */
  private void prcChange() {
    if (txtAge.getText().length() >= 1) {
      if (Planid.contains("832"))
        Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
      if (Planid.contains("834")) {
        lblterm.setText("Term (" + (25 - Integer.parseInt(txtAge.getText().toString())) + ")");
        lblppt.setText("PPT (" + (20 - Integer.parseInt(txtAge.getText().toString())) + ")");
        Term.setText("" + (25 - Integer.parseInt(txtAge.getText().toString())));
        PPT.setText("" + (20 - Integer.parseInt(txtAge.getText().toString())));

      }
      final Calendar c = Calendar.getInstance();
      // This local mYear is the current year and shadows the field. Until a date is picked, DOB
      // becomes mDay/mMonth of that year minus the age, in d/m/y with slashes; age 30 gives the
      // stored day and month 30 years before the current year.
      int mYear = c.get(Calendar.YEAR);
      String day= ""+mDay;
      if(day.length()==1)
        day="0"+day;
      String month= ""+(mMonth+1);
      if(month.length()==1)
        month="0"+month;
      if(ageact==0)
      DOBDate.setText(day+"/"+month+"/"+(mYear-Integer.parseInt(txtAge.getText().toString())));

    }
	}


  /**
   * Sets which input rows are shown for the plan. PlanMaster flags only hide rows: AccDthBenefit
   * containing "0", the other flags containing "F", and null bonus or FAB codes. Fixed plan-number
   * lists show or hide the proposer, benefit, pension and pay-mode rows.
   */
  private void setVisibility(String PlanNo) {

      if((Integer.parseInt(Planid) == 832)||(Integer.parseInt(Planid) == 834)||(Integer.parseInt(Planid) == 848))
      {
          lblproposer.setVisibility(View.VISIBLE);
          txtProposerAge.setVisibility(View.VISIBLE);
          layoutPWB.setVisibility(View.VISIBLE);
      }
      else {
          lblproposer.setVisibility(View.GONE);
          txtProposerAge.setVisibility(View.GONE);
          layoutPWB.setVisibility(View.GONE);
      }

      String query = "SELECT AccDthBenefit, haveLoyalty,BonusCode,FABCode,TermRider,CriticalIllness,ExtraPremium,haveAB FROM PlanMaster where PlanNo='" + PlanNo + "'";
    Cursor cur = db.rawQuery(query, null);
    if (cur.getCount() < 1) {
      Toast.makeText(getBaseContext(), "setVisibility Function", Toast.LENGTH_SHORT).show();

    } else {
      cur.moveToFirst();
      if (cur != null) {

        String haveADDB = cur.getString(0);
        String haveLoyalty = cur.getString(1);
        String BonusCode = cur.getString(2);
        String FABCode = cur.getString(3);
        String TermRider = cur.getString(4);
        String CriticalIllness = cur.getString(5);
        String ExtraPremium = cur.getString(6);
        String haveAB = cur.getString(7);


        if (haveADDB.contains("0")) {
          layoutADDB.setVisibility(View.GONE);
        }

        if (haveAB.contains("F")) {
          layoutAB.setVisibility(View.GONE);
        }
        if (haveLoyalty.contains("F")) {
          layoutLoyalty.setVisibility(View.GONE);
        }
        if (BonusCode == null) {
          layoutBonus.setVisibility(View.GONE);
        }
        if (FABCode == null) {
          layoutFAB.setVisibility(View.GONE);
        }
        if (TermRider.contains("F")) {
          layoutTermRider.setVisibility(View.GONE);
        }
        if (CriticalIllness.contains("F")) {
          layoutCriticalIllness.setVisibility(View.GONE);
        }
        if (ExtraPremium.contains("F")) {
          layoutExtraPremium.setVisibility(View.GONE);
        }
        // Plan 834 gets the same four survival-benefit options as the default list, and 905 gets
        // two options. A new adapter is attached so the spinner shows the replaced list.
        if ((Integer.parseInt(Planid) == 834)||(Integer.parseInt(Planid) == 905))
        {
          layoutBenefitOption.setVisibility(View.VISIBLE);
          if(Integer.parseInt(PlanNo)==834) {
            arrayListSB.clear();
            arrayListSB.add("No survival benefit,100% SA");
            arrayListSB.add("5% SA for 5 years(MB),75% SA");
            arrayListSB.add("10% SA for 5 years(MB),50% SA");
            arrayListSB.add("15% SA for 5 years(MB),25% SA");
          }
          else {

            arrayListSB.clear();
            arrayListSB.add("Benefit Option I");
            arrayListSB.add("Benefit Option II");
          }
          adapterSB = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayListSB);
          adapterSB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          cmbBenefitOption.setAdapter(adapterSB);

        } else {
          layoutBenefitOption.setVisibility(View.GONE);
        }
        if ((Integer.parseInt(Planid) == 189) || (Integer.parseInt(Planid) == 818)) {
          layoutPensionOption.setVisibility(View.VISIBLE);
          layoutPensionMode.setVisibility(View.VISIBLE);
        } else {
          layoutPensionOption.setVisibility(View.GONE);
          layoutPensionMode.setVisibility(View.GONE);

        }
        if ((Integer.parseInt(Planid) == 828)||(Integer.parseInt(Planid) == 842)) {
          layoutPayMode.setVisibility(View.VISIBLE);

        } else {
          layoutPayMode.setVisibility(View.GONE);
        }
        // Plans 189, 828 and 842 fix Term at 0 and PPT at 1 and hide both rows, so the user never
        // edits them.
        if ((Integer.parseInt(Planid) == 189) ) {
          Term.setText("0");
          PPT.setText("1");
          layoutTerm.setVisibility(View.GONE);
          layoutPPT.setVisibility(View.GONE);

        }
        if ((Integer.parseInt(Planid) == 828)) {
          Term.setText("0");
          PPT.setText("1");
          layoutTerm.setVisibility(View.GONE);
          layoutPPT.setVisibility(View.GONE);
          lblsa.setText("Purchase Price: (Min. 66,665 /- & Max. 6,66,665 /-)");

        }
        if ((Integer.parseInt(Planid) == 842)) {
          Term.setText("0");
          PPT.setText("1");
          layoutTerm.setVisibility(View.GONE);
          layoutPPT.setVisibility(View.GONE);
          lblsa.setText("Purchase Price: (Min. 144,578 /- & Max. 15,00,000 /-)");

        }



      }
    }
    cur.close();
    // Plan 189's SA label is set after the cursor is closed and overrides any label set for it
    // above.
    if (Integer.parseInt(Planid) == 189) {
      lblsa.setText("NCO");
    }

  }
  /**
   * Copies the validated inputs into a PremiumResult intent. Term and PPT go as ints and the rest
   * as strings. Bonus is parsed as an int but held as a double, so a bonus of 40 is sent as
   * "40.0".
   */
  private void prcMaturity() {


    double iBonus;
    int iFAB, iTerm, iPPT, LARate;
    iBonus = Integer.parseInt(txtbonus.getText().toString());
    iFAB = Integer.parseInt(txtfab.getText().toString());

    iTerm = Integer.parseInt(Term.getText().toString());

    iPPT = Integer.parseInt(PPT.getText().toString());
    long curSA, curAccAmt, curABSA, curTermRiderSA, curCriticalIllnessSA, curExtraPremiumSA;

    curSA = Long.parseLong(SumAssured.getText().toString());
    curAccAmt = Long.parseLong(ADDBSA.getText().toString());
    curABSA  = Long.parseLong(ABSA.getText().toString());
    curTermRiderSA = Long.parseLong(txtTermRiderSA.getText().toString());
    curCriticalIllnessSA  = Long.parseLong(txtCriticalIllnessSA.getText().toString());
    curExtraPremiumSA  = Long.parseLong(txtExtraPremiumSA.getText().toString());

    LARate =Integer.parseInt(txtloyalty.getText().toString());

    Intent I1 = new Intent(PlanDetails.this, PremiumResult.class);
    I1.putExtra("PlanNo", Planid);
	I1.putExtra("ClientName",ClientName.getText().toString());
    I1.putExtra("Age", txtAge.getText().toString());
    I1.putExtra("Gender", ""+cmbGender.getSelectedItem());
    I1.putExtra("Term", iTerm);
    I1.putExtra("PPT", iPPT);
    I1.putExtra("SA", "" + curSA);
    I1.putExtra("ADDB", "" + curAccAmt);
    I1.putExtra("AB", "" + curABSA);
    I1.putExtra("TRSA", "" + curTermRiderSA);
    I1.putExtra("CISA", "" + curCriticalIllnessSA);
    I1.putExtra("EPSA", "" + curExtraPremiumSA);
    I1.putExtra("Bonus", "" + iBonus);
    I1.putExtra("FAB", "" + iFAB);
    I1.putExtra("Loyalty", "" + LARate);
    // isShown is true only when the view and all its ancestors are visible. Hidden rows therefore
    // send "0" or an empty pension mode instead of their stale selection.
    if (cmbBenefitOption.isShown())
      I1.putExtra("BenefitOption", ""+cmbBenefitOption.getSelectedItem());
    else
      I1.putExtra("BenefitOption", "0");

    // Sends the annuity PrimeKey at the spinner's position in AnnuityOption, not the displayed
    // label.
    if (cmbpensionoption.isShown())
      I1.putExtra("pensionoption", ""+AnnuityOption[cmbpensionoption.getSelectedItemPosition()]);
    else
      I1.putExtra("pensionoption", "0");

    if (cmbpensionmode.isShown())
      I1.putExtra("pensionmode", cmbpensionmode.getSelectedItem().toString());
    else
      I1.putExtra("pensionmode", "");

      if (layoutPWB.isShown())
          I1.putExtra("ProposerAge", txtProposerAge.getText().toString());
      else
          I1.putExtra("ProposerAge", "0");

      // PWB is "True" only when the PWB row is shown and its box is checked.
      if (layoutPWB.isShown()&chkPWB.isChecked())
          I1.putExtra("PWB", "True");
      else
          I1.putExtra("PWB", "False");


    startActivity(I1);

  }

  /**
   * Loads annuity options for plans 189, 828, 842 and 818, matched by substring; every other plan
   * gets plan 189's options. Each label is built in SQL as "option(short name)", ordered by
   * PrimeKey.
   */
  private void populatepensionoption() {

    String path = DB_PATH + DB_NAME;
    try {
      if (db != null)
        db.close();
      db = SQLiteDatabase.openDatabase(path, null,
                                       SQLiteDatabase.OPEN_READWRITE);
      System.out.println("db open");
    } catch (Exception e) {
      System.out.println("Error in open db page PlanMaster");
      e.printStackTrace();
    }
    String query = "";
    if ((Planid.contains("189") || Planid.contains("828")|| Planid.contains("842") || Planid.contains("818"))) {
      query = "SELECT PrimeKey,AnnuityOption || '(' || AnnuityOptionShortName || ')' FROM AnnuityOption Where Plans_PrimeKey='" + Planid + "' Order By PrimeKey";
    } else {
      query = "SELECT PrimeKey,AnnuityOption || '(' || AnnuityOptionShortName || ')' FROM AnnuityOption Where Plans_PrimeKey='" + "189" + "' Order By PrimeKey";
    }
    Cursor c = db.rawQuery(query, null);
    int numRows = c.getCount();
    int i = 0;
    // With no rows the labels are cleared and AnnuityOption keeps its previous value, null on
    // first load.
    if (numRows < 1) {
      Toast.makeText(getBaseContext(), "Annuity Not Found", Toast.LENGTH_SHORT).show();
      arrayList1.clear();

    } else {
      if (c != null) {
        arrayList1.clear();
        c.moveToFirst();
        AnnuityOption = new int[numRows];
        int j = 0;
        // i and j advance together, so each key lands at the same index as its label.
        for (i = 0; i < numRows; i++) {
          AnnuityOption[j] = Integer.parseInt(c.getString(0));
          arrayList1.add(c.getString(1));
          j++;
          c.moveToNext();
        }
      }

    }
    c.close();
  }
}
