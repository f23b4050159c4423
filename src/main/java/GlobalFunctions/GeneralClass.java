/*
 * Prices insurance plans identified by number and projects their maturity values, using rate
 * tables held in a local SQLite file. A premium is built by fnCalcPremium through
 * fnPremium4RegularPlans. There, a base rate per thousand sum assured is adjusted by mode and
 * sum-assured rebates and scaled to the sum assured. Rider charges are then added, with the
 * premium waiver charge taken last on the running total. The returns method adds maturity sum
 * assured, survival payments, bonus, additions and loyalty amounts from separate helpers. Lookups
 * go through the Databasehelper field or through fresh opens of DB_PATH plus DB_NAME_MY, and a
 * static BenefitOption value is shared by all instances.
 */
package GlobalFunctions;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * Subclasses Activity, which lets this instance act as the Context handed to the Databasehelper
 * field below.
 */
public class GeneralClass extends Activity {
    /**
     * The methods that open the file themselves join this folder with DB_NAME_MY; being public and
     * static, a change here redirects all of them in every instance.
     */
    public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
    private static String DB_NAME_MY = "datafile.sqlite";
    /**
     * Static, so a value set through fnSetBenefitOption on one instance is read by every other;
     * the premium and returns methods take their own BenefitOption parameter instead of reading
     * this field.
     */
    public static String BenefitOption = "";
    /**
     * Built with this instance as its context when the object is constructed. Most rate lookups
     * pass its getSingleStr text to Double.parseDouble, so a non-numeric result throws
     * NumberFormatException wherever no try block surrounds the call.
     */
    Databasehelper db = new Databasehelper(this);


    public String fnGetBenefitOption() {
        return BenefitOption;
    }

    public void fnSetBenefitOption(String BenefitOption) {
        GeneralClass.BenefitOption = BenefitOption;
    }

    /**
     * Returns the first matching TestName for the adjusted sum assured and age, using the caller's
     * open database, which this method does not close. Plans 822, 815 and 821 are checked at 125%
     * of sum assured (400000 becomes 500000), plans 816 and 817 net of the premium, and plan 189
     * returns "Nill" without querying.
     */
    public String fnMedicalTest(SQLiteDatabase Sdb, int iPlan, long curAge, long curSA, double Premium) {
        if ((iPlan == 822) | ((iPlan == 815) | (iPlan == 821))) {
            curSA = (long) (curSA * 1.25);
        } else if (iPlan == 816 || iPlan == 817) {
            curSA = (long) (curSA - Premium);
        } else if (iPlan == 189) {
            return "Nill";
        }

        Cursor cur;
        // A null SATo or AgeTo makes that band open-ended; when several rows match, only the first
        // is read.
        cur = Sdb.rawQuery("SELECT TestName FROM MedicalTest Where SAFrom<=" + curSA + " And (SATo>=" + curSA + " Or SATo is null) And AgeFrom<=" + curAge + " And (AgeTo>=" + curAge + " Or AgeTo is null)", null);
        int numRows = cur.getCount();
        cur.moveToFirst();
        String ReturnValue;
        // No matching band yields the text "0" rather than null.
        if (numRows < 1) {
            ReturnValue = "0";
        } else {
            ReturnValue = cur.getString(0);
        }
        cur.close();
        return ReturnValue;
    }

    /**
     * Factor per thousand of maturity amount for 1 to 10 instalments, yearly when the mode
     * contains Y, half-yearly when it contains H. Y is tested first, so a mode holding both
     * letters gets the yearly table; any other mode or instalment count returns 0.0, and a null
     * mode throws.
     */
    public static Double fnMIIFactors(int iYears, String strMode) {
        Double sFactor = 0.0;
        if (strMode.contains("Y")) {
            switch (iYears) {
                case 1:
                    sFactor = 1000.0;
                    break;

                case 2:
                    sFactor = 514.56;
                    break;

                case 3:
                    sFactor = 352.93;
                    break;

                case 4:
                    sFactor = 272.26;
                    break;

                case 5:
                    sFactor = 223.96;
                    break;

                case 6:
                    sFactor = 191.85;
                    break;

                case 7:
                    sFactor = 169.00;
                    break;

                case 8:
                    sFactor = 151.92;
                    break;

                case 9:
                    sFactor = 138.70;
                    break;

                case 10:
                    sFactor = 128.18;
                    break;
            }
        } else if (strMode.contains("H")) {
            switch (iYears) {
                case 1:
                    sFactor = 500.0;
                    break;

                case 2:
                    sFactor = 261.03;
                    break;

                case 3:
                    sFactor = 179.04;
                    break;

                case 4:
                    sFactor = 138.11;
                    break;

                case 5:
                    sFactor = 113.61;
                    break;

                case 6:
                    sFactor = 97.32;
                    break;

                case 7:
                    sFactor = 85.73;
                    break;

                case 8:
                    sFactor = 77.07;
                    break;

                case 9:
                    sFactor = 70.36;
                    break;

                case 10:
                    sFactor = 65.02;
                    break;
            }
        }
        return sFactor;
    }

    /**
     * Instalment amount from the factor table. Yearly, 100000 over 5 instalments gives
     * round(100000 * 223.96 / 1000) = 22396. Any mode without Y takes the doubled branch, so H
     * over 5 gives round(100000 * 113.61 * 2 / 1000) = 22722, and modes with no factor give 0.
     */
    public long fnMaturityIns(long MatAmt, int InsNo, String Mode) {
        long ReturnValue;
        double sFactor;
        sFactor = fnMIIFactors(InsNo, Mode);
        if (Mode.contains("Y"))
            ReturnValue = Math.round(MatAmt * sFactor / 1000);
        else
            ReturnValue = Math.round(MatAmt * sFactor * 2 / 1000);
        return ReturnValue;
    }

    /**
     * Returns the premium per instalment: the annual figure from fnPremium4RegularPlans divided by
     * the instalments per year. A child age of 0 is passed on whatever iHChildAge holds.
     */
    public double fnCalcPremium(int iPlan, int iTerm, int iPPT, int iAge, int iProposerAge, int iHChildAge, long curSA, long curAccAmt, double curBonusRate, int FABRate, String sMode, long curTermRider, Boolean bPWB, Boolean bFCI, Boolean bCDB, long curCIAmt, Boolean bPWB_CI, Boolean bPremium2, long curExtraPremium, long curABSA, String Gender, String BenefitOption) {

        Double curPremium;
        double result;

        curPremium = fnPremium4RegularPlans(iPlan, iTerm, iPPT,
                sMode, iAge, iProposerAge, 0, curSA, curAccAmt, curTermRider, bPWB, bFCI, bCDB, curCIAmt, bPWB_CI, bPremium2, curExtraPremium, curABSA, Gender, BenefitOption);

        // A zero or negative annual premium short-circuits to 0, so no mode split is applied.
        if (curPremium <= 0) {
            result = 0;
        } else {
            // M, S and SSS divide by 12, Q by 4 and H by 2; any other mode, such as yearly,
            // returns the annual amount. For example, 12000 in Q mode gives 3000.
            if ("M".equals(sMode)) {
                curPremium = curPremium / 12.0;
            } else if (("S".equals(sMode)) | ("SSS".equals(sMode))) {
                curPremium = curPremium / 12.0;
            } else if ("Q".equals(sMode)) {
                curPremium = curPremium / 4.0;
            } else if ("H".equals(sMode)) {
                curPremium = curPremium / 2.0;
            }
            result = curPremium;
        }
        return result;
    }

    /**
     * Annual premium in currency. The order of steps matters: rebates act on the per-thousand rate
     * before it is multiplied by Sum / 1000, and the waiver charge is figured on the total after
     * every other rider has been added.
     */
    public double fnPremium4RegularPlans(int PlanNo, int Term, int PPT, String sMode, int Age, int ProposerAge, int ChildAge, long Sum, long ADDBSum, long TermRiderSum, Boolean bPWB, Boolean bFCI, Boolean bCDB, long CISum, Boolean bPWB_CI, Boolean bPrem2, long ExtraPremiumSA, long curABSA, String Gender, String BenefitOption) {
        Double Premium, TempV;
        int DefPeriod;
        Premium = fnGetBasicAmount(PlanNo, Term, PPT, Age, ProposerAge, 0, Sum, ADDBSum, sMode, TermRiderSum, bFCI, bPrem2, Gender, BenefitOption);
        // fnGetModeRebate returns a percentage of the rate with the table's own sign, so a stored
        // -2 turns a rate of 50 into 49.
        Premium = Premium + fnGetModeRebate(PlanNo, sMode, Premium);
        // The sum-assured rebate is per thousand, except for plan 816, where fnSARebate already
        // converts its percentage into a rate amount. Continuing the example, 49 less a rebate of
        // 1 gives 48, and 48 times 500000 / 1000 gives 24000.
        Premium = ((Premium - fnSARebate(Premium, PlanNo, Sum, Term, PPT, bPrem2)) * Sum / 1000);
        // fnHighPremiumRebate returns 0.0 for every input, so this step leaves the premium
        // unchanged.
        Premium = Premium - fnHighPremiumRebate(PlanNo, Premium);
        // A non-positive base premium skips all riders and returns 0.
        if (Premium <= 0) {
            Premium = 0.0;
        } else {

            // Each rider is added only when its sum is positive; each rider charge is its own rate
            // per thousand times its own sum.
            if (ADDBSum > 0) Premium = Premium + fnGetADDB(PlanNo, Sum, ADDBSum, Term, PPT, Age);
            if (curABSA > 0) Premium = Premium + fnGetAB(PlanNo, Sum, curABSA, Term, PPT, Age);
            if (TermRiderSum > 0)
                Premium = Premium + fnTermRider(Age, PlanNo, Term, PPT, TermRiderSum, Premium, sMode);
            if (CISum > 0)
                Premium = Premium + fnCriticalIllnessRider(Age, PlanNo, Term, PPT, CISum, Premium, sMode);
            // Extra premium is a flat amount per thousand of basic sum assured, so 2 per thousand
            // on 500000 adds 1000.
            if (ExtraPremiumSA > 0) Premium = Premium + (ExtraPremiumSA * Sum / 1000);
            if (bPWB) {
                // The life assured's Age is passed where fnDefPeriod takes a child age, so for
                // most plans the deferment period is 18 minus this age.
                DefPeriod = fnDefPeriod(PlanNo, PPT, Age);
                TempV = fnGetPWB(PlanNo, ProposerAge, DefPeriod, Premium);
                // The waiver charge gets the same mode rebate as the base rate before it joins the
                // premium.
                TempV = TempV + fnGetModeRebate(PlanNo, sMode, TempV);
                Premium = Premium + TempV;
            }
        }
        return Premium;
    }



    /**
     * Plans 848, 834 and 832 defer for the premium paying term; others defer until the given age
     * reaches 18, e.g. 18 - 5 = 13. An age of 18 or more yields zero or a negative period, which
     * then has to match a PWBRates row.
     */
    public int fnDefPeriod(int PlanNo, int PPT, int ChildAge) {
        return ((PlanNo == 848) | ((PlanNo == 834) | (PlanNo == 832))) ? PPT : 18 - ChildAge;
    }

    /**
     * Looks up the waiver rate for the plan, deferment period and proposer age band and applies it
     * as a percentage of the premium so far, so 24000 at 5 gives 1200.
     */
    public double fnGetPWB(int PlanNo, int ProposerAge, int DefAge, Double Premium) {
        double dbResult;
        String Qry = "Select Rate From PWBRates Where Plans_Primekey=" + PlanNo + " And DefPeriod=" + DefAge + " And ProposerMinAge<=" + ProposerAge + " And ProposerMaxAge>=" + ProposerAge;
        dbResult = Double.parseDouble(db.getSingleStr(Qry));
        return (Premium * dbResult / 100);
    }

    /**
     * Returns the base rate per thousand sum assured. Gender rows match when empty, null, MF or
     * equal to the first letter of Gender, so Gender must hold at least one character or substring
     * throws.
     */
    public Double fnGetBasicAmount(int PlanNo, int Term, int PPT, int Age, int ProposerAge, int ChildAge, long Sum, long ADDBSum, String sMode, long TR, Boolean bFCI, Boolean bPrem2, String Gender, String BenefitOption) {

        String Qry;
        double dbResult;
        Qry = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanNo + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And (Gender is null or Gender='' or Gender='MF' or Gender='" + Gender.substring(0, 1) + "')";
        // Plans 834 and 905 price each benefit option separately, so their query adds an exact
        // BenefitOption match.
        if ((PlanNo == 834) | (PlanNo == 905)) {
            Qry = "SELECT Rate From PremiumRates WHERE Plans_Primekey=" + PlanNo + " And Term=" + Term + " And PPT=" + PPT + " And Age=" + Age + " And (Gender is null or Gender='' or Gender='MF' or Gender='" + Gender.substring(0, 1) + "') And BenefitOption='" + BenefitOption + "'";
        }
        dbResult = Double.parseDouble(db.getSingleStr(Qry));
        return (dbResult);
    }

    /**
     * Returns an amount, not a rate: Premium times the plan and mode's ModeRebate percentage, with
     * whatever sign the table stores.
     */
    public double fnGetModeRebate(int PlanNo, String sMode, Double Premium) {
        String Qry = "Select ModeRebate From ModeRebate Where Plans_Primekey=" + PlanNo + " And Mode='" + sMode + "'";
        Double Result1 = Double.parseDouble(db.getSingleStr(Qry));
        return (Premium * Result1 / 100);
    }

    /**
     * Tax percentage by plan text and policy year. Any PlanNo containing 828 or 842 gets 0 in
     * every year. In year 1, plans 822, 823, 904 and 905 get 18, plan 189 gets 1.8 and others get
     * 4.5. Year 2 is the same except that others get 2.25, and any other year returns 0.0. In
     * years 1 and 2 a non-numeric PlanNo throws NumberFormatException.
     */
    public double prcSTaxPercentage(String PlanNo, int iYr) {
        double iRate = 0.0;
        if (PlanNo.contains("828") | PlanNo.contains("842")) {
            iRate = 0.0;
        } else if (iYr == 1) {
            if ((Integer.parseInt(PlanNo) == 822) | (Integer.parseInt(PlanNo) == 823) | (Integer.parseInt(PlanNo) == 904) | (Integer.parseInt(PlanNo) == 905)) {
                iRate = 18.0;
            } else if (Integer.parseInt(PlanNo) == 189) {
                iRate = 1.8;
            } else
                iRate = 4.5;
        } else if (iYr == 2) {
            if ((Integer.parseInt(PlanNo) == 822) | (Integer.parseInt(PlanNo) == 823) | (Integer.parseInt(PlanNo) == 904) | (Integer.parseInt(PlanNo) == 905)) {
                iRate = 18.0;
            } else if (Integer.parseInt(PlanNo) == 189) {
                iRate = 1.8;
            } else
                iRate = 2.25;
        }
        return iRate;
    }

    /**
     * The year bound is 0 for all plans except 816, which matches on its term. Rows must satisfy
     * YearFrom <= year <= YearTo as well as the SA and PPT bands, with a null SATo open-ended.
     */
    public Double fnSARebate(Double Premium, int PlanNo, long Sum, int Term, int PPT, Boolean bPrem2) {

        int iYear;
        iYear = 0;
        String Qry;
        Double SARebate;
        if (PlanNo == 816) {
            iYear = Term;
        }
        Qry = " SELECT SARebate FROM SARebate";
        Qry = Qry + " WHERE SARebate.Plans_Primekey=" + PlanNo + " AND SARebate.SAFrom<=" + Sum;
        Qry = Qry + " AND (SARebate.SATo>=" + Sum + " Or SARebate.SATo Is Null) AND ";
        Qry = Qry + " SARebate.PPTFrom<=" + PPT + " AND SARebate.PPTTo>=" + PPT + " AND ";
        Qry = Qry + " SARebate.YearFrom<=" + iYear + " AND SARebate.YearTo>=" + iYear + ";";
        SARebate = Double.parseDouble(db.getSingleStr(Qry));
        // For plan 816 the stored value is a percentage of the rate, so a rate of 60 with 2 gives
        // 1.2; other plans return the stored per-thousand rebate as is.
        if (PlanNo == 816) {
            SARebate = (Premium * SARebate / 100);
        }
        return SARebate;
    }

    /**
     * Accident benefit charge per thousand of its own sum: 0.5 for plan 845 and 1.0 otherwise, so
     * 100000 gives 50 or 100.
     */
    public Double fnGetAB(int iPlan, long curSA, long curAccAmt, int iTerm, int iPPT, int iAge) {
        Double curRate = 0.0;
        if (iPlan == 845) {
            curRate = 0.5;
        } else {
            curRate = 1.0;
        }
        return (curAccAmt * curRate) / 1000;
    }

    /**
     * Picks a per-thousand rate by plan and applies it to curAccAmt; plan 820 at term 10 uses
     * 1.80, so 200000 gives 360.
     */
    public Double fnGetADDB(int iPlan, long curSA, long curAccAmt, int iTerm, int iPPT, int iAge) {
        Double curRate = 0.0;

        if (iPlan == 820) {
            curRate = fnADDB820(iTerm, iPPT);
        } else if (iPlan == 821) {
            curRate = fnADDB821(iTerm, iPPT);
        } else if (iPlan == 830) {
            curRate = fnADDB830(iTerm, iPPT);
        } else if ((iPlan == 827) | (iPlan == 843) | (iPlan == 844)) {
            curRate = 0.5;
        } else if (iPlan == 833) {
            curRate = fnADDB833(iTerm, iPPT);
        } else if (iPlan == 836) {
            curRate = fnADDB836(iTerm, iPPT);
        } else if (iPlan == 845) {
            // Plan 845 looks up its rate with a term of 70 minus the entry age, so age 30 is
            // priced as term 40.
            curRate = fnGetADDBSpecial(iPlan, curSA, curAccAmt, 70 - iAge, iPPT, iAge);
        } else if (iPlan == 848 | iPlan == 847) {
            curRate = fnGetADDBSpecial(iPlan, curSA, curAccAmt, iTerm, iPPT, iAge);
        } else if (iPlan == 841) {
            if (iTerm == 16) {
                curRate = 1.4;
            } else if (iTerm == 20) {
                curRate = 1.4;
            } else if (iTerm == 24) {
                curRate = 1.35;
            }
        } else {
            // Plans not listed use 1 per thousand.
            curRate = 1.0;
        }

        return (curAccAmt * curRate) / 1000;
    }

    /**
     * Reads the ADDB rate per thousand from the rider-rate table; rows storing 0 for term, PPT or
     * age match any value of that field.
     */
    public Double fnGetADDBSpecial(int iPlan, long curSA, long curAccAmt, int iTerm, int iPPT, int iAge) {
        Double curRate = 0.0;
        String Qry = " SELECT Rate FROM LICRiderRates WHERE RiderId='ADDB' And Plans_PrimeKey=" + iPlan + " AND (Term=" + iTerm;
        Qry = Qry + " Or Term=0) AND (PPT=" + iPPT + " Or PPT=0) AND (Age=" + iAge + " Or Age=0)";
        curRate = Double.parseDouble(db.getSingleStr(Qry));

        return curRate;
    }

    /**
     * Rate by term for plan 820; iPPT plays no part, and terms outside 6 to 20 fall to 1.0.
     */
    public Double fnADDB820(int iTerm, int iPPT) {
        Double rate;
        switch (iTerm) {
            case 6:
                rate = 5.30;
                break;
            case 7:
                rate = 3.10;
                break;
            case 8:
                rate = 2.35;
                break;
            case 9:
                rate = 2.0;
                break;
            case 10:
                rate = 1.80;
                break;
            case 11:
                rate = 1.65;
                break;
            case 12:
                rate = 1.55;
                break;
            case 13:
                rate = 1.45;
                break;
            case 14:
                rate = 1.40;
                break;
            case 15:
                rate = 1.35;
                break;
            case 16:
                rate = 1.3;
                break;
            case 17:
                rate = 1.30;
                break;
            case 18:
                rate = 1.25;
                break;
            case 19:
                rate = 1.25;
                break;
            case 20:
                rate = 1.20;
                break;
            default:
                rate = 1.0;
                break;
        }
        return rate;
    }

    /**
     * Same shape as fnADDB820, with a scale running to term 25 and its own values from term 10 on;
     * terms outside 6 to 25 give 1.0.
     */
    public Double fnADDB821(int iTerm, int iPPT) {
        Double rate;
        switch (iTerm) {
            case 6:
                rate = 5.30;
                break;
            case 7:
                rate = 3.10;
                break;
            case 8:
                rate = 2.35;
                break;
            case 9:
                rate = 2.0;
                break;
            case 10:
                rate = 1.65;
                break;
            case 11:
                rate = 1.55;
                break;
            case 12:
                rate = 1.45;
                break;
            case 13:
                rate = 1.40;
                break;
            case 14:
                rate = 1.35;
                break;
            case 15:
                rate = 1.30;
                break;
            case 16:
                rate = 1.3;
                break;
            case 17:
                rate = 1.25;
                break;
            case 18:
                rate = 1.25;
                break;
            case 19:
                rate = 1.25;
                break;
            case 20:
                rate = 1.2;
                break;
            case 21:
                rate = 1.2;
                break;
            case 22:
                rate = 1.2;
                break;
            case 23:
                rate = 1.15;
                break;
            case 24:
                rate = 1.15;
                break;
            case 25:
                rate = 1.15;
                break;
            default:
                rate = 1.0;
                break;
        }
        return rate;
    }

    /**
     * Keyed first by PPT, then by term. PPT 8 or 9 with a term of 12, 16 or 21 gets its own rate.
     * With any other term the case has no break, so control runs through the later cases to the
     * default 1.0.
     */
    public Double fnADDB830(int iTerm, int iPPT) {
        Double rate;
        switch (iPPT) {
            case 8:
                if (iTerm == 12) {
                    rate = 1.4;
                    break;
                } else if (iTerm == 16) {
                    rate = 1.65;
                    break;
                } else if (iTerm == 21) {
                    rate = 1.95;
                    break;
                }
            case 9:
                if (iTerm == 12) {
                    rate = 1.25;
                    break;
                } else if (iTerm == 16) {
                    rate = 1.50;
                    break;
                } else if (iTerm == 21) {
                    rate = 1.80;
                    break;
                }
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            default:
                rate = 1.0;
                break;
        }
        return rate;
    }

    /**
     * The starting 1.2 is overwritten by every branch; terms 13 to 25 have rates, and any other
     * term gets 1.
     */
    public double fnADDB833(int iTerm, int iPPT) {
        double rate;
        rate = 1.2;
        switch (iTerm) {
            case 13:
                rate = 1.25;
                break;
            case 14:
            case 15:
                rate = 1.2;
                break;
            case 16:
                rate = 1.15;
                break;
            case 17:
                rate = 1.15;
                break;
            case 18:
                rate = 1.15;
                break;
            case 19:
                rate = 1.15;
                break;
            case 20:
                rate = 1.10;
                break;
            case 21:
                rate = 1.10;
                break;
            case 22:
                rate = 1.10;
                break;
            case 23:
                rate = 1.10;
                break;
            case 24:
                rate = 1.10;
                break;
            case 25:
                rate = 1.10;
                break;
            default:
                rate = 1;
                break;
        }

        return rate;
    }

    /**
     * Only terms 16, 21 and 25 have their own rates; all others use 1.
     */
    public double fnADDB836(int iTerm, int iPPT) {
        double rate;
        switch (iTerm) {
            case 16:
                rate = 1.4;
                break;
            case 21:
                rate = 1.25;
                break;
            case 25:
                rate = 1.3;
                break;
            default:
                rate = 1;
                break;
        }

        return rate;
    }

    /**
     * Returns 0.0 for every plan and premium.
     */
    public Double fnHighPremiumRebate(int iPlan, Double curPremium) {
        Double curHPRebate = 0.0;
        return curHPRebate;
    }

    /**
     * Term rider charge: a rate per thousand, adjusted by the mode rebate when a mode is given,
     * times Sum / 1000. A rate of 2 with no rebate on 500000 gives 1000.
     */
    public double fnTermRider(int iAge, int PlanNo, int Term, int PPT, long Sum, Double Premium, String PayMode) {
        double TRRate;
        Double TRRatev;
        // Plans 904 and 815 share plan 814's rider rows; the substituted number also keys the mode
        // rebate lookup below.
        if ((PlanNo == 904) | (PlanNo == 815)) {
            PlanNo = 814;
        }
        // A Term or PPT stored as 0 acts as a wildcard, and the age must fall within MinAge to
        // MaxAge.
        String Qry = " SELECT Rate FROM TermRider WHERE Plans_PrimeKey=" + PlanNo + " AND (Term=" + Term;
        Qry = Qry + " Or Term=0) AND (PPT=" + PPT + " Or PPT=0) AND MinAge<=" + iAge;
        Qry = Qry + " AND MaxAge>=" + iAge;
        TRRatev = Double.parseDouble(db.getSingleStr(Qry));
        // A null mode skips the rebate instead of querying for a null Mode.
        if (PayMode != null) {
            TRRatev = TRRatev  + fnGetModeRebate(PlanNo, PayMode, TRRatev);
        }
        TRRate = TRRatev * Sum / 1000.0;
        return TRRate;
    }

    /**
     * Critical illness charge built like fnTermRider, but rows are keyed by rider id CIB and need
     * an exact age rather than an age band.
     */
    public double fnCriticalIllnessRider(int iAge, int PlanNo, int Term, int PPT, long Sum, Double Premium, String PayMode) {
        double CIBRate;
        Double CIBRatev;
        String Qry = " SELECT Rate FROM LICRiderRates WHERE RiderId='CIB' And Plans_PrimeKey=" + PlanNo + " AND (Term=" + Term;
        Qry = Qry + " Or Term=0) AND (PPT=" + PPT + " Or PPT=0) AND Age=" + iAge;

        CIBRatev = Double.parseDouble(db.getSingleStr(Qry));
        if (PayMode != null) {
            CIBRatev = CIBRatev + fnGetModeRebate(PlanNo, PayMode, CIBRatev);
        }
        CIBRate = CIBRatev * Sum / 1000.0;
        return CIBRate;
    }

    /**
     * Adds the sum assured due at maturity, survival payments, bonus, final additional bonus,
     * guaranteed additions, premium return and loyalty addition. Bonus and guaranteed additions
     * are accrued to iYr. Plans 905 and 189 return 0.
     */
    public Double fnReturnsLIC(Double iBonus, int iYr, int iAge, int iPlan, int iTerm, int iPPT, String sMode,
                               long curSA, long curAccAmt, int iChildAge, long curTermRider, Boolean PWB, Boolean FCI, Boolean CDB,
                               Double curPremium, int FABRate, long curCIAmt, String strUnitParameters, int LARate, Double curPremium2,
                               String BenefitOption) {

        Double curRiskCover, SAatMaturity, Bonus, FAB, GA, PremiumatMaturity, MBatMaturity, Loyalty;
        curRiskCover = 0.0;
        SAatMaturity = 0.0;
        Bonus = 0.0;
        FAB = 0.0;
        GA = 0.0;
        PremiumatMaturity = 0.0;
        Loyalty = 0.0;
        MBatMaturity = 0.0;
        long curMaturityLA;

        if ((iPlan == 905) | (iPlan == 189)) {
            curRiskCover = 0.0;
        } else {

            SAatMaturity = fnSAReturns(iYr, iTerm, iPlan, curSA, iAge, iChildAge, BenefitOption);
            MBatMaturity = fnMoneyBack(iYr, iTerm, iPlan, curSA, iAge, iChildAge, iPPT, BenefitOption);
            // Bonus accrues at a flat rate because 0.0 is passed as sngBSRate; the risk cover
            // argument is 0.0 as well.
            Bonus = fnFixedBonus(iPlan, iTerm, iPPT, sMode,
                    curSA, curPremium,
                    curPremium2, 0.0, iBonus, iAge, iYr, 0.0);
            FAB = fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iYr, curPremium, FABRate, sMode);
            GA = fnGA(iAge, iPlan, curSA, iYr, iTerm);
            PremiumatMaturity = fnPremiumReturnsMaturity(curPremium, curPremium2, iPlan, iTerm, curSA, iPPT, sMode, curAccAmt);

            // The loyalty base leaves out survival payments and is cut to a whole number. iTerm is
            // passed as the completed years, so fnLAAmount treats the term as finished.
            curMaturityLA = (long) (SAatMaturity + Bonus + FAB + GA + PremiumatMaturity);
            Loyalty = fnLAAmount(iAge, iPlan, iTerm, iPPT, sMode,
                    curSA, curPremium, iTerm, 0, LARate, curMaturityLA);
            // Survival payments enter the total here even though the loyalty base left them out.
            curRiskCover = SAatMaturity + MBatMaturity + Bonus + FAB + GA + PremiumatMaturity + Loyalty;
        }

        return curRiskCover;
    }

    /**
     * Share of sum assured paid at maturity. For plans with survival payments it makes up the rest
     * of the sum assured together with fnMoneyBack; plan 847 or 848 at term 18 pays 20% here and 2
     * x 40% there. Any exception, such as a null BenefitOption for plan 834, returns 0.0.
     */
    public Double fnSAReturns(int iYr, int iTerm, int iPlan, long curSA, int iAge, int iChildAge, String BenefitOption) {
        try {
            double SAReturn = 0.0;
            // Plans 189, 828, 816, 822, 823, 903 and 905 pay nothing here, and unlisted plans pay
            // the full sum.
            switch (iPlan) {
                case 189:
                case 828:
                case 816:
                case 822:
                case 823:
                case 903:
                case 905:
                    SAReturn = 0.0;
                    break;
                case 820:
                case 821:
                case 832:
                    SAReturn = 0.4 * curSA;
                    break;
                case 841:
                    if (iTerm == 16) {
                        SAReturn = 0.55 * curSA;
                    } else {
                        SAReturn = 0.4 * curSA;
                    }
                    break;
                case 834:
                    // Options are told apart by substring; text matching none of the four leaves
                    // 0.0.
                    if (BenefitOption.contains("No survival benefit,100% SA")) {
                        SAReturn = curSA;
                    } else if (BenefitOption.contains("5% SA for 5 years(MB),75% SA")) {
                        SAReturn = 0.75 * curSA;
                    } else if (BenefitOption.contains("10% SA for 5 years(MB),50% SA")) {
                        SAReturn = 0.5 * curSA;
                    } else if (BenefitOption.contains("15% SA for 5 years(MB),25% SA")) {
                        SAReturn = 0.25 * curSA;
                    }
                    break;
                case 842:
                    SAReturn = curSA;
                    break;
                case 847:
                case 848:
                    // Terms other than 14, 16, 18 and 20 fall back to 40%.
                    if (iTerm == 14) {
                        SAReturn = 0.4 * curSA;
                    } else if (iTerm == 16) {
                        SAReturn = 0.3 * curSA;
                    } else if (iTerm == 18) {
                        SAReturn = 0.2 * curSA;
                    } else if (iTerm == 20) {
                        SAReturn = 0.1 * curSA;
                    } else {
                        SAReturn = 0.4 * curSA;
                    }
                    break;
                default:
                    SAReturn = curSA;
                    break;
            }

            return SAReturn;
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * Total of all survival payments as a count times a share of sum assured. Plans 832 and 820
     * pay 3 x 20% and plan 821 pays 4 x 15%. Plan 845 pays 8% for each year after premiums end, so
     * term 40 with PPT 15 gives 25 x 8% = 200%. Plans not listed, and unlisted terms of listed
     * plans, give 0.0.
     */
    public Double fnMoneyBack(int iYr, int iTerm, int iPlan, long curSA, int iAge, int iChildAge, int iPPT, String BenefitOption) {
        try {
            double SAReturn = 0.0;
            if ((iPlan == 832) | (iPlan == 820)) {
                SAReturn = 3.0 * (0.2 * curSA);
            } else if (iPlan == 821) {
                SAReturn = 4.0 * (0.15 * curSA);
            } else if (iPlan == 845) {
                SAReturn = (iTerm - iPPT) * (0.08 * curSA);
            } else if (iPlan == 816) {
                if (iTerm == 9) {
                    SAReturn = 2.0 * (curSA * 0.15);
                } else if (iTerm == 12) {
                    SAReturn = 3.0 * (curSA * 0.15);
                } else if (iTerm == 15) {
                    SAReturn = 4.0 * (curSA * 0.15);
                }
            } else if (iPlan == 834) {
                // Each benefit option pairs five yearly payments with the maturity share in
                // fnSAReturns so that both add to the full sum, e.g. 5 x 10% plus 50%.
                if (BenefitOption.contains("No survival benefit,100% SA")) {
                    SAReturn = 0.0;
                } else if (BenefitOption.contains("5% SA for 5 years(MB),75% SA")) {
                    SAReturn = 5.0 * (curSA * 0.05);
                } else if (BenefitOption.contains("10% SA for 5 years(MB),50% SA")) {
                    SAReturn = 5.0 * (curSA * 0.10);
                } else if (BenefitOption.contains("15% SA for 5 years(MB),25% SA")) {
                    SAReturn = 5.0 * (curSA * 0.15);
                }
            } else if (iPlan == 841) {
                // For plan 841, term 16 pays 45% to match 55% at maturity, and terms 20 and 24 pay
                // 60%.
                if (iTerm == 16) {
                    SAReturn = 3.0 * (curSA * 0.15);
                } else if (iTerm == 20) {
                    SAReturn = 4.0 * (curSA * 0.15);
                } else if (iTerm == 24) {
                    SAReturn = 5.0 * (curSA * 0.12);
                }
            } else if (iPlan == 847 || iPlan == 848) {
                if (iTerm == 14) {
                    SAReturn = 2 * (curSA * 0.3);
                } else if (iTerm == 16) {
                    SAReturn = 2 * (curSA * 0.35);
                } else if (iTerm == 18) {
                    SAReturn = 2 * (curSA * 0.40);
                } else if (iTerm == 20) {
                    SAReturn = 2 * (curSA * 0.45);
                }
            }
            return SAReturn;
        } catch (Exception ex) {
            return 0.0;
        }
    }


    /**
     * Simple bonus per thousand sum assured for each year from 1 to iYear, so 45 per thousand on
     * 200000 over 10 years gives 90000. A year of 0 or less yields 0, and any exception returns
     * 0.0.
     */
    public Double fnFixedBonus(int iPlan, int iTerm, int iPPT, String strMode, long curSA,
                               Double curPremium, Double curPremium2, Double curRiskCover, double iBonus, int iAge, int iYear, double sngBSRate) {

        try {
            int iStart, iEnd;
            Double result = 0.0, sngBonus;
            iStart = 1;
            // Plan 818 earns nothing for the first five years, so year 8 counts only 3 bonus
            // years.
            if (iPlan == 818) {
                if (iYear < 6) return 0.0;
                iYear = iYear - 5;
            }

            iEnd = iYear;
            sngBonus = iBonus;

            for (int year = iStart; year <= iEnd; year++) {
                // Plan 845 switches to 100 per thousand once premium paying years are over and
                // keeps that rate for the rest of the loop, unless a nonzero sngBSRate recomputes
                // it.
                if ((iPlan == 845) && year > iPPT) {
                    sngBonus = 100.0;
                }
                result = result + (sngBonus * curSA / 1000.0);

                // A nonzero sngBSRate makes the rate grow by that step each year, with year y + 1
                // using iBonus + y x sngBSRate.
                if (sngBSRate != 0) {
                    sngBonus = iBonus + (year * sngBSRate);
                }
            }

            return result;
        } catch (Exception ex) {
            return 0.0;
        }

    }

    /**
     * Final additional bonus as FAB per thousand sum assured, so 30 on 200000 gives 6000.
     */
    public Double fnFAB1(int iPlan, long curSA, int iTerm, int iPPT, int iAge, int iYr, Double curPremium, int FAB, String strMode) {
        return ((double) FAB * curSA / 1000);
    }

    /**
     * Guaranteed additions accrue per thousand SA per year. Plan 818 stops accruing after five
     * years. Plans 847 and 848 use 50 per thousand for the first five years, then 55 per thousand
     * plus the 5 * 5% of SA already earned, and accrue nothing in the last four years of the term.
     * Other plans take their rate from PlanMaster.
     */
    public Double fnGA(int iAge, int iPlan, long curSA, int iYear, int iTerm) {
        Double curGARate, result;
        try {
            // Capping the year at 5 freezes plan 818's additions after its fifth year.
            if (iPlan == 818 && iYear > 5) iYear = 5;
            if (iPlan == 847 || iPlan == 848) {
                if (iYear <= 5) {
                    curGARate = 50.0;
                    // 50 per thousand times years, so 100000 after 3 years gives 15000.
                    result = curSA * (curGARate / 1000.0) * iYear;
                } else {
                    curGARate = 55.0;
                    // For term 20 and sum 100000, year 10 gives 27500 + 25000 = 52500, and years
                    // 16 onward give 60500 + 25000 = 85500, the same as the else branch gives at
                    // year 16.
                    if (iYear >= iTerm - 4) {
                        result = (curSA * (curGARate / 1000.0) * (iTerm - 9)) + (curSA * 0.05 * 5);
                    } else {
                        result = (curSA * (curGARate / 1000.0) * (iYear - 5)) + (curSA * 0.05 * 5);
                    }
                }
            } else {
                // fnGARate yields 0.0 when the plan has no readable rate, so such plans accrue
                // nothing.
                curGARate = fnGARate(iPlan, iTerm);
                result = curSA * (curGARate / 1000.0) * iYear;
            }
            return result;
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * Reads the plan's GARate from PlanMaster, matching PlanNo as text; a missing or non-numeric
     * value returns 0.0.
     */
    public Double fnGARate(int iPlan, int iTerm) {
        Double curGARate;

        try {
            curGARate = Double.parseDouble(db.getSingleStr("SELECT GARate From PlanMaster WHERE PlanNo='" + iPlan + "'"));
            return curGARate;
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * Only plan 816 returns premium at maturity: one annual premium rebuilt from the instalment.
     * Every other plan gets 0.0.
     */
    public Double fnPremiumReturnsMaturity(Double curPremium, Double curPremium2, int iPlan, int iTerm,
                                           long curSA, int sngPPaid, String strMode, long curAccAmt) {
        Double curPremiumatMaturity, curAnnualPremium;
        try {
            curPremiumatMaturity = 0.0;
            curAnnualPremium = fnAnnualPremium(curPremium, strMode);
            switch (iPlan) {
                case 816:
                    curPremiumatMaturity = curAnnualPremium;
                    break;

                default:
                    curPremiumatMaturity = 0.0;
                    break;
            }

            return curPremiumatMaturity;
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * Multiplies an instalment back to a yearly amount: H x 2, Q x 4, and M and S x 12. Any other
     * mode, including SSS, returns the input unchanged.
     */
    public Double fnAnnualPremium(Double curPremium, String sMode) {
        try {
            if ("H".equals(sMode)) {
                curPremium = curPremium * 2.0;
            } else if ("Q".equals(sMode)) {
                curPremium = curPremium * 4.0;
            } else if ("M".equals(sMode)) {
                curPremium = curPremium * 12.0;
            } else if ("S".equals(sMode)) {
                curPremium = curPremium * 12.0;
            }

            return curPremium;
        } catch (Exception ex) {
            return 0.0;
        }
    }

    /**
     * In int arithmetic, iYearsCompleted / iTerm is 0 while the completed years are below the term
     * and 1 when they equal it. The loyalty addition is therefore 0 or LARate per thousand of sum
     * assured, e.g. 250 on 100000 gives 25000. A term of 0 throws ArithmeticException, which is
     * caught and returns 0.
     */
    public double fnLAAmount(int iAge, int iPlan, int iTerm, int iPPT, String strMode, long curSA, Double curBPremium, int iYearsCompleted, int LAOption, int LARate, double curMaturityLA) {
        double curLoyalty;
        curLoyalty = 0.0;
        try {
            curLoyalty = iYearsCompleted / iTerm * (LARate * curSA) / 1000;

            return curLoyalty;
        } catch (Exception ex) {
            return curLoyalty;
        }
    }

    /**
     * True when ModeRebate has a row for this plan and mode, which tells whether the mode is
     * offered. No row maps to -1 and false, and a non-numeric key read back throws on parsing.
     * Opens and closes its own connection on each call.
     */
    public Boolean fnisModeApplic(String iPlan, String strMode) {
        String ReturnValue;
        SQLiteDatabase Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cur = Sdb.rawQuery("Select Plans_Primekey from ModeRebate Where Plans_Primekey = " + iPlan + " and Mode = '" + strMode + "'", null);
            int numRows = cur.getCount();
            cur.moveToFirst();
            if (numRows < 1) {
                ReturnValue = "-1";
            } else {
                ReturnValue = cur.getString(0);
            }
        cur.close();
        Sdb.close();
        return (Integer.parseInt(ReturnValue) >= 0);
    }

    /**
     * Reads the commission percentage, or the bonus commission when bBonusRequired is true, for
     * plan, mode and policy year. The frmterm to toterm band is matched against iPPT, not iTerm.
     */
    public Double fnGetCommRate(int iPlan, int iTerm, int iPPT, String strMode, int iPolicyYr, Boolean bBonusRequired) {

        Double sngComm;
        String strReqField, strQ;
        int numRows;
        SQLiteDatabase Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
       // bBonusRequired is a Boolean compared with false, so a null value unboxes and throws.
       if (bBonusRequired == false) {
            strReqField = "Rate";
        } else {
            strReqField = "BonusComn";
        }

        strQ = "Select " + strReqField + " from CommissionRates where Plans_Primekey=" + iPlan + " ";
        strQ = strQ + "and frmterm<=" + iPPT + " and toterm>= " + iPPT + " and mode='" + strMode + "' ";
        strQ = strQ + "and frmpolicyyear<=" + iPolicyYr + " and topolicyyear>=" + iPolicyYr;
        Cursor cur = Sdb.rawQuery(strQ, null);
        numRows = cur.getCount();
        cur.moveToFirst();
        if (numRows < 1) {
            sngComm = 0.0;
        } else sngComm = Double.parseDouble(cur.getString(0));

        // Only the ordinary rate is turned into a fraction, so 25 becomes 0.25; the bonus field
        // comes back as stored. No row gives 0.0 in both cases.
        if (bBonusRequired == false) {
            sngComm = (sngComm / 100);
        }

        cur.close();
        Sdb.close();
        return sngComm;
    }

    /**
     * Plans 838, 815, 820, 821, 830 and 834 are raised by 25% before other checks. Plans 846, 826,
     * 831 and 837 use nine times the premium as SA (20000 gives 180000), and plans 816 and 817
     * deduct the premium. Plans 905, 189, 828 and 842 need no test.
     */
    public String fnMedicalTest(int iPlan, long curAge, long curSA, double Premium) {
        // Opens its own connection, and each return path closes it.
        SQLiteDatabase Sdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);

        // The raise set and the plans handled in the branch below do not overlap, so no plan gets
        // both the raise and the premium substitution or deduction.
        if ((iPlan == 838) | ((iPlan == 815) | (iPlan == 820) | (iPlan == 821) | (iPlan == 830) | (iPlan == 834))) {
            curSA = (long) (curSA * 1.25);
        }

        if ((iPlan == 846) | ((iPlan == 826) | (iPlan == 831) | (iPlan == 837))) {
            curSA = (long) (9.0 * Premium);
        } else if (iPlan == 817 || iPlan == 816) {
            curSA = (long) (curSA - Premium);
        } else if ((iPlan == 905) | (iPlan == 189) | (iPlan == 828) | (iPlan == 842)) {
            Sdb.close();
            return "Nil";
        }

        Cursor cur;

        // Same band query as the overload that takes an open database, with null upper bounds
        // open-ended and only the first row read.
        cur = Sdb.rawQuery("SELECT TestName FROM MedicalTest Where SAFrom<=" + curSA + " And (SATo>=" + curSA + " Or SATo is null) And AgeFrom<=" + curAge + " And (AgeTo>=" + curAge + " Or AgeTo is null)", null);
        int numRows = cur.getCount();
        cur.moveToFirst();
        String ReturnValue;
        if (numRows < 1) {
            ReturnValue = "0";
        } else {
            ReturnValue = cur.getString(0);
        }
        cur.close();
        Sdb.close();
        return ReturnValue;

    }

    public String fnLateFee(long Premium, String duedate, String paydate, int installment) {
        String ReturnValue = "";
        SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE).close();
        return ReturnValue;
    }

    /**
     * Converts the yearly annuity into a per-payment amount by the letter in sAMode: M divides by
     * 12, Q by 4, H by 2, and anything else stays yearly, so 60000 in M mode gives 5000. Letters
     * are tested with contains, so the earlier test wins when a mode holds several.
     */
    public double fnAnnuityAmountMode(int iPlan, int iPAge, int iTerm, String sAMode, long curNCO, int iAOption) {

        Double curAnnuityAmount;
        curAnnuityAmount = fnAnnuityAmount(iPlan, iPAge, iTerm, sAMode, curNCO, iAOption);
        if (sAMode.contains("M")) {
            curAnnuityAmount = curAnnuityAmount / 12.0;
        } else if (sAMode.contains("M")) {
            curAnnuityAmount = curAnnuityAmount / 12.0;
        } else if (sAMode.contains("Q")) {
            curAnnuityAmount = curAnnuityAmount / 4.0;
        } else if (sAMode.contains("H")) {
            curAnnuityAmount = curAnnuityAmount / 2.0;
        }
        return curAnnuityAmount;
    }

    /**
     * Yearly annuity: the rate per thousand plus any large-sum rebate, times curNCO / 1000, so 80
     * + 2 on 1000000 gives 82000.
     */
    public double fnAnnuityAmount(int iPlan, int iAge, int iTerm, String sAMode, long curNCO, int iOption) {
        Double curAnnuityAmount;
        curAnnuityAmount = fnNCOAnnuityRate(iPlan, iAge, iTerm, sAMode, iOption);
        curAnnuityAmount = curAnnuityAmount + fnAnnuityLargeSumRebate(iPlan, curNCO, iTerm, sAMode);
        return curAnnuityAmount * curNCO / 1000.0;
    }

    /**
     * Plans 60 and 61 are looked up at age 0, so their rows ignore age. iTerm is matched as the
     * deferment period within FromDefPeriod to ToDefPeriod, with a null upper bound open-ended.
     * Values are bound as query arguments, and any failure leaves the rate at 0.0.
     */
    public double fnNCOAnnuityRate(int iPlan, int iAge, int iTerm, String sMode, int iOption) {
        String strQuery;
        if (iPlan == 60 || iPlan == 61) {
            iAge = 0;
        }
        strQuery = " SELECT Rate From PremiumRatesAnnuity WHERE Plans_Primekey=?";
        strQuery = strQuery + " AND Age=? AND Annuity_Primekey=?";
        strQuery = strQuery + " AND Mode=? AND FromDefPeriod<=?";
        strQuery = strQuery + " AND (ToDefPeriod>=? Or ToDefPeriod Is Null);";

        double iRate = 0.0;
        try {
            iRate = Double.parseDouble(db.getSingleStr(strQuery, "" + iPlan, "" + iAge, "" + iOption, sMode, "" + iTerm, "" + iTerm));
        } catch (Exception ex) {

        }
        return iRate;
    }

    /**
     * Rebate by plan, annuity mode and curNCO band; a null ToNCO is open-ended, and any failure
     * returns 0.0.
     */
    public double fnAnnuityLargeSumRebate(int iPlan, long curNCO, int iTerm, String sAMode) {
        String strQuery;
        strQuery = " SELECT Rate From AnnuityLargeSumRebate WHERE Plans_Primekey=" + iPlan;
        strQuery = strQuery + " AND AnnuityMode='" + sAMode + "' AND FromNCO<=" + curNCO + " AND (ToNCO>=" + curNCO + " Or ToNCO Is Null)";

        double iRate = 0.0;
        try {
            iRate = Double.parseDouble(db.getSingleStr(strQuery));
        } catch (Exception ex) {

        }
        return iRate;
    }

    /**
     * Returns false when the plan's LBComplete contains F. Otherwise it is true only if the year
     * difference equals MinAge exactly and the birthday has been reached this year. With MinAge 18
     * and a birthday on 10 June, 1 June gives false and 10 June gives true, while a year
     * difference of 19 gives false.
     */
    public boolean fnchkMinAge(int iPlan, Date iDate) {
        Boolean returnval = true;
        String result = db.getSingleStr("Select LBComplete from PlanMaster where PlanNo='" + iPlan + "'");
        if (result.contains("F")) {
            return false;
        }
        // MinAge is parsed as a long, so a non-numeric value throws.
        long dbAge = Long.parseLong(db.getSingleStr("Select MinAge as Age from PlanMaster where PlanNo=" + iPlan));
        // Date fields converted to the same bases as Calendar (day of month, 1-based month, full year)
        int birthDay = iDate.getDate();
        int birthMonth = iDate.getMonth() + 1;
        int birthYear = iDate.getYear() + 1900;
        Calendar now = Calendar.getInstance();
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        if (now.get(Calendar.YEAR) - birthYear == dbAge) {
            if (currentMonth - birthMonth < 0) {
                returnval = false;
            }
            if (currentMonth == birthMonth && currentDay - birthDay < 0) {
                returnval = false;
            }
        } else {
            returnval = false;
        }
        return returnval;
    }

    /**
     * True when either the Wi-Fi or the mobile network reports connected. getNetworkInfo can
     * return null for a network type the device lacks; the resulting exception is caught and the
     * result stays false.
     */
    public boolean checkNetworkConnection(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifi.isConnected() || mobile.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception ex) {
        }

        return connected;
    }
    /**
     * A Device_Key equal to the fixed literal passes at once; any other key passes only when Key1
     * is longer than one character. A null Device_Key throws on toString.
     */
    public boolean checkRegister() {
        boolean result = true;
        String DeviceKey = db.getSingleStr("Select Device_Key FROM UnlockInfo");
        if (!DeviceKey.toString().equals("Jonah")) {
            String NewRecord =db.getSingleStr("Select Key1 FROM UnlockInfo");
            if (NewRecord.length() <= 1) {
                result = false;
            }
        }
        return result;
    }
    /**
     * First column of the first row as a whole number, so 12.9 becomes 12; no row or a null value
     * gives 0. Opens its own read-write connection on each call.
     */
    public long GETSINGLEDbl(String StrQuery) {
        long ReturnValue;
        SQLiteDatabase dbdbl = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = dbdbl.rawQuery(StrQuery, null);
        int numRows = cur.getCount();
        cur.moveToFirst();
        if (numRows < 1) {
            ReturnValue = 0;
        } else if (cur.isNull(0)) {
            ReturnValue = 0;
        } else {
            ReturnValue = (long)Double.parseDouble(cur.getString(0));

        }
        cur.close();
        dbdbl.close();
        return ReturnValue;
    }

    /**
     * Read-only lookup of the first column as text; no row, a null value or any exception returns
     * "0".
     */
    public String GETSINGLEStr(String StrQuery) {
        String ReturnValue="0";
        SQLiteDatabase dbstr = null;
        try {
            dbstr = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READONLY);
            Cursor cur = dbstr.rawQuery(StrQuery, null);
            int numRows = cur.getCount();
            cur.moveToFirst();
            if (numRows < 1) {
                ReturnValue = "0";
            } else if (cur.isNull(0)) {
                ReturnValue = "0";
            } else {
                ReturnValue = cur.getString(0);
            }
            cur.close();
            dbstr.close();
        }catch(Exception ex){
            if (dbstr != null) dbstr.close();

        }
        return ReturnValue;

    }

    /**
     * Returns an age in years, chosen by the plan's AgeCondition. T starts from the
     * nearest-birthday age of findAgeL, F keeps that age, LBD counts whole 365-day spans between
     * the dates, and any other value gives 0. The tests use contains and run in that order, so a
     * value holding T is treated as T.
     */
    public int getDifferenceDays(Date d1, Date d2, String iPlan) {
        // A missing MinAge row reads as 0.
        int minage = (int)GETSINGLEDbl("SELECT MinAge From PlanMaster Where PlanNo='" + iPlan + "'");

        int currentage= findAgeL(d1, d2);
        String agecondition = GETSINGLEStr("Select AgeCondition from PlanMaster where PlanNo='" + iPlan + "'");
        if (agecondition.contains("T")) {
            // Whole days between the dates, truncated toward zero.
            long diffDays = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
            // For plan text containing 817, fewer than 90 days between the dates lowers the age by
            // one. For other plans, when the nearest-birthday age is MinAge or one above it,
            // completed years from fnCorrectAge replace it.
            if (iPlan.contains("817")) {
                if (diffDays - 90 < 0) {
                    currentage = currentage - 1;
                }
            } else if (minage == currentage - 1 | minage == currentage) {
                currentage = fnCorrectAge(d1, d2);
            }
        } else if (agecondition.contains("F")) {
        } else if (agecondition.contains("LBD")) {
            long diffDays = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
            int daysdiff = (int)diffDays;
            // For plan text containing 834, under 90 days gives 0 / 365 - 1 = -1; otherwise 10000
            // days gives 27.
            if (iPlan.contains("834")) {
                if (diffDays < 90 ) {
                    currentage = daysdiff / 365 - 1;
                } else {
                    currentage =  daysdiff / 365;
                }
            } else if (iPlan.contains("189") && (minage == currentage - 1 | minage == currentage)){
                currentage = fnCorrectAge(d1, d2);
            } else
                currentage = daysdiff / 365;
        } else {
            currentage = 0;
        }

        return currentage;

    }

    /**
     * Completed years from d1 to d2. A negative day difference borrows the length of d2's month
     * from the table, with February always 28, and a negative month difference borrows a year. For
     * d1 on 20 March 2000 and d2 on 10 March 2020: days -10 + 31 = 21, months -1 + 12 = 11, years
     * 19.
     */
    public int fnCorrectAge(Date d1, Date d2)
    {
        String separator=",";
        String daysMonth="31,28,31,30,31,30,31,31,30,31,30,31";
        String[] separated =daysMonth.split(separator);

        Calendar cal = Calendar.getInstance();

        cal.setTime(d1);
        int dd1 = cal.get(Calendar.DAY_OF_MONTH);
        int m1 = d1.getMonth()+1;
        int Y1 = d1.getYear()+1900;

        cal.setTime(d2);
        int dd2 = cal.get(Calendar.DAY_OF_MONTH);
        int m2 = d2.getMonth()+1;
        int Y2 = d2.getYear()+1900;

        int ageInDays = dd2 - dd1;
        int ageInMonths = m2 - m1;
        int ageInYears = Y2 - Y1;

        if (ageInDays < 0) {
            // m2 is 1-based, so the table index is m2 - 1
            ageInDays += Integer.parseInt(separated[m2 - 1]);
            ageInMonths = ageInMonths - 1;
            if (ageInMonths < 0) {
                ageInMonths += 12;
                ageInYears = ageInYears - 1;
            }
        }

        // Handles a month shortfall when no day was borrowed, so d1 in August 2000 and d2 in March
        // 2020 give 7 months and 19 years.
        if (ageInMonths < 0) {
            ageInMonths += 12;
            ageInYears = ageInYears - 1;
        }

        return ageInYears;
    }
    /**
     * Age nearest birthday: after borrowing days and months, six or more months past the last
     * birthday rounds up. Born 15 January 1990, 20 August 2020 gives 31; born 15 March 1990, 10
     * August 2020 gives 30. The 1900 offset in getYear cancels in the subtraction.
     */
    private int findAgeL(Date d1,Date d2) {
        int iAge = 0;

        String separator=",";
        String daysMonth="31,28,31,30,31,30,31,31,30,31,30,31";
        String[] separated =daysMonth.split(separator);
        int dd1, mm1, yy1, dd2, mm2, yy2;
        dd1 = d1.getDate();
        mm1 = d1.getMonth()+1;
        yy1 = d1.getYear();
        dd2 = d2.getDate();
        mm2 = d2.getMonth()+1;
        yy2 = d2.getYear();

        if (dd2 - dd1 < 0) {
            // mm2 is stepped back from 1-based, then used as a 0-based index, so the borrowed days
            // are those of d2's own month, e.g. 31 for August.
            mm2 = mm2 -1;
            dd2 = dd2 + Integer.parseInt(separated[mm2]);
        }

        // A month shortfall borrows a year, leaving mm2 - mm1 between 1 and 11 before the
        // six-month test.
        if (mm2 - mm1 < 0) {
            yy2 = yy2 -1;
            mm2 = mm2 + 12;
        }

        if (mm2 - mm1 < 6) {
            iAge = yy2 - yy1;
        }else {
            iAge = yy2 - yy1 + 1;
        }
        return iAge;

    }

}
