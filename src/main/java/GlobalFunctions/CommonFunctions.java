/*
 * Policy calculations: they keep the current client's name, birth date and age in static fields,
 * add proposers to a Persons table, and compute premiums, risk cover, bonuses, payouts, surrender
 * and loan values, annuities, rider costs and tax figures. Rates and flags come from one SQLite
 * file at DB_PATH plus DB_NAME_MY, each method opening its own connection, so no connection is
 * shared between calls. The plan number picks the rules in nearly every calculation, and larger
 * results are sums of smaller ones, as when a year's risk cover adds bonus, FAB, GA,
 * premium-return and LA parts to the base cover from fnSANRC. Completed years come from Calendar,
 * month and half-year counts from the deprecated Date getters.
 */
package GlobalFunctions;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Extends Activity, yet no method here uses Activity features; every field is static, so all
 * instances share the client values and the database location.
 */
public class CommonFunctions extends Activity {
    /**
     * Every database open in this class joins DB_PATH and DB_NAME_MY; since the field is public
     * and not final, changing it redirects all later queries.
     */
    public static String DB_PATH = "/data/data/brilerel.app.mpc/databases/";
    private static String DB_NAME = "table_mp.txt";
    private static String DB_NAME_MY = "datafile.sqlite";

    /**
     * Shared by every instance because they are static; they start as empty strings and change
     * only through the setters below.
     */
    public static String ClientName = "", ClientDOB = "", ClientAge = "";

    public CommonFunctions() {

    }

    /**
     * The getter and setter pairs read and write the static fields, so a name set through one
     * instance is read back through any other.
     */
    public String fnGetClientName() {
        return ClientName;
    }

    public void fnSetClientName(String cname) {
        ClientName = cname;
    }

    public String fnGetClientDOB() {
        return ClientDOB;
    }

    public void fnSetClientDOB(String clientDOB) {
        ClientDOB = clientDOB;
    }

    public String fnGetClientAge() {
        return ClientAge;
    }

    public void fnSetClientAge(String clientage) {
        ClientAge = clientage;
    }


    /**
     * add the proposer details in db
     *
     * @param pName   : Proposer Name
     * @param dobdate : Date of Birth
     * @param docdate : Date of Calculation
     * @return prime key of the proposer
     */
    public int fnAddProposer(String pName, Date dobdate, Date docdate) {
        // quotes in the name are doubled so they stay inside the SQL literal
        String safeName = (pName == null) ? null : pName.replace("'", "''");
        // Inserts only when no Persons row matches both the quote-escaped name and the MM/dd/yyyy
        // birth date. GETSINGLEDbl reports a missing row as 0, so an existing row whose PrimeKey
        // is 0 also counts as missing.
        try {
            if (GETSINGLEDbl("Select PrimeKey From Persons Where PersonName='" + safeName + "' And R_DOB='" + fnDatetoString(dobdate) + "'") == 0) {
                // The new key is the largest PrimeKey plus one, or 1 when the table is empty, e.g.
                // a largest key of 41 gives 42.
                int i = GetMaxId("Persons", "PrimeKey");
                // Completed years between birth and calculation date: born 15 Aug 1990 with
                // docdate 10 Aug 2020 gives 29, because the birthday has not yet come round.
                int iProposerAge = findAge(dobdate, docdate);
                // Sex is written as 0, A_DOB holds the calculation date and Age the completed
                // years; the text runs through ExecuteQuery as raw SQL, which is why the name was
                // escaped first.
                String StrQ = "Insert Into Persons(PrimeKey,PersonName,Sex,R_DOB,A_DOB,Age,Nationality) Values(" + i + ",'" + safeName + "',0,'" + fnDatetoString(dobdate) + "','" + fnDatetoString(docdate) + "'," + iProposerAge + ",'Indian')";
                ExecuteQuery(StrQ);
            }
        } catch (Exception e) {
        }
        // The lookup runs again after the catch so the key comes back both for a new row and for
        // an existing one; when no row exists, e.g. because the insert threw, it returns 0, and
        // the long result is narrowed to int.
        return (int) GETSINGLEDbl("Select PrimeKey From Persons Where PersonName='" + safeName + "' And R_DOB='" + fnDatetoString(dobdate) + "'");
    }

    /**
     * Month first with a four-digit year in the default locale, e.g. 15 Aug 1990 becomes
     * 08/15/1990; R_DOB and A_DOB are stored and matched in this form.
     */
    public String fnDatetoString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        return sdf.format(date);

    }

    /**
     * Uses the deprecated Date(String) parser, which reads slash-separated numbers as
     * month/day/year, so 08/15/1990 gives 15 Aug 1990; text it cannot parse throws
     * IllegalArgumentException.
     */
    public Date fnStringtoDate(String strdate) {
        return new Date(strdate);

    }

    /**
     * Reorders month-first date text into day-first text: 08/15/1990 comes back as 15/08/1990.
     */
    public String fnDBDatetoString(String strdate) {
        Date date = new Date(strdate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(date);
    }


    /**
     * No rounding happens here: null gives 0, and other text goes straight to Long.parseLong, so a
     * value such as 12.5 throws NumberFormatException.
     */
    public long cRoundOfftoZero(String sValue) {
        if (sValue != null && sValue != "")
            return Long.parseLong(sValue);
        else
            return 0;
    }


    /**
     * Opens the file read-write for a single statement and closes it; execSQL returns no rows, and
     * the text runs as given, so callers must escape quotes themselves.
     */
    public void ExecuteQuery(String Sqlqry) {
        SQLiteDatabase dbex = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        dbex.execSQL(Sqlqry);
        dbex.close();
    }

    /**
     * Reads column 0 of the first row as text, parses it as a double and truncates toward zero, so
     * 12.9 gives 12 and -3.7 gives -3. No row or a NULL value gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    public long GETSINGLEDbl(String StrQuery) {
        SQLiteDatabase dbdbl = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = dbdbl.rawQuery(StrQuery, null);
        int numRows = cur.getCount();
        cur.moveToFirst();
        long ReturnValue;
        if (numRows < 1)
            ReturnValue = 0;
        else {
            if (cur.isNull(0))
                ReturnValue = 0;
            else
                ReturnValue = (long) Double.parseDouble(cur.getString(0));
        }
        dbdbl.close();
        return ReturnValue;
    }

    /**
     * Same lookup as GETSINGLEDbl but keeps the fraction, so a rate of 1.25 stays 1.25; no row or
     * NULL gives 0.
     */
    public double GETSINGLEDouble(String StrQuery) {
        SQLiteDatabase dbdbl = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = dbdbl.rawQuery(StrQuery, null);
        int numRows = cur.getCount();
        cur.moveToFirst();
        double ReturnValue;
        if (numRows < 1)
            ReturnValue = 0;
        else {
            if (cur.isNull(0))
                ReturnValue = 0;
            else
                ReturnValue = Double.parseDouble(cur.getString(0));
        }
        dbdbl.close();
        return ReturnValue;
    }

    /**
     * Returns the first column of the first row as text, or "0" when there is no row, the value is
     * NULL or the query itself throws. Callers feed the result to Double.parseDouble, so a missing
     * factor becomes 0.
     */
    public String GETSINGLEStr(String StrQuery) {
        String ReturnValue = "0";
        SQLiteDatabase dbstr = null;
        try {
            dbstr = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READONLY);
            Cursor cur = dbstr.rawQuery(StrQuery, null);
            int numRows = cur.getCount();
            cur.moveToFirst();
            if (numRows < 1) {
                ReturnValue = "0";
            } else {
                if (cur.isNull(0))
                    ReturnValue = "0";
                else
                    ReturnValue = cur.getString(0);
            }
            dbstr.close();
        } catch (Exception ex) {
            dbstr.close();
        }
        return ReturnValue;
    }

    /**
     * Returns the next value: the current largest plus one, or 1 for an empty table. The table and
     * column names go into the SQL as given.
     */
    public static int GetMaxId(String TblName, String FldName) {
        SQLiteDatabase dbm = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        // A table with rows whose column is all NULL also yields 1, and the max must be
        // whole-number text, since a value like 5.0 makes Integer.parseInt throw.
        Cursor cur = dbm.rawQuery("Select max(" + FldName + ") From " + TblName, null);
        int numRows = cur.getCount();
        cur.moveToFirst();
        int ReturnValue;
        if (numRows < 1 || cur.isNull(0))
            ReturnValue = 1;
        else
            ReturnValue = Integer.parseInt(cur.getString(0)) + 1;
        dbm.close();
        return ReturnValue;
    }


    /**
     * Calendar.getInstance uses the default time zone with the US locale, so the field values read
     * from it follow the device's zone.
     */
    public static Calendar getCalendar(Date date) {

        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;

    }

    /**
     * Takes the calendar-year difference and subtracts one if the month and day of dDOC fall
     * before those of dDOB. Born 20 Mar 1990: on 19 Mar 2020 this gives 29, on 20 Mar 2020 it
     * gives 30. It also serves as a completed-policy-years count and is negative when dDOC
     * precedes dDOB.
     */
    public int findAge(Date dDOB, Date dDOC) {
        Calendar calDOB = getCalendar(dDOB);
        Calendar calDOC = getCalendar(dDOC);

        int diff = calDOC.get(Calendar.YEAR) - calDOB.get(Calendar.YEAR);

        if (calDOB.get(Calendar.MONTH) > calDOC.get(Calendar.MONTH) ||
                (calDOB.get(Calendar.MONTH) == calDOC.get(Calendar.MONTH) && calDOB.get(Calendar.DATE) > calDOC.get(Calendar.DATE)))
            diff--;

        return diff;
    }

    /**
     * Calendar.add carries across months and years and accepts negative counts, e.g. 30 Dec plus 5
     * days is 4 Jan of the next year.
     */
    public Date addDay(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, i);
        return cal.getTime();
    }

    /**
     * Adding months keeps the day where possible and otherwise clamps to the month's last day: 31
     * Jan plus one month is 28 Feb, or 29 Feb in a leap year.
     */
    public Date addMonth(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, i);
        return cal.getTime();
    }

    /**
     * A 29 Feb start lands on 28 Feb in a non-leap target year. fnRiskCover1 uses this to build
     * the date one year after each policy year.
     */
    public Date addYear(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, i);
        return cal.getTime();
    }

    /**
     * Produces the same MM/dd/yyyy text as fnDatetoString.
     */
    public String DatetoString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");

        return df.format(date);

    }


    /**
     * Reads PlanType from PlanMaster; when the plan has no row, plan 189 gets "A" and any other
     * plan "E". An exception inside the try, including the one raised when toString is called on
     * the null text of a NULL PlanType, leaves the empty string.
     */
    public String fnGetPlanType(int PlanNo) {
        String ret = "";
        SQLiteDatabase dbp = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);

        try {
            Cursor cur = dbp.rawQuery("Select PlanType From PlanMaster Where PlanNo='" + PlanNo + "'", null);
            cur.moveToFirst();
            if (cur.getCount() > 0)
                ret = cur.getString(0).toString();
            else {
                if (PlanNo == 189)
                    ret = "A";
                else
                    ret = "E";
            }
        } catch (Exception e) {
        }

        dbp.close();

        return ret;
    }

    /**
     * For types 0 to 3 the second chain always replaces the literal set by the first, so the
     * result is the matching LetterHead column, or "0" when the table has no row or the column is
     * NULL; any other type returns the empty string.
     */
    public String fnGetLetterHead(int type) {
        String strLetter = "";
        if (type == 0) {
            strLetter = "Mobilix PC";
        } else if (type == 1) {
            strLetter = "EASY|AFFORDABLE|EFFCTIVE SOLUTIONS";
        } else if (type == 2) {
            strLetter = "Contacts: 0123456789, 0123456780";
        } else if (type == 3) {
            strLetter = "support@mail.example";
        }

        if (type == 0) {
            strLetter = GETSINGLEStr("Select ReportHeading From LetterHead");
        } else if (type == 1) {
            strLetter = GETSINGLEStr("Select SubHeading From LetterHead");
        } else if (type == 2) {
            strLetter = GETSINGLEStr("Select Add1 From LetterHead");
        } else if (type == 3) {
            strLetter = GETSINGLEStr("Select Add2 From LetterHead");
        }
        return strLetter;
    }


    /**
     * Yearly premium from one installment: H x2, Q x4, M and S x12, anything else unchanged.
     */
    public double fnAnnualPremium(double curPremium, String sMode) {
        //Yearly, Halfyearly, Quaterly, Monthly, Single
        if ("H".equals(sMode)) {
            curPremium = curPremium * 2;
        } else if ("Q".equals(sMode)) {
            curPremium = curPremium * 4;
        } else if ("M".equals(sMode)) {
            curPremium = curPremium * 12;
        } else if ("S".equals(sMode)) {
            curPremium = curPremium * 12;
        }

        return curPremium;
    }

    /**
     * Risk cover for policy year iYr. Plan gates come first: some plans return early with a
     * premium refund, a closed-form sum or zero. The rest start from fnSANRC and, while iYr is
     * below iTerm, add bonus, FAB, GA, premium-return and LA parts, apply a plan adjustment, add
     * curTermRider and, for some plans, lift the total to a premium-based floor. Overrides for
     * plans 817 and 175 run last. Each addition is cast to long, so fractions are dropped step by
     * step.
     */
    public double fnRiskCover1(double sBonus, int iYr, int iAge, Date dtDOC, int iPlan, int iTerm, int iPPT, String strMode, long curSA, long curAccAmt, int iProposerAge, long curTermRider, Boolean bPWB, Boolean FCI, Boolean CDB, int iStop, double sngBSRate, long curPremium, Double curPremium2, long curCIAmt, String strUnitParameters, String strLAParameters) {

        long curUnitValue = 0;
        long curRiskCover;

        // These plans skip both gates and go straight to the standard calculation; | here is the
        // non-short-circuit boolean or, which gives the same result as ||.
        if (iPlan == 845 | iPlan == 149 | iPlan == 178 | iPlan == 179 | iPlan == 184 | iPlan == 185 | iPlan == 815) {
            // these plans go straight to the standard risk cover calculation
        } else if (iPlan == 834 | iPlan == 832) {
            // The three tests together mean entry age under 8, attained age under 8 and iYr under
            // 2, since iAge + iYr < iAge + 2 reduces to iYr < 2. Then the cover is the premiums
            // paid so far, e.g. iYr 1 with curPremium 10000 gives 20000; otherwise these plans
            // fall through to the standard calculation.
            if (iAge < 8) {
                if (iAge + iYr < 8) {
                    if (iAge + iYr < iAge + 2) {
                        return (iYr + 1) * curPremium;
                    }
                }
            }
        } else {
            // Plans not named above have no cover from the term year on.
            if (iYr >= iTerm) {
                return 0;
            }
            if (iPlan == 833) {
                // Bonus and FAB use iTerm in the year slot, so they cover the whole term; the
                // bonus call also gets curSA as its cover argument.
                long bonus = (long) fnFixedBonus(iPlan, iTerm, iPPT, strMode, curSA, curPremium, curPremium2, (double) curSA, sBonus, iAge, iTerm, sngBSRate);
                long fab = (long) fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iTerm, curPremium, curPremium2, strMode);
                // summ is a tenth of curSA in integer arithmetic and ins adds one tenth for each
                // remaining year after this one: curSA 500000, iTerm 15, iYr 4 gives summ 50000
                // and ins 10 × 50000 = 500000, so the total is 1,050,000 plus rider, bonus and
                // FAB.
                long summ = curSA / 10;
                long ins = (iTerm - iYr - 1) * summ;
                return (curSA + summ + curTermRider + bonus + fab + ins);
            } else if (iPlan == 905 | iPlan == 901 | iPlan == 902 | iPlan == 903) {
                return 0;
            }
        }


        // Base cover before any additions; for plans allowed past the term it stays the result
        // from the term year on, apart from the overrides at the end.
        curRiskCover = fnSANRC(iYr, iPlan, iTerm, strMode, curSA, iAge, iProposerAge, curPremium);


        if (iYr < iTerm) {
            // Computed before the additions but used only for plan 199 below.
            long curMSA = (long) fnMaturitySA(iPlan, iAge, iYr, curPremium, curSA, iTerm);

            // The bonus gets iYr as its year, so it covers the years up to this one, and the
            // running cover as its cover argument.
            curRiskCover = (long) (curRiskCover + fnFixedBonus(iPlan, iTerm, iPPT, strMode, curSA, curPremium, curPremium2, (double) curRiskCover, sBonus, iAge, iYr, sngBSRate));

            curRiskCover = (long) (curRiskCover + fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iYr, curPremium, curPremium2, strMode));

            curRiskCover = (long) (curRiskCover + fnGA(iAge, iPlan, curSA, iYr, iTerm));

            // The second date lies iYr + 1 years after DOC: DOC 1 Jan 2015 with iYr 2 gives 1 Jan
            // 2018.
            curRiskCover = (long) (curRiskCover + fnPremiumReturnsRiskCover(dtDOC, addYear(dtDOC, iYr + 1), iPlan, iPPT, curSA, strMode, iTerm, iYr, iAge, iProposerAge, curPremium, bPWB));

            // Passes iYr as the completed-years count, so the LA part grows linearly with the
            // year.
            curRiskCover = (long) (curRiskCover + fnLAAmount(iAge, iPlan, iTerm, iPPT, strMode, curSA, curPremium, iYr, strLAParameters, curRiskCover));

            if (iPlan == 801 | iPlan == 180 | iPlan == 187 | iPlan == 188 | iPlan == 193 | iPlan == 197) {
                // The reduction is skipped while the attained age is under 12 and either under 7
                // or iYr is under 2. Entry age 3 in year 1 skips it (4 is under 7); entry age 10
                // in year 1 skips it (year under 2); entry age 10 in year 3 applies it. When
                // applied it subtracts the smaller of curSA and curUnitValue.
                if (!((iAge + iYr < 12) & ((iAge + iYr < 7) | (iYr < 2)))) {
                    if (curSA > curUnitValue) {
                        curRiskCover = curRiskCover - curUnitValue;
                    } else {
                        curRiskCover = curRiskCover - curSA;
                    }

                }

            } else if (iPlan == 804 | iPlan == 802) {
                // These plans never report less than curSA before the term: a built-up cover of
                // 180000 with curSA 200000 becomes 200000.
                if (curSA > curRiskCover) {
                    curRiskCover = curSA;
                }

            } else if (iPlan == 199) {

                // Plan 199 adds the fnMaturitySA amount computed above.
                curRiskCover += curMSA;
            }

            // The rider is added after the plan adjustments, so the curSA floor for plans 804 and
            // 802 is compared without it.
            curRiskCover += curTermRider;


            if ((strMode != "P") & (iPlan == 814 | iPlan == 815 | iPlan == 818 | iPlan == 820 | iPlan == 821)) {
                // Floor of 105% of iYr installments: iYr 4 with curPremium 10000 lifts any cover
                // below 42000 to 42000. In year 0 the floor is 0.
                if (curRiskCover < 1.05 * iYr * curPremium) {
                    curRiskCover = (long) (1.05 * iYr * curPremium);
                }
            }
        }

        // These overrides replace the figure built above: plan 817 under attained age 8 gets one
        // installment, and plan 175 gets curSA.
        if (iPlan == 817 && iAge + iYr < 8) {
            curRiskCover = curPremium;
        } else if (iPlan == 175) {
            curRiskCover = curSA;
        }


        return curRiskCover;
    }

    /**
     * Base cover before bonuses, chosen by plan; anPremium is the annualised premium truncated to
     * long. Plans 826, 846, 831 and 837 use the installment rather than anPremium, and only the
     * 815 group and the final branch look at whether the term has passed.
     */
    public long fnSANRC(int iYr, int iPlan, int iTerm, String strMode, long curSA, int iAge, int iHCAge, long curPremium) {

        long curRiskCover;
        long anPremium = (long) fnAnnualPremium(curPremium, strMode);
        int iAgeCurrent = iAge + iYr;


        if (iPlan == 814) {
            // The larger of curSA and ten annual premiums: monthly 1000 gives 12000 a year, so
            // curSA 100000 becomes 120000.
            curRiskCover = ((curSA < 10 * anPremium) ? 10 * anPremium : curSA);

        } else if (iPlan == 821 | iPlan == 815 | iPlan == 820) {
            // The larger of 1.25 × curSA and ten annual premiums; the age-100 test comes first, so
            // it yields 0 even past the term, where the figure otherwise drops back to curSA.
            curRiskCover = (curSA * 1.25 < 10 * anPremium) ? 10 * anPremium : (long) (curSA * 1.25);

            if (iAgeCurrent == 100) {
                curRiskCover = 0;
            } else if (iYr >= iTerm) {
                curRiskCover = curSA;
            }

        } else if (iPlan == 826) {
            curRiskCover = 10 * curPremium;
        } else if (iPlan == 846 | iPlan == 831 | iPlan == 837) {
            // Ten installments after year 5; up to year 5, attained age under 8 gives one
            // installment and older lives again ten.
            if (iYr > 5) {
                curRiskCover = 10 * curPremium;
            } else if (iYr + iAge < 8) {
                curRiskCover = curPremium;
            } else {
                curRiskCover = 10 * curPremium;
            }

        } else if (iPlan == 838) {
            // Steps up with the year in integer arithmetic: curSA 200000 gives 200000 to year 5,
            // 250000 in years 6 to 10, 300000 in 11 to 15 and 400000 after.
            if (iYr > 15) {
                curRiskCover = 200 * curSA / 100;
            } else if (iYr > 10) {
                curRiskCover = 150 * curSA / 100;
            } else if (iYr > 5) {
                curRiskCover = 125 * curSA / 100;
            } else {
                curRiskCover = 100 * curSA / 100;
            }
        } else {
            // Any other plan carries curSA before the term and nothing after.
            if (iYr < iTerm) {
                curRiskCover = curSA;
            } else {
                curRiskCover = 0;
            }
        }

        return curRiskCover;
    }

    /**
     * Returns a maturity amount only for plans 165, 199, 808 and 813, and 0 in year 0 and for
     * every other plan. The rate comes from MaturitySA by plan, entry age and term through
     * GETSINGLEDbl, which truncates it to a whole number and returns 0 when no row matches.
     */
    public double fnMaturitySA(int iPlan, int iAge, int iYear, long curPremium, long curSA, int iTerm) {

        Double curMaturitySA;
        Double curMSADiscountRate;
        double result;

        if ((iPlan == 165) || (iPlan == 199) || (iPlan == 808) || (iPlan == 813)) {
            if (iYear == 0) {
                result = 0;
            } else {
                curMaturitySA = 0.00;

                String Qry = " SELECT Rate From MaturitySA WHERE Plans_Primekey=";
                Qry = Qry + iPlan + " And Age=" + iAge;
                Qry = Qry + " And Term=" + iTerm;

                double MaturitySARate = GETSINGLEDbl(Qry);

                if (iPlan == 199) {
                    curMaturitySA = MaturitySARate;
                    // curSA is split into fifths in integer arithmetic, and the fifth also selects
                    // the discount band: curSA 500000, term 10 and rate 50 give 100000 × 50 / 1000
                    // × 1.085 = 5425.
                    long saFifth = curSA / 5;

                    curMSADiscountRate = fnHighPremiumDiscountRate(iPlan, iTerm, saFifth);
                    curMaturitySA = (saFifth) * curMaturitySA / 1000 * (1 + (curMSADiscountRate / 100));
                } else if (iPlan == 808) {
                    curMaturitySA = MaturitySARate;
                    // Plan 808 uses its own discount bands: curSA 300000 gives a fifth of 60000,
                    // which gets 1.25%, so with rate 40 the result is 60000 × 40 / 1000 × 1.0125 =
                    // 2430.
                    long saFifth = curSA / 5;

                    curMSADiscountRate = fnHighPremiumDiscountRate(iPlan, iTerm, saFifth);
                    curMaturitySA = (saFifth) * curMaturitySA / 1000 * (1 + (curMSADiscountRate / 100));
                } else if (iPlan == 813) {
                    curMaturitySA = MaturitySARate;
                    // The rate divides here rather than multiplies, so with no matching row the
                    // rate is 0 and the double division gives Infinity. The result then gets a
                    // 3.5% loading from 150000 up to 400000 and 4.5% from 400000 on, e.g. 200000
                    // becomes 207000.
                    curMaturitySA = 100 * curSA / curMaturitySA;
                    // '100=SA Rate/1000 so 100 * is added

                    if (curMaturitySA >= 150000 && curMaturitySA < 400000) {
                        curMaturitySA = curMaturitySA + (curMaturitySA * 3.5 / 100);
                    } else if (curMaturitySA >= 400000) {
                        curMaturitySA = curMaturitySA + (curMaturitySA * 4.5 / 100);
                    }
                } else {
                    curMaturitySA = MaturitySARate;
                    // Integer division first: SA 100000 gives 400, and rate 50 per 100 gives 200.
                    //Rate per 100 on curSA/250
                    curMaturitySA = curMaturitySA * (curSA / 250) / 100;
                }

                result = curMaturitySA;
            }
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Percentage discount by amount band. Plan 808 has its own three bands, which together cover
     * every amount, so it never reaches the term table. Other plans use the table for terms 10, 7
     * and 5; any other term gives 0. Band edges are inclusive below, e.g. exactly 25000 on term 10
     * gives 4.5 and 60000 on term 7 gives 5.25.
     */
    public double fnHighPremiumDiscountRate(int iPlan, int iTerm, long curPremium) {


        if (iPlan == 808) {
            if (curPremium < 50000L) {
                return 0;
            } else if (curPremium < 100000L) {
                return 1.25;
            } else if (curPremium >= 100000L) {
                return 3;
            }
        }

        switch (iTerm) {
            case 10:
                if (curPremium < 25000L) {
                    return 0;
                } else if (curPremium < 50000L) {
                    return 4.5;
                } else if (curPremium < 100000L) {
                    return 6.5;
                } else
                    return 8.5;

            case 7:
                if (curPremium < 25000L) {
                    return 0;
                } else if (curPremium < 50000L) {
                    return 3.75;
                } else if (curPremium < 100000L) {
                    return 5.25;
                } else
                    return 6.75;


            case 5:
                if (curPremium < 25000L) {
                    return 0;
                } else if (curPremium < 50000L) {
                    return 3;
                } else if (curPremium < 100000L) {
                    return 4;
                } else
                    return 5.25;
        }

        return 0;
    }


    /**
     * Accumulated bonus: one addition per counted year from iStart to iEnd, each of curSA × rate /
     * 1000, or for plan 186 of premiums paid so far × rate / 1000. The first counted year uses
     * iBonus; after year i the rate becomes iBonus + i × sngBSRate. With curSA 100000, iBonus 45
     * and iYear 2 before the term, years 1 to 3 give 4500 each, 13500 in all; with sngBSRate 1
     * they give 4500, 4600 and 4700, 13800 in all.
     */
    public double fnFixedBonus(int iPlan, int iTerm, int iPPT, String strMode, long curSA, long curPremium, Double curPremium2,
                               Double curRiskCover, double iBonus, int iAge, int iYear, double sngBSRate) {
        double sngBonus;
        int iAgeAtYear, iStart = 1, iEnd;
        double curRiskCove = 0;
        double curTPPaid;
        double curAPremium;
        double curApremium2;

        iAgeAtYear = iAge + iYear;

        // Plan 818 earns nothing in its first six years and then counts from year 6 as year 0, so
        // iYear 8 is treated as 2.
        if (iPlan == 818) {
            if (iYear < 6) {
                return 0;
            } else {
                iYear = iYear - 6;
            }
        } else if (iPlan == 160 | iPlan == 162 | iPlan == 167 | iPlan == 169 | iPlan == 812) {
            // These plans count from year 6, so with iYear 6 before the term years 6 and 7 are
            // summed.
            iStart = 6;
        } else if (iPlan == 41) {
            // The count starts once the attained age passes the threshold: entry age 15 on plan 41
            // starts at year 7; plan 50 uses 19 - iAge and plan 101 uses 21 - iAge.
            if (iAgeAtYear < 21) {
                return 0;
            } else {
                iStart = 22 - iAge;
            }
        } else if (iPlan == 50) {
            if (iAgeAtYear < 18) {
                return 0;
            } else {
                iStart = 19 - iAge;
            }
        } else if (iPlan == 101) {
            if (iAgeAtYear < 21) {
                return 0;
            } else {
                iStart = 21 - iAge;
            }
        } else if (iPlan == 102) {
            // Plan 102 earns no bonus until attained age 7 and year 2.
            if (iAgeAtYear < 7 || iYear < 2) {
                return 0;
            }
        }



        // Before the term the loop runs one year beyond iYear; from the term on it stops at iYear.
        if (iYear < iTerm) {
            iEnd = iYear + 1;
        } else {
            iEnd = iYear;
        }

        sngBonus = iBonus;
        // Plan 186 loops with < iEnd, one year fewer than other plans. Year 1 adds the first
        // annual premium and later years up to iPPT the second, and the bonus applies to the
        // running total: annual premiums 10000 and 9000, iPPT 3, rate 40 and years 1 to 3 give 400
        // + 760 + 1120 = 2280.
        if (iPlan == 186) {
            curTPPaid = 0;
            curAPremium = fnAnnualPremium(curPremium, strMode);
            curApremium2 = fnAnnualPremium(curPremium2, strMode);

            for (int i = iStart; i < iEnd; i++) {
                if (i == 1) {
                    curTPPaid = curTPPaid + curAPremium;
                } else if (i <= iPPT) {
                    curTPPaid = curTPPaid + curApremium2;
                }

                curRiskCove = curRiskCove + curTPPaid * sngBonus / 1000;

                if (sngBSRate != 0) {
                    sngBonus = iBonus + (i * sngBSRate);
                }
            }
        } else {
            for (int i = iStart; i <= iEnd; i++) {


                curRiskCove = curRiskCove + curSA * sngBonus / 1000;

                if (sngBSRate != 0) {
                    sngBonus = iBonus + (i * sngBSRate);
                }
            }


        }
        return curRiskCove;
    }


    /**
     * Returns sngFABRate per thousand of curSA: rate 25 on curSA 200000 gives 5000. sngFABRate is
     * unboxed, so null throws NullPointerException.
     */
    public double fnFAB(int iPlan, long curSA, int iTerm, int iPPT, int iAge, int iYr, Double curPremium, Double curPremium2, String strMode, Double sngFABRate) {
        int iPremiumPaid;

        if (iYr < iTerm) {
            iPremiumPaid = iYr + 1;
        } else {
            iPremiumPaid = iYr;
        }

        return sngFABRate * curSA / 1000;
    }


    /**
     * Like fnFAB but looks the rate up. The premiums-paid count is iYr + 1 before the term and
     * iTerm from then on, and it selects the FABRates row together with the plan and a curSA band
     * whose upper end may be NULL. No matching row leaves the rate at 0.
     */
    public double fnFAB1(int iPlan, long curSA, int iTerm, int iPPT, int iAge, int iYr, long curPremium, double curPremium2, String strMode) {
        int iPremiumPaid;
        int sngFABRate = 0;
        double curAPremium;
        double curApremium2;


        if (iYr < iTerm) {
            iPremiumPaid = iYr + 1;
        } else {
            iPremiumPaid = iTerm;
        }

        String query = "SELECT FABRates.*,PlanMaster.PlanNo FROM PlanMaster INNER JOIN FABRates ON PlanMaster.FABCode = FABRates.FABCode";
        query = query + "  WHERE PlanMaster.PlanNo='" + iPlan + "' And SAFrom<=" + curSA + " And (SATo is null Or SATo>=";
        query = query + curSA + ") And PremiumPaidFrom<='" + iPremiumPaid + "' And (PremiumPaidTo>='" + iPremiumPaid + "' Or PremiumPaidTo is null)";

        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = db.rawQuery(query, null);
        int numRows = cur.getCount();

        if (numRows > 0) {
            cur.moveToFirst();
            if (cur != null) {

                // Column 4 of FABRates.* is read by position, so the table's column order decides
                // which field is the rate; the text must be a whole number for Integer.parseInt,
                // and with several matching rows the first returned is used, as the query has no
                // ORDER BY.
                sngFABRate = Integer.parseInt(cur.getString(4));

            }
        }
        cur.close();
        db.close();

        // For plan 186 the base is the premiums paid over iPPT years: rate 50 with annual 10000
        // and second annual 9000 over iPPT 5 gives 0.05 × (10000 + 36000) = 2300. Other plans
        // multiply in long arithmetic before dividing, so rate 25 on curSA 150001 gives 3750, the
        // fraction dropped.
        if (iPlan == 186) {
            curAPremium = fnAnnualPremium(curPremium, strMode);
            curApremium2 = fnAnnualPremium(curPremium2, strMode);
            return sngFABRate / 1000.0 * (curAPremium + curApremium2 * (iPPT - 1));
        } else {
            return sngFABRate * curSA / 1000;
        }

    }

    /**
     * GA accumulated to iYear. Some plans get nothing in early child years, some count at most
     * five years, plan 114 stops counting at attained age 65, and the rest apply a per-thousand
     * rate from fnGARate linearly or compounded by plan.
     */
    public double fnGA(int iAge, int iPlan, long curSA, int iYear, int iTerm) {
        double curGARate, GA, curGA, curGA1;
        // Plans 113 and 159 get nothing until the attained age is at least 7 and iYear at least 2.
        if ((iPlan == 113 | iPlan == 159) & !(iAge + iYear >= 7 & iYear >= 2)) {
            GA = 0;
            return GA;
        }

        if ((iPlan == 160 | iPlan == 162 | iPlan == 167 | iPlan == 169 | iPlan == 812 | iPlan == 818) && iYear > 5) {
            iYear = 5;
        }

        // Entry age 60 at iYear 8 counts only 5 years.
        if (iPlan == 114) {
            if (iAge + iYear > 65) {
                iYear = 65 - iAge;
            }
        }

        curGARate = fnGARate(iPlan, iTerm);
        if (iPlan == 195) {
            // curSA is divided by 6 in integer arithmetic first: curSA 600000 with the term-10
            // rate 100 gives 100000 × 0.1 = 10000 per year.
            GA = (curSA / 6) * (curGARate / 1000) * iYear;
        } else if (iPlan == 132) {
            // Compounds at the plan rate for the first five years, then compounds curSA plus that
            // gain at 90 per thousand for the remaining years, returning the sum of both gains;
            // plan 141 below does the same with 80.
            if (iYear <= 5) {
                curGA = fnCompoundedValue(curSA, curGARate, iYear);
                curGA1 = 0;
            } else {
                curGA = fnCompoundedValue(curSA, curGARate, 5);
                curGA1 = fnCompoundedValue(curSA + (long) curGA, 90, iYear - 5);
            }
            GA = curGA + curGA1;
        } else if (iPlan == 141) {
            if (iYear <= 5) {
                curGA = fnCompoundedValue(curSA, curGARate, iYear);
                curGA1 = 0;
            } else {
                curGA = fnCompoundedValue(curSA, curGARate, 5);
                curGA1 = fnCompoundedValue((long) (curSA + curGA), 80, iYear - 5);
            }
            GA = curGA + curGA1;
        } else if (iPlan == 143) {
            // Compounded while iYear is within the term, zero beyond it.
            if (iYear <= iTerm)
                GA = fnCompoundedValue(curSA, curGARate, iYear);
            else
                GA = 0;
        } else {
            if (iPlan == 142 | iPlan == 158 | iPlan == 166 | iPlan == 171) {
                fnCompoundedValue(curSA, curGARate, iYear);
            }

            // Plans 847 and 848: 50 per thousand for each of the first five years, then 55 per
            // thousand for each year after five plus a fixed five years at 5%. From iYear = iTerm
            // - 4 the years after five stop at iTerm - 9, which equals iYear - 5 at that point.
            // curSA 100000, term 20: iYear 8 gives 16500 + 25000 = 41500, and any iYear from 16
            // gives 60500 + 25000 = 85500.
            if (iPlan == 847 || iPlan == 848) {
                if (iYear <= 5) {
                    curGARate = 50;
                    GA = curSA * (curGARate / 1000) * iYear;
                } else {
                    curGARate = 55;
                    if (iYear >= iTerm - 4) {
                        GA = curSA * (curGARate / 1000) * (iTerm - 9) + (curSA * .05 * 5);
                    } else {
                        GA = curSA * (curGARate / 1000) * (iYear - 5) + (curSA * .05 * 5);
                    }
                }
            } else {
                // Linear: curSA × rate / 1000 per year, e.g. 100000 at 65 for 3 years gives 19500.
                GA = curSA * (curGARate / 1000) * iYear;
            }

        }

        return GA;
    }

    /**
     * Returns only the gain. Each step truncates to long before the next, so 100000 at 65 per
     * thousand twice gives 106500, then 113422 (from 113422.5), a gain of 13422; zero or negative
     * iTimes gives 0.
     */
    public double fnCompoundedValue(long curAmount, double curRate, int iTimes) {
        long curAmountInitial = curAmount;

        for (int i = 1; i <= iTimes; i++) {
            curAmount = (long) (curAmount * (1 + (curRate / 1000)));
        }
        return (double) curAmount - curAmountInitial;

    }

    /**
     * Fixed rates for a few plan and term pairs; plans 142 with term 10 and 196 with term 9 keep
     * 65. Any other pair, including a listed plan on another term such as plan 166 with term 12,
     * reads GARate from PlanMaster; the +0 makes SQLite return it as a number, GETSINGLEDbl
     * truncates it, and a plan without a row gives 0.
     */
    public long fnGARate(int iPlan, int iTerm) {
        long rate = 65;
        if (iPlan == 142 && iTerm == 10) {
            // default rate applies
        } else if (iPlan == 166 && iTerm == 10) {
            rate = 45;
        } else if (iPlan == 171 && iTerm == 10) {
            rate = 55;
        } else if (iPlan == 195 && iTerm == 10) {
            rate = 100;
        } else if (iPlan == 196 && iTerm == 9) {
            // default rate applies
        } else {
            rate = GETSINGLEDbl("SELECT GARate+0 From PlanMaster WHERE PlanNo='" + iPlan + "'");
        }

        return rate;
    }

    /**
     * Premium-related amount added at maturity, per plan: some plans return every annual premium
     * paid, some one annual premium, plan 186 the first annual premium plus the second for each
     * later paid year, and any plan not listed 0.
     */
    public double fnPremiumReturnsMaturity(Double curPremium, Double curPremium2, int iPlan, int iTerm, Double curSA, int sngPPaid, String strMode, long curAccAmt) {

        double fnPremiumReturnsMaturity = 0;
        double curAnnualPremium = fnAnnualPremium(curPremium, strMode);
        double curAnnualPremium2;

        switch (iPlan) {
            case 94:
                fnPremiumReturnsMaturity = curAnnualPremium * sngPPaid;
                break;
            case 175:
                fnPremiumReturnsMaturity = curAnnualPremium;
                break;
            case 186:
                curAnnualPremium2 = fnAnnualPremium(curPremium2, strMode);
                if (sngPPaid > 1) {
                    fnPremiumReturnsMaturity = curAnnualPremium + ((sngPPaid - 1) * curAnnualPremium2);
                } else {
                    fnPremiumReturnsMaturity = curAnnualPremium;
                }
                break;
            case 816:
                fnPremiumReturnsMaturity = curAnnualPremium;
                break;
            case 111:
                fnPremiumReturnsMaturity = curAnnualPremium * sngPPaid;
                break;
            case 150:
                fnPremiumReturnsMaturity = curAnnualPremium * sngPPaid;
                break;
            // For plans 174 and 179 a term-dependent fraction of curSA is subtracted, and
            // curAccAmt / 1000 is long division, so 2500 counts as 2. Term 12 with annual premium
            // 10000, curAccAmt 100000, 12 paid years and curSA 100000 gives 9900 × 12 - 30000 =
            // 88800; other terms return 0.
            case 174:
            case 179:
                switch (iTerm) {
                    case 12:
                        fnPremiumReturnsMaturity = ((curAnnualPremium - curAccAmt / 1000) * sngPPaid) - (0.3 * curSA);
                        return fnPremiumReturnsMaturity;
                    case 16:
                        fnPremiumReturnsMaturity = ((curAnnualPremium - curAccAmt / 1000) * sngPPaid) - (0.45 * curSA);
                        return fnPremiumReturnsMaturity;
                    case 20:
                        fnPremiumReturnsMaturity = ((curAnnualPremium - curAccAmt / 1000) * sngPPaid) - (0.4 * curSA);
                        return fnPremiumReturnsMaturity;
                    default:
                        return fnPremiumReturnsMaturity;
                }
            default:
                fnPremiumReturnsMaturity = 0;
        }

        return fnPremiumReturnsMaturity;
    }

    /**
     * LA amount chosen by iLoyaltyInclude. The plan's LAType text comes first: "0", which also
     * stands for no row or NULL, gives 0. Otherwise mode 1 compounds the annual premium at
     * sngLARate percent, mode 2 spreads a per-thousand rate on curSA over the term, mode 3 values
     * only plan 813, and any other mode hands LAType, parsed as a plan key, to fnLAReturns_112, so
     * non-numeric text throws NumberFormatException.
     */
    public double fnLAReturns(Date dtDOC, Date dtFUP, Date dtCalOn, int iPlan, int iTerm, int iPPT, long curSA, int iAge, double curPremium, String strMode, double iLoyaltyInclude, double sngLARate) {
        double curLAReturns = 0;
        String iPlanLA;
        double curAnnualPremium, LAReturn = 0.0;
        int iYearsCompleted;
        long curLAAmt;

        iPlanLA = GETSINGLEStr("Select LAType From PlanMaster Where PlanNo='" + iPlan + "'");
        if ("0".equals(iPlanLA)) {
            curLAReturns = 0;
        } else {
            curAnnualPremium = fnAnnualPremium(curPremium, strMode);
            // Completed years from DOC to the FUP date; the single-pay paths switch to the
            // calculation date.
            iYearsCompleted = findAge(dtDOC, dtFUP);


            if (iLoyaltyInclude == 1) {
                if (iPPT == 1) {
                    iYearsCompleted = findAge(dtDOC, dtCalOn);
                    // Single pay: growth of one annual premium over the years to the calculation
                    // date, truncated to long, e.g. 10000 at 5% for 2 years gives 11025 - 10000 =
                    // 1025.
                    curLAReturns = (long) (Math.pow(1 + (sngLARate / 100), iYearsCompleted) * curAnnualPremium);
                    curLAReturns = curLAReturns - curAnnualPremium;
                } else {
                    // Regular pay: each year's premium grows for j years and the running total is
                    // truncated each step; 10000 at 5% over 2 years sums 10500 and 11025 to 21525,
                    // and subtracting the 20000 paid leaves 1525.
                    for (int j = 1; j <= iYearsCompleted; j++) {
                        curLAReturns = (long) (Math.pow(1 + (sngLARate / 100), j) * curAnnualPremium + curLAReturns);
                    }
                    curLAReturns = curLAReturns - (iYearsCompleted * curAnnualPremium);
                }

            } else if (iLoyaltyInclude == 2) {
                if (iPPT == 1) {
                    iYearsCompleted = findAge(dtDOC, dtCalOn);
                }

                // Proportional share: 5 of 20 years on curSA 200000 at 40 per thousand gives 0.25
                // × 200000 × 0.04 = 2000; plan 813 instead applies sngLARate percent to its
                // maturity amount.
                curLAReturns = (((double) iYearsCompleted / iTerm) * (curSA) * (sngLARate / 1000));
                if (iPlan == 813) {
                    double curMaturitySA = fnMaturitySA(iPlan, iAge, iTerm, (long) curPremium, curSA, iTerm);
                    curLAReturns = ((double) iYearsCompleted / iTerm) * (curMaturitySA * (sngLARate / 100));
                }
            } else if (iLoyaltyInclude == 3) {
                iYearsCompleted = findAge(dtDOC, dtCalOn);
                if (iPlan == 813) {
                    double curMaturitySA = fnMaturitySA(iPlan, iAge, iTerm, (long) curPremium, curSA, iTerm);
                    curLAReturns = curMaturitySA * (sngLARate / 100);
                    LAReturn = curLAReturns;
                }
                // Only plan 813 gets a value here; for other plans LAReturn is still 0.
                curLAReturns = LAReturn;
            } else {
                curLAAmt = fnLAReturns_112(dtDOC, dtFUP, dtCalOn, Integer.parseInt(iPlanLA), curSA, iAge);

                curLAReturns = curLAAmt;
            }

        }
        return curLAReturns;
    }

    /**
     * Duration is completed years to the earlier of the FUP date and the calculation date. The
     * Loyalty rate is matched by plan and by curSA, age and duration bands, truncated to whole
     * units and applied per thousand in long arithmetic: rate 30 on curSA 150000 gives 4500; no
     * matching row gives 0.
     */
    public long fnLAReturns_112(Date dtDOC, Date dtFUP, Date dtCalOn, int iPlan, long curSA, int iAge) {

        long curLARate, curLAAmt;
        int iDuration;

        if (dtFUP.compareTo(dtCalOn) > 0) {
            iDuration = findAge(dtDOC, dtCalOn);
        } else {
            iDuration = findAge(dtDOC, dtFUP);
        }

        curLARate = GETSINGLEDbl("SELECT Rate FROM Loyalty WHERE Plans_Primekey= " + iPlan + " And MinSA<=" + curSA + " And MaxSA>=" + curSA + " And MinAge<=" + iAge + " And MaxAge>=" + iAge + " And MinYr<=" + iDuration + " And MaxYr>=" + iDuration);

        curLAAmt = (curLARate * curSA) / 1000;

        return curLAAmt;
    }


    /**
     * Premiums refunded as part of the death cover during early years, for the listed plans only;
     * every other plan gets 0. Each plan's test ends the refund once the attained age or year
     * passes its limit.
     */
    public double fnPremiumReturnsRiskCover(Date dtDOC, Date dtFUPDate, int iPlan, int iPPT, long curSA, String sMode, int iTerm, int iYr, int iAge, int iProposerAge, long curPremium, boolean bPWB) {
        long annualPremium;
        if (iPlan == 41) {
            if (iAge + iYr >= 21) {
                return 0;
            }

        } else if (iPlan == 50) {
            if (iAge + iYr >= 18) {
                return 0;
            }
        } else if (iPlan == 101) {
            if (iAge + iYr >= 21) {
                return 0;
            }
        } else if (iPlan == 159 | iPlan == 102 | iPlan == 113) {
            if (iYr >= 2 & iAge + iYr >= 7) {
                return 0;
            }
        } else if (iPlan == 109) {
            if (iYr >= 2 & iAge + iYr >= 6) {
                return 0;
            }
        } else if (iPlan == 165) {
            // Plan 165 returns iYr installments, not annualised, in every year.
            return iYr * curPremium;
        } else if (iPlan == 845 | iPlan == 178) {
            // & binds tighter than |, so the refund stops once the attained age reaches 12, or
            // reaches 7 with iYr at least 2; plans 185 and 184 below use 5 in place of 7.
            if (iAge + iYr >= 12 | iAge + iYr >= 7 & iYr >= 2) {
                return 0;
            }
        } else if (iPlan == 185 | iPlan == 184) {
            if (iAge + iYr >= 12 | iAge + iYr >= 5 & iYr >= 2) {
                return 0;
            }
        } else {
            return 0;
        }

        // Annualised and truncated to long, e.g. quarterly 2500 becomes 10000.
        annualPremium = (long) fnAnnualPremium(curPremium, sMode);

        return sMode == "P" ? annualPremium : (iYr + 1) * annualPremium;
    }

    /**
     * Before 5 completed years the listed plans get 0. Otherwise the rate is a share of the term:
     * 5 of 20 years at 40 per thousand on curSA 200000 gives 2000. Prefixing "0" lets an empty
     * parameter string parse as 0 and "40" as 40, while text with commas or a null string (which
     * becomes "0null") throws NumberFormatException.
     */
    public double fnLAAmount(int iAge, int iPlan, int iTerm, int iPPT, String strMode, long curSA, double curBPremium, int iYearsCompleted, String strLAParameters, double curMaturityLA) {
        double curLAReturns;

        if ((iPlan == 846 | iPlan == 816 | iPlan == 826 | iPlan == 827 | iPlan == 831 | iPlan == 837 | iPlan == 841 | iPlan == 843 | iPlan == 844) & (iYearsCompleted < 5)) {
            curLAReturns = 0;
        } else {
            curLAReturns = ((double) iYearsCompleted / iTerm) * (Integer.parseInt("0" + strLAParameters) * curSA) / 1000.0;
        }


        return curLAReturns;
    }


    public static void prcGetLAParameters(String strLAParameters, double iLARequired, int sngLARate, int iLAOption) {
        String[] strItem;

        if (strLAParameters.trim() != "") {
            strItem = strLAParameters.split(",");
            double laFirst = Integer.parseInt(strItem[0]);
            int laSecond = Integer.parseInt(strItem[1]);
            int laThird = Integer.parseInt(strItem[2]);

        }


    }


    /**
     * Surrender value on the calculation date, chosen by plan. Most branches count whole paid
     * years with fnPremiumPaidYrs, add up bonus, premiums and survival payouts for those years,
     * and weight them by RateFactor percentages from SurrenderFactor1 and SurrenderFactor2 matched
     * on plan, term, PPT and policy year. A missing factor row reads as "0", so that part adds
     * nothing, and plans without a case return 0.
     */
    public double fnSV(int iAge, int iPlan, int iTerm, int iPPT, String sMode, long curSA, long curAccAmt, Date dtDOC, Date dtFUP, Date dtCalOn, double curTotalPremium, double curPremium, double curPremium2, double curBonus, long curCIAmt, String strStatus, String strUnitParameters, int iYr) {

        double SV = 0;
        double SurrFactor, curGSV, curPUV;
        double sngSVFactor = 0, sPremiumPaidYrs;
        double sDuration;
        int PolicyYears, i;
        String strQuery;
        double VestedBonus = 0;
        long GAAmount, TotalPremium = 0, SBAmount = 0;

        if ((iPlan == 149 && strStatus == "M") || (strStatus != "N" && strStatus != "A" && strStatus != "M" && strStatus != "S")) {
            SV = 0;
            return SV;
        }



        // Plans whose canSurrender flag forbids it return 0 before any factor lookup.
        if(!fnSurrenderAllowed(iPlan)){
            SV=0;
            return SV;
        }


        // Whole years from the month count, which rounds up on a remainder of 15 days or more: 1
        // Jan 2018 to 20 Dec 2019 is 23 months and 19 days, counted as 24 months, so 2 years.
        PolicyYears = fnGetMonthDiff(dtDOC, dtCalOn) / 12;
        switch (iPlan) {
            case 814:
            case 820:
            case 821:
            case 830:
            case 832:
            case 833:
            case 836:
            case 838:

                // Paid years run to the FUP date here. The count is held in a double, so it
                // reaches the SQL as text like 5.0.
                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtFUP);
                if ((sPremiumPaidYrs < 3) && (iPlan == 830)) {
                    SV = 0;
                } else {


                    VestedBonus = 0;
                    TotalPremium = 0;

                    // One pass per paid year from 0: survival payouts for that year, a year's
                    // bonus on curSA, and a premium only while i is below iPPT, so premiums never
                    // exceed iPPT installments.
                    for (i = 0; i < sPremiumPaidYrs; i++) {
                        SBAmount = SBAmount + Math.round(fnSAReturns(i, iTerm, iPlan, curSA, iAge, 0));
                        VestedBonus = VestedBonus + (curSA * curBonus / 1000);
                        if (i < iPPT)
                            TotalPremium = TotalPremium + (long) curPremium;
                    }

                    if ((iPlan == 830)) {
                        // Plan 830 looks its factors up with PPT 8, after the loop has used the
                        // caller's iPPT.
                        iPPT = 8;
                    }

                    //Bonus Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));

                    // Bonus × factor one plus premiums × factor two, less survival payouts already
                    // made: bonus 40000 at 30 gives 12000, premiums 200000 at 50 give 100000, so
                    // with 20000 paid out the value is 92000.
                    curGSV = Math.round(VestedBonus * (SurrFactor / 100));
                    //Premium Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor2 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));
                    curPUV = Math.round(TotalPremium * (SurrFactor / 100));
                    SV = Math.round(curGSV + curPUV - SBAmount);

                    // A paid-year count beyond the term gives 0.
                    if (iTerm < sPremiumPaidYrs) {
                        SV = 0;
                    }
                }
                break;

            case 818:
                // Plan 818 counts paid years to the calculation date rather than the FUP date.
                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtCalOn);
                VestedBonus = 0;
                TotalPremium = 0;

                if (sMode == "P") {
                    if (sPremiumPaidYrs < 3) {
                        SV = 0.7 * curPremium;
                    } else {
                        SV = 0.9 * curPremium;
                    }
                } else {
                    for (i = 0; i < sPremiumPaidYrs; i++) {
                        // Bonus accrues only from the fifth year (i above 3), and premiums only
                        // for the first iPPT years.
                        if (i > 3) {
                            VestedBonus = VestedBonus + (curSA * curBonus / 1000);//'assuming same bonus all year
                        }

                        if (i < iPPT) {
                            TotalPremium = TotalPremium + (long) curPremium;
                        }
                    }

                    // GA per year in long arithmetic, counted for at most five years, e.g. a rate
                    // of 50 on curSA 200000 gives 10000 a year and 50000 from year 5 on.
                    GAAmount = fnGARate(iPlan, iTerm) * curSA / 1000;

                    if (sPremiumPaidYrs > 4) {
                        GAAmount = GAAmount * 5;
                    } else {
                        GAAmount = GAAmount * (long) (sPremiumPaidYrs);
                    }

                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT + " And PolicyYr=" + sPremiumPaidYrs));
                    // The roles swap here: factor one weights the premiums and factor two the
                    // bonus and GA.
                    curGSV = Math.round(TotalPremium * (SurrFactor / 100));
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor2 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT + " And PolicyYr=" + sPremiumPaidYrs));
                    curPUV = Math.round(VestedBonus * (SurrFactor / 100)) + Math.round(GAAmount * (SurrFactor / 100));
                    SV = Math.round(curGSV + curPUV);
                    // Zero for fewer than three paid years on terms above 10, and beyond the term.
                    if (sPremiumPaidYrs < 3 & iTerm > 10) {
                        SV = 0;
                    }
                    if (iTerm < sPremiumPaidYrs) {
                        SV = 0;
                    }
                }
                break;

            case 817:
                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtFUP);

                // Zero, 70% or 90% of one installment for none, one or more paid years, plus bonus
                // weighted by factor one.
                if (sPremiumPaidYrs == 0) {
                    curGSV = 0;
                } else if (sPremiumPaidYrs == 1) {
                    curGSV = Math.round(70 * curPremium / 100);
                } else {
                    curGSV = Math.round(90 * curPremium / 100);
                }

                for (i = 0; i < sPremiumPaidYrs; i++) {
                    VestedBonus = VestedBonus + (curSA * curBonus / 1000);
                }//assuming same bonus all years
                SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                        + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT + " And PolicyYr=" + sPremiumPaidYrs));

                curPUV = Math.round(VestedBonus * (SurrFactor / 100));
                SV = Math.round(curGSV + curPUV);
                if (iTerm < sPremiumPaidYrs) {
                    SV = 0;
                }
                break;

            case 834:

                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtFUP);

                // A PPT of exactly 10 passes both tests at any paid-year count; otherwise the
                // calculation matches the 814 group.
                if ((sPremiumPaidYrs <= 2) && (iPPT < 10)) {
                    SV = 0;
                } else if ((sPremiumPaidYrs <= 3) && (iPPT > 10)) {
                    SV = 0;
                } else {
                    VestedBonus = 0;
                    TotalPremium = 0;
                    for (i = 0; i < sPremiumPaidYrs; i++) {

                        SBAmount += Math.round(fnSAReturns(i, iTerm, iPlan, curSA, iAge, 0));
                        VestedBonus = VestedBonus + (curSA * curBonus / 1000L);

                        if (i < iPPT)
                            TotalPremium = TotalPremium + (long) curPremium;
                    }


                    //Bonus Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));

                    curGSV = Math.round(VestedBonus * (SurrFactor / 100L));
                    //Premium Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor2 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));

                    curPUV = Math.round(TotalPremium * (SurrFactor / 100));

                    SV = Math.round((curGSV + curPUV) - SBAmount);
                    if (iTerm < sPremiumPaidYrs) {
                        SV = 0;
                    }
                }
                break;

            case 816:

                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtCalOn);
                // Policy years rather than paid years decide the two-year wait.
                if (PolicyYears < 2) {
                    SV = 0;
                } else {

                    // The guaranteed part is 70% of one installment with nothing paid, else 90%;
                    // the SVFactor816 part uses whole paid years, e.g. 3 gives 84%, and the larger
                    // part wins, here 90%.
                    if (sPremiumPaidYrs == 0) {
                        curGSV = 0.7 * curPremium;
                    } else {
                        curGSV = 0.9 * curPremium;
                    }
                    sngSVFactor = SVFactor816(sPremiumPaidYrs, iTerm);
                    curPUV = Math.round(curPremium * (sngSVFactor / 100));
                    if (curPUV < curGSV) {
                        SV = curGSV;
                    } else {
                        SV = curPUV;
                    }

                    if (iTerm < sPremiumPaidYrs) {
                        SV = 0;
                    }
                }
                break;

            case 815:
            case 845:
                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtFUP);
                SurrFactor = fnPremiumPaidYrs(dtDOC, dtCalOn);

                // Fewer than three paid years gives 0. Otherwise factor one on bonus plus factor
                // two on premiums forms a guaranteed value, and a second value from
                // SurrenderValue2A competes with it.
                if (sPremiumPaidYrs < 3) {
                    SV = 0;
                } else {
                    if (sPremiumPaidYrs < 3) {
                        curBonus = 0;
                    }
                    for (i = 0; i < sPremiumPaidYrs; i++) {
                        VestedBonus = VestedBonus + (curSA * curBonus / 1000);//'assuming same bonus all years
                        if (i < iPPT) {
                            TotalPremium = TotalPremium + (long) curPremium;
                        }
                    }
                    //Bonus Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));
                    curGSV = Math.round(VestedBonus * (SurrFactor / 100));
                    //Premium Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor2 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));

                    curPUV = Math.round(TotalPremium * (SurrFactor / 100));

                    curGSV = Math.round(curGSV + curPUV);

                    sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtFUP);

                    // The whole years of the half-year duration, capped at 10, select the
                    // SurrenderValue2A column. Durations under 10 give d01 to d09 and 10 gives d10.
                    // For example, entry age 30 and duration 4.0 or 4.5 read column d04 at age 34.
                    sDuration = Math.floor(GetHalfYearDuration(dtDOC, dtCalOn));
                    // The attained age is taken before the duration is capped, so entry age 30 at
                    // duration 12 reads column d10 at age 42.
                    int age = iAge + (int) sDuration;

                    if (sDuration > 10)
                    {
                        sDuration = 10.0;
                    }


                    if (sDuration < 10)
                    {
                        strQuery = "SELECT d0" + String.valueOf(sDuration).replace(".0", "") + " From SurrenderValue2A Where age=" +
                                age + " ORDER BY age DESC";
                    }
                    else
                    {
                        strQuery = "SELECT d" + String.valueOf(sDuration).replace(".0", "") + " From SurrenderValue2A Where age=" +
                                age + " ORDER BY age DESC";
                    }

                    sngSVFactor = GETSINGLEDouble(strQuery);
                    double sngVFactor = 1.0;

                    curPUV = curSA;

                    // The age-based factor is a percentage of curSA: factor 45 on 200000 gives
                    // 90000, and the larger of this and the guaranteed value is returned; with no
                    // SurrenderValue2A row the factor is 0 and the guaranteed value wins.
                    double curSV2 = ((sngSVFactor * sngVFactor) * curPUV / 100);

                    if (curSV2 > curGSV) {
                        SV = Math.round(curSV2);
                    } else {
                        SV = Math.round(curGSV);
                    }


                }
                break;

            case 843:
            case 844:
            case 827:
                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtCalOn);
                // Two policy years are needed; then premiums for the paid years, at most iPPT, are
                // weighted by factor two alone.
                if (PolicyYears < 2) {
                    SV = 0;
                } else {
                    for (i = 0; i < sPremiumPaidYrs; i++) {
                        if (i < iPPT)
                            TotalPremium += (long) curPremium;

                    }
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor2 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));


                    SV = Math.round(TotalPremium * (SurrFactor / 100));
                    if (iTerm < sPremiumPaidYrs) {
                        SV = 0;
                    }
                }
                break;

            case 841:
                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtCalOn);
                // Under three paid years gives 0, and a count exactly equal to iTerm matches
                // neither later branch, so it also gives 0.
                if (sPremiumPaidYrs < 3) {
                    SV = 0;
                } else if (sPremiumPaidYrs < iTerm) {
                    // Years count from 1 here and a premium enters only while i is below iPPT, so
                    // at most iPPT - 1 installments are summed; survival payouts for those years
                    // are subtracted.
                    for (i = 1; i <= sPremiumPaidYrs; i++) {
                        SBAmount = SBAmount + Math.round(fnSAReturns(i, iTerm, iPlan, curSA, iAge, 0));
                        if (i < iPPT)
                            TotalPremium = TotalPremium + (long) curPremium;
                    }

                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));
                    curGSV = Math.round(TotalPremium * (SurrFactor / 100)) - SBAmount;
                    SV = curGSV;
                } else if (sPremiumPaidYrs > iTerm) {
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From Surrender841Factor2 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And Age=" + iAge));
                    // Beyond the term: half of curSA weighted by the age-based factor from
                    // Surrender841Factor2, plus the Surrender841Factor3 value as an amount.
                    curGSV = 0.5 * curSA * (SurrFactor / 100);
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From Surrender841Factor3 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And Age=" + iAge));
                    curGSV = curGSV + SurrFactor;
                    // Scaled by the years past the term over half the term, with iTerm / 2 in
                    // integer arithmetic: term 16 and 18 paid years give (8 - 2) / 8 = 0.75 of the
                    // value.
                    SV = Math.round((iTerm / 2 - (sPremiumPaidYrs - iTerm)) / (iTerm / 2) * curGSV);
                }
                break;

            case 847:
            case 848:

                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtCalOn);
                // At least one paid year is needed; then premiums, survival payouts and factor one
                // combine as for plan 841 within the term.
                if (sPremiumPaidYrs < 1) {
                    SV = 0;
                } else {


                    for (i = 1; i <= sPremiumPaidYrs; i++) {
                        SBAmount = SBAmount + Math.round(fnSAReturns(i, iTerm, iPlan, curSA, iAge, 0));
                        if (i < iPPT)
                            TotalPremium = TotalPremium + (long) curPremium;
                    }

                    //Premium Factor
                    SurrFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From SurrenderFactor1 Where PlanNo="
                            + iPlan + " And Term=" + iTerm + " And PPT=" + iPPT +
                            " And PolicyYr=" + sPremiumPaidYrs));
                    curGSV = Math.round(TotalPremium * (SurrFactor / 100L)) - SBAmount;
                    SV = curGSV;


                }
                break;

            case 828:
            case 842:
                // 98% of curSA before 15 policy years, all of it from then on.
                if (PolicyYears < 15) {
                    SV = 0.98 * curSA;
                } else {
                    SV = curSA;
                }
                break;

            case 831:
            case 837:
            case 846:
            case 826:

                sPremiumPaidYrs = fnPremiumPaidYrs(dtDOC, dtCalOn);

                // 70% of one installment with nothing paid, 90% otherwise, with no factor tables.
                if (sPremiumPaidYrs == 0) {
                    curGSV = 0.7 * curPremium;
                } else {
                    curGSV = 0.9 * curPremium;
                }
                SV = curGSV;


                break;

            default:
                break;
        }

        return SV;
    }

    /**
     * Reads canSurrender for the plan: NULL, "False" in any letter case, or exactly "N" forbid
     * surrender, and any other text allows it. With no PlanMaster row the cursor is empty and
     * reading column 0 throws.
     */
    public boolean fnSurrenderAllowed(int iPlan) {
        String strQuery = "SELECT canSurrender From PlanMaster WHERE PlanNo=" + iPlan;
        SQLiteDatabase dbb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cur = dbb.rawQuery(strQuery, null);
        cur.moveToFirst();


        boolean allowed = !(cur.isNull(0) || cur.getString(0).equalsIgnoreCase("False") || cur.getString(0).equals("N"));
        cur.close();
        dbb.close();
        return allowed;
    }

    /**
     * Whole years from the rounded month count: 14 Mar 2015 to 1 Mar 2018 borrows 28 days, making
     * 29 - 14 = 15 days, counts 35 months plus 1 for those 15 days, so 36 months and 3 years.
     */
    public int fnPremiumPaidYrs(Date dtDOC, Date dtFUP) {
        return fnGetMonthDiff(dtDOC, dtFUP) / 12;

    }

    /**
     * Months between two dates from the deprecated getters (0-based months, years since 1900). A
     * short day count borrows the previous month's length with February always 28, a negative
     * month count borrows a year, and 15 or more leftover days add a month: 10 Jan to 26 Mar gives
     * 2 months and 16 days, so 3.
     */
    public int fnGetMonthDiff(Date dDOB, Date dDOC) {

        int d1, m1, Y1, d2, m2, Y2, iMonthDiff;

        String strDaysInMonth = "31,28,31,30,31,30,31,31,30,31,30,31";

        String[] separated = strDaysInMonth.split(",");
        d1 = dDOB.getDate();
        m1 = dDOB.getMonth();
        Y1 = dDOB.getYear();

        d2 = dDOC.getDate();
        m2 = dDOC.getMonth();
        Y2 = dDOC.getYear();

        if (d2 - d1 < 0) {
            m2 = m2 - 1;
            // borrow the days of the previous month (December when m2 went below January)
            d2 = d2 + Integer.parseInt(separated[(m2 + 12) % 12]);
        }
        if (m2 - m1 < 0) {
            Y2 = Y2 - 1;
            m2 = m2 + 12;
        }
        iMonthDiff = (Y2 - Y1) * 12 + (m2 - m1);
        if (d2 - d1 >= 15) {
            iMonthDiff = iMonthDiff + 1;
        }
        return iMonthDiff;
    }

    /**
     * Rounds the age to the nearer birthday: the month count drops by one when the day has not
     * come round, and six or more months past the last birthday add a year. Born 10 Jan 1990: on
     * 15 Aug 2020 it is 7 months past, so 31; on 5 Jul 2020 the day is short, leaving 5 months, so
     * 30.
     */
    @SuppressWarnings("deprecation")
    private int findAgeL(Date d1, Date d2) {
        int dd1, m1, Y1, dd2, m2, Y2, gap = 6, iAge;

        String strDaysInMonth = "31,28,31,30,31,30,31,31,30,31,30,31";
        String[] separated = strDaysInMonth.split(",");
        dd1 = d1.getDate();
        m1 = d1.getMonth() + 1;
        Y1 = d1.getYear();

        dd2 = d2.getDate();
        m2 = d2.getMonth() + 1;
        Y2 = d2.getYear();

        if (dd2 - dd1 < 0) {
            m2 = m2 - 1;

        }
        if (m2 - m1 < 0) {
            Y2 = Y2 - 1;
            m2 = m2 + 12;
        }
        if (m2 - m1 < gap) {
            iAge = (Y2 - Y1);
        } else {
            iAge = (Y2 - Y1) + 1;
        }


        return iAge;

    }

    /**
     * Returns an age, not a day count, chosen by the plan's AgeCondition text. Containing "T": the
     * nearer-birthday age from findAgeL, minus one for plan text containing 817 under 90 days old,
     * or replaced by completed years when it equals MinAge or MinAge + 1. "F" keeps the
     * nearer-birthday age; "LBD" uses whole days over 365 with plan tweaks; anything else,
     * including the "0" GETSINGLEStr gives for a missing row, gives 0. The tests run in that
     * order, so text containing both T and LBD follows the T rule.
     */
    @SuppressWarnings("deprecation")
    public int getDifferenceDays(Date d1, Date d2, String iPlan) {
        long diff, diffDays;
        int daysdiff,currentage,minage;
        minage = (int) GETSINGLEDbl("SELECT MinAge From PlanMaster Where PlanNo='" +iPlan + "'");
        currentage = findAgeL(d1, d2);
        String agecondition = GETSINGLEStr("Select AgeCondition from PlanMaster where PlanNo='" + iPlan + "'");

        if (agecondition.contains("T")) {
            // Whole days between the two instants, truncated; under 90 days the 817 rule lowers
            // the age by one, e.g. from 0 to -1 at 60 days old.
            diff = (d2.getTime() - d1.getTime());
            diffDays = diff / (24 * 60 * 60 * 1000);
            if (iPlan.contains("817")) {
                if (diffDays - 90 < 0) {
                    currentage = currentage - 1;
                }
            }
            else if (minage== currentage - 1 | minage== currentage) {
                        currentage = fnCorrectAge(d1, d2);
                    }

        } else if (agecondition.contains("F")) {
            // age stays as computed
        } else if (agecondition.contains("LBD")) {
            diff = (d2.getTime() - d1.getTime());
            diffDays = diff / (24 * 60 * 60 * 1000);
            daysdiff = (int) diffDays;
            if (iPlan.contains("834")) {
                if (diffDays < 90) {
                    // For plan text containing 834 under 90 days, 0 days over 365 less one gives
                    // -1; otherwise whole days over 365, e.g. 4000 days gives 10.
                    currentage = (daysdiff / 365) - 1;
                } else {
                    currentage = daysdiff / 365;
                }
            }
            else if (iPlan.contains("189"))
            {
                    // Plan 189 uses completed years when the rounded age is MinAge or MinAge + 1,
                    // and days over 365 otherwise.
                    if (minage== currentage - 1 | minage== currentage) {
                        currentage = fnCorrectAge(d1, d2);
                    }
                else {
                    currentage = daysdiff / 365;
                }
            }
            else {
                currentage = daysdiff / 365;
            }
        } else {
            currentage = 0;
        }
        return currentage;
    }

    /**
     * Completed years between two dates.
     */
    public int fnCorrectAge(Date d1, Date d2) {
        String strDaysInMonth = "31,28,31,30,31,30,31,31,30,31,30,31";

        String[] separated = strDaysInMonth.split(",");
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        int dd1 = cal.get(Calendar.DAY_OF_MONTH);
        int m1 = (d1.getMonth()) + 1;
        int Y1 = (d1.getYear() + 1900);
        cal.setTime(d2);
        int dd2 = cal.get(Calendar.DAY_OF_MONTH);
        int m2 = (d2.getMonth()) + 1;
        int Y2 = (d2.getYear() + 1900);
        // Born 20 Mar 1990, on 19 Mar 2020: days -1 borrow February's 28 and take a month, months
        // become -1, so 11 months and 29 years.
        int ageInDays = dd2 - dd1;
        int ageInMonths = m2 - m1;
        int ageInYears = Y2 - Y1;
        if (ageInDays < 0) {
            // borrow the days of the month before m2 (m2 is 1-based)
            ageInDays += Integer.parseInt(separated[(m2 + 10) % 12]);
            ageInMonths--;
            if (ageInMonths < 0) {
                ageInMonths += 12;
                ageInYears--;
            }
        }

        // A month shortfall without a day shortfall also borrows a year: 10 May 1990 to 20 Feb
        // 2020 gives 9 months and 29 years.
        if (ageInMonths < 0) {
            ageInMonths += 12;
            ageInYears--;
        }

        return ageInYears;
    }

    /**
     * Duration rounded to half years: whole years plus the leftover months, where under 3 adds
     * nothing, 3 to 8 add 0.5 and 9 or more add a full year; leftover days only affect the month
     * count.
     */
    public static Double GetHalfYearDuration(Date dtDOC, Date dtCalOn) {

        // index 0 is December, then January to December
        int[] mm = {31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        int d1, m1, Y1, d2, m2, Y2, dayDiff, mDiff, yDiff;
        double iAge;

        d1 = dtDOC.getDate();
        m1 = dtDOC.getMonth();//(-) 1 not needed
        Y1 = dtDOC.getYear();

        d2 = dtCalOn.getDate();
        m2 = dtCalOn.getMonth();//(-) 1 not needed
        Y2 = dtCalOn.getYear();

        if (d2 - d1 < 0) {
            m2 = m2 - 1;
            // m2 has just been lowered, so mm[m2 + 1] is the length of the month before the
            // calculation month: a March calculation date borrows 28.
            d2 = d2 + mm[m2 + 1];
        }
        if (m2 - m1 < 0) {
            Y2 = Y2 - 1;
            m2 = m2 + 12;
        }
        dayDiff = d2 - d1;
        mDiff = m2 - m1;
        yDiff = Y2 - Y1;

        // DOC 15 Jan 2015: on 10 Jul 2019 the day shortfall leaves 5 months, so 4.5; on 10 Nov
        // 2019 it leaves 9 months, so 5.0.
        if (mDiff < 3) {
            iAge = yDiff;
        } else if (mDiff >= 3 && mDiff < 9) {
            iAge = yDiff + 0.5;
        } else {
            iAge = yDiff + 1;
        }

        return iAge;
    }


    /**
     * Payout in year iYr. At the term year a maturity share of curSA is set by plan, curSA itself
     * by default. Then several plans set survival payouts at fixed years or attained ages; these
     * assign rather than add, so when a payout year equals the term they replace the maturity
     * share, e.g. plan 820 with term 15 gives 0.20 × curSA at year 15, not 0.4 × curSA.
     */
    public double fnSAReturns(int iYr, int iTerm, int iPlan, long curSA, int iAge, int iChildAge) {

        double SAReturn = 0.00;
        if (iYr == iTerm) {
            switch (iPlan) {
                case 816:
                case 828:
                case 905:
                case 903:
                case 189:
                case 822:
                case 823:
                    SAReturn = 0;
                    break;
                case 826:

                    // Integer arithmetic: curSA 150001 gives 97500.
                    SAReturn = 65 * curSA / 100L;
                    break;
                case 821:
                case 820:
                case 832:
                    SAReturn = 0.4 * curSA;
                    break;
                case 834:
                    // Plan 834 reads the option text from GeneralClass.BenefitOption and takes the
                    // first listed combination it contains; text matching none leaves 0.
                    if (GeneralClass.BenefitOption.contains("No survival benefit"+","+"100% SA")) {
                        SAReturn = curSA;
                    } else if (GeneralClass.BenefitOption.contains("5% SA for 5 years(MB)"+","+"75% SA")) {
                        SAReturn = 0.75 * curSA;
                    } else if (GeneralClass.BenefitOption.contains("10% SA for 5 years(MB)"+","+"50% SA")) {
                        SAReturn = 0.5 * curSA;
                    } else if (GeneralClass.BenefitOption.contains("15% SA for 5 years(MB)"+","+"25% SA")) {
                        SAReturn = 0.25 * curSA;
                    }
                    break;

                case 841:
                    if (iTerm == 16) {
                        SAReturn = 0.55 * curSA;
                    } else {
                        SAReturn = 0.4 * curSA;
                    }
                    break;

                case 847:
                case 848:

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
            }
        }


        if (iPlan == 820)
        {
            if (iYr == 5 || iYr == 10 || iYr == 10 || iYr == 15)
            {
                SAReturn = 0.20 * curSA;
            }
        }

        else if (iPlan == 821)
        {
            if (iYr == 5 || iYr == 10 || iYr == 10 || iYr == 15 || iYr == 20)
            {
                SAReturn = 0.15 * curSA;
            }

        }

        else if (iPlan == 826)
        {
            // Plan 826 pays 15% in year 10 and 20% in year 11.
            if (iYr == 10) {
                SAReturn = 0.15 * curSA;
            } else if (iYr == 11) {
                SAReturn = 0.20 * curSA;
            }

        } else if (iPlan == 816) {

            // Plan 816 pays 15% every third year before the term, for terms 9, 12 and 15 only.
            if (iTerm == 9) {
                if (iYr == 6 | iYr == 3) {
                    SAReturn = curSA * 0.15;
                }
            } else if (iTerm == 12) {
                if (iYr == 9 | iYr == 3 | iYr == 6) {
                    SAReturn = curSA * 0.15;
                }

            } else if (iTerm == 15) {
                if (iYr == 12 | iYr == 3 | iYr == 6 | iYr == 9) {
                    SAReturn = curSA * 0.15;
                }
            }

        } else if (iPlan == 832) {
            // Plan 832 pays 20% of curSA when the attained age is 18, 20 or 22.
            if ((iYr + iAge) == 18) {
                SAReturn = curSA * 0.20;
            } else if ((iYr + iAge) == 20) {
                SAReturn = curSA * 0.20;
            } else if ((iYr + iAge) == 22) {
                SAReturn = curSA * 0.20;
            }


        } else if (iPlan == 834) {
            // survival benefit depends on the chosen benefit option
            if ((iYr + iAge == 24) | ((iYr + iAge == 20) | (iYr + iAge == 21) | (iYr + iAge == 22) | (iYr + iAge == 23))) {
                // Plan 834 pays its option's percentage at each attained age from 20 to 24, e.g.
                // the 10% option on curSA 500000 gives 50000 a year.
                if (GeneralClass.BenefitOption.contains("No survival benefit"+","+"100% SA")) {
                    SAReturn = 0;
                } else if (GeneralClass.BenefitOption.contains("5% SA for 5 years(MB)"+","+"75% SA")) {
                    SAReturn = curSA * (double) 5 / 100;
                } else if (GeneralClass.BenefitOption.contains("10% SA for 5 years(MB)"+","+"50% SA")) {
                    SAReturn = curSA * (double) 10 / 100;
                } else if (GeneralClass.BenefitOption.contains("15% SA for 5 years(MB)"+","+"25% SA")) {
                    SAReturn = curSA * (double) 15 / 100;
                }
            }

        } else if (iPlan == 841) {
            // Plan 841 pays every fourth year before the term: 15% for terms 16 and 20, 12% for
            // term 24.
            if (iTerm == 16) {
                if (iYr == 12 | iYr == 4 | iYr == 8) {
                    SAReturn = curSA * 0.15;
                }

            } else if (iTerm == 20) {
                if (iYr == 16 | iYr == 4 | iYr == 8 | iYr == 12) {
                    SAReturn = curSA * 0.15;
                }
            } else if (iTerm == 24) {
                if (iYr == 20 | iYr == 4 | iYr == 8 | iYr == 12 | iYr == 16) {
                    SAReturn = curSA * 0.12;
                }
            }

        } else if (iPlan == 847 || iPlan == 848) {
            // Plans 847 and 848 pay four and two years before the term, at a share that rises 5
            // points with each longer term.
            if (iTerm == 14) {
                if (iYr == 12 || iYr == 10) {
                    SAReturn = curSA * 0.30;
                }
            } else if (iTerm == 16) {
                if (iYr == 14 || iYr == 12) {
                    SAReturn = curSA * 0.35;
                }

            } else if (iTerm == 18) {
                if (iYr == 16 || iYr == 14) {
                    SAReturn = curSA * 0.40;
                }

            } else if (iTerm == 20) {
                if (iYr == 18 || iYr == 16) {
                    SAReturn = curSA * 0.45;
                }
            }

        }

        return SAReturn;
    }

    /**
     * Percentage factor by duration in quarter-year steps. It climbs within each stretch and drops
     * back at 3, 6, 9 and 12, e.g. 2.6 gives 97.75 and 3.0 gives 84; 14.75 and beyond give 97.5. A
     * null duration throws on unboxing.
     */
    public double SVFactor816(Double sDuration, int iTerm) {
        double Result;

        if (sDuration < 1) {
            Result = 70;
        } else if (sDuration < 1.25) {
            Result = 90.25;
        } else if (sDuration < 1.5) {
            Result = 91.50;
        } else if (sDuration < 1.75) {
            Result = 92.75;
        } else if (sDuration < 2) {
            Result = 94;
        } else if (sDuration < 2.25) {
            Result = 95.25;
        } else if (sDuration < 2.5) {
            Result = 96.5;
        } else if (sDuration < 2.75) {
            Result = 97.75;
        } else if (sDuration < 3) {
            Result = 99.00;
        } else if (sDuration < 3.25) {
            Result = 84;
        } else if (sDuration < 3.5) {
            Result = 85.25;
        } else if (sDuration < 3.75) {
            Result = 86.5;
        } else if (sDuration < 4) {
            Result = 87.75;
        } else if (sDuration < 4.25) {
            Result = 89;
        } else if (sDuration < 4.5) {
            Result = 90.25;
        } else if (sDuration < 4.75) {
            Result = 91.5;
        } else if (sDuration < 5) {
            Result = 92.75;
        } else if (sDuration < 5.25) {
            Result = 94;
        } else if (sDuration < 5.5) {
            Result = 95.25;
        } else if (sDuration < 5.75) {
            Result = 96.5;
        } else if (sDuration < 6) {
            Result = 97.75;
        } else if (sDuration < 6.25) {
            Result = 83;
        } else if (sDuration < 6.5) {
            Result = 84.25;
        } else if (sDuration < 6.75) {
            Result = 85.5;
        } else if (sDuration < 7) {
            Result = 86.75;
        } else if (sDuration < 7.25) {
            Result = 88;
        } else if (sDuration < 7.5) {
            Result = 89.25;
        } else if (sDuration < 7.75) {
            Result = 90.5;
        } else if (sDuration < 8) {
            Result = 91.75;
        } else if (sDuration < 8.25) {
            Result = 93;
        } else if (sDuration < 8.5) {
            Result = 94.25;
        } else if (sDuration < 8.75) {
            Result = 95.5;
        } else if (sDuration < 9) {
            Result = 96.75;
        } else if (sDuration < 9.25) {
            Result = 82;
        } else if (sDuration < 9.5) {
            Result = 83;
        } else if (sDuration < 9.75) {
            Result = 84;
        } else if (sDuration < 10) {
            Result = 85;
        } else if (sDuration < 10.25) {
            Result = 86;
        } else if (sDuration < 10.5) {
            Result = 87;
        } else if (sDuration < 10.75) {
            Result = 88;
        } else if (sDuration < 11) {
            Result = 89;
        } else if (sDuration < 11.25) {
            Result = 90.25;
        } else if (sDuration < 11.5) {
            Result = 91.5;
        } else if (sDuration < 11.75) {
            Result = 92.75;
        } else if (sDuration < 12) {
            Result = 94;
        } else if (sDuration < 12.25) {
            Result = 81;
        } else if (sDuration < 12.5) {
            Result = 82.5;
        } else if (sDuration < 12.75) {
            Result = 84;
        } else if (sDuration < 13) {
            Result = 85.5;
        } else if (sDuration < 13.25) {
            Result = 87;
        } else if (sDuration < 13.5) {
            Result = 88.5;
        } else if (sDuration < 13.75) {
            Result = 90;
        } else if (sDuration < 14) {
            Result = 91.5;
        } else if (sDuration < 14.25) {
            Result = 93;
        } else if (sDuration < 14.50) {
            Result = 94.5;
        } else if (sDuration < 14.75) {
            Result = 96;
        } else if (sDuration < 15) {
            Result = 97.5;
        } else {
            Result = 97.5;
        }


        return Result;
    }

    /**
     * Loan value by plan, mostly a percentage of curSV, with iYear as whole paid years to the
     * calculation date. Early rules zero out young lives and some plans; later branches either
     * return directly or only gate and then fall through to a status-based percentage, and plans
     * with a banded schedule fall through too once iYear passes the last band.
     */
    public double fnLoanValue(int iPlan, int iTerm, double curSV, String strStatus, int iAge, Date dtDOC, Date dtCalOn, double curPremium, String strMode) {
        double Result;
        int iYear = fnPremiumPaidYrs(dtDOC, dtCalOn);

        // Attained age under 21 for plans 41 and 101, or under 18 for the next group, gives 0.
        if (((iAge + iYear) < 21) & (iPlan == 41 | iPlan == 101)) {
            Result = 0;
        } else if (((iAge + iYear) < 18) & (iPlan == 50 | iPlan == 92 | iPlan == 102 | iPlan == 109)) {
            Result = 0;
        } else if ((iYear == 0) & ((iPlan == 178 | iPlan == 816 | iPlan == 845) & (strMode == "P"))) {
            Result = 0;
        } else if ((iPlan == 815) && (iYear > iTerm)) {
            Result = 0;
        } else if (iPlan == 809 | iPlan == 808) {
            Result = 0.70 * curSV;
        } else if (iPlan == 199) {
            Result = 0.90 * curSV;
        } else if (iPlan == 161) {
            // Plan 161 lends 75% of one installment, not of curSV, from the third paid year.
            if (iYear < 3) {
                Result = 0;
            } else {
                Result = 0.75 * curPremium;
            }
        } else {
            if (iPlan == 802) {
                if (iYear < 3) {
                    return 0;
                }
            } else if (iPlan == 806 | iPlan == 805) {
                if (iYear < 1) {
                    return 0;
                }
            } else if (iPlan == 813) {
                return 0.60 * curSV;
            } else if (iPlan == 817) {

                if (iYear == 0) {
                    return 0;
                }
                // Plan 817 looks its factor up by term range and the next policy year; a missing
                // row reads as 0, and the rounded long comes back as a double.
                Double LoanFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From LoanFactor Where PlanNo="
                        + iPlan + " And FrmTerm<=" + iTerm + " And ToTerm>=" + iTerm +
                        " And PolicyYr=" + (iYear + 1)));

                return Math.round((LoanFactor * curSV) / 100);
            } else if (iPlan == 814) {

                if (iYear == 0) {
                    return 0;
                }
                // Plan 814 always uses the PolicyYr 0 row.
                Double LoanFactor = Double.parseDouble(GETSINGLEStr("Select RateFactor From LoanFactor Where PlanNo="
                        + iPlan + " And FrmTerm<=" + iTerm + " And ToTerm>=" + iTerm +
                        " And PolicyYr=0"));

                return Math.round((LoanFactor * curSV) / 100);
            } else if (iPlan == 841 | iPlan == 820 | iPlan == 821 | iPlan == 832 | iPlan == 833 | iPlan == 836) {
                return 0.90 * curSV;
            } else if (iPlan == 826) {

                // Banded percentages of curSV; beyond 12 paid years no band matches and the status
                // rules below decide.
                if (iYear == 0) {
                    return 0;
                } else if (iYear <= 2) {
                    return 0.50 * curSV;
                } else if (iYear <= 6) {
                    return 0.60 * curSV;
                } else if (iYear <= 9) {
                    return 0.70 * curSV;
                } else if (iYear <= 12) {
                    return 0.90 * curSV;
                }

            } else if (iPlan == 842 | iPlan == 828) {
                if (iYear < 3) {
                    return 0;
                } else {
                    return 0.75 * curPremium;
                }
            } else if (iPlan == 830) {
                if (iYear < 2) {
                    return 0;
                } else {
                    return 0.90 * curSV;
                }
            } else if (iPlan == 831) {
                // Entry age 45 or under gets the higher bands; beyond 12 paid years the status
                // rules below apply.
                if (iAge <= 45) {
                    if (iYear <= 3) {
                        return 0.55 * curSV;
                    } else if (iYear <= 6) {
                        return 0.70 * curSV;
                    } else if (iYear <= 9) {
                        return 0.80 * curSV;
                    } else if (iYear <= 12) {
                        return 0.90 * curSV;
                    }
                } else {
                    if (iYear <= 3) {
                        return 0.40 * curSV;
                    } else if (iYear <= 6) {
                        return 0.45 * curSV;
                    } else if (iYear <= 9) {
                        return 0.65 * curSV;
                    } else if (iYear <= 12) {
                        return 0.90 * curSV;
                    }
                }
            } else if (iPlan == 837) {
                // Plan 837 splits at entry age 35 with bands to 15 years; plan 846 below uses the
                // same split with bands to 12 years.
                if (iAge <= 35) {
                    if (iYear <= 3) {
                        return 0.55 * curSV;
                    } else if (iYear <= 6) {
                        return 0.65 * curSV;
                    } else if (iYear <= 9) {
                        return 0.75 * curSV;
                    } else if (iYear <= 12) {
                        return 0.80 * curSV;
                    } else if (iYear <= 15) {
                        return 0.85 * curSV;
                    }
                } else {
                    if (iYear <= 3) {
                        return 0.35 * curSV;
                    } else if (iYear <= 6) {
                        return 0.50 * curSV;
                    } else if (iYear <= 9) {
                        return 0.70 * curSV;
                    } else if (iYear <= 12) {
                        return 0.80 * curSV;
                    } else if (iYear <= 15) {
                        return 0.85 * curSV;
                    }
                }

            } else if (iPlan == 846) {
                if (iAge <= 35) {
                    if (iYear <= 3) {
                        return 0.55 * curSV;
                    } else if (iYear <= 6) {
                        return 0.65 * curSV;
                    } else if (iYear <= 9) {
                        return 0.75 * curSV;
                    } else if (iYear <= 12) {
                        return 0.80 * curSV;
                    }
                } else {
                    if (iYear <= 3) {
                        return 0.35 * curSV;
                    } else if (iYear <= 6) {
                        return 0.50 * curSV;
                    } else if (iYear <= 9) {
                        return 0.70 * curSV;
                    } else if (iYear <= 12) {
                        return 0.80 * curSV;
                    }
                }

            } else if (iPlan == 834) {
                // A term below 15 needs 2 paid years, above 15 needs 3, and term 15 has no wait.
                if (iTerm < 15) {
                    if (iYear < 2) {
                        return 0;
                    }
                } else if (iTerm > 15 && iYear < 3) {
                    return 0;
                }
                return 0.90 * curSV;
            } else if (dtCalOn.getYear() - dtDOC.getYear() + iAge < 18) {
                return 0;
            }

            if ((strStatus == "I") | (strStatus == "F")) {
                Result = 0.90 * curSV;
            } else if ((strStatus == "R") | (strStatus == "E")) {
                Result = 0.85 * curSV;
            } else if (iPlan == 112) {
                Result = 0.85 * curSV;
            } else if (iPlan == 178) {
                Result = 0.90 * curSV;
            } else {
                Result = 0.0;
            }
        }

        return Result;
    }


    /**
     * Adds curAccAmt to the risk cover by plan. curAccAmt is dropped first outside attained ages
     * 18 to 70, e.g. entry age 68 in year 3 (71) adds nothing.
     */
    public long fnARiskCover(int iYr, int iAge, int iPlan, int iTerm, int iPPT, String sMode, long curNRiskCover, long curAccAmt, long CurSA, long curPremium) {

        if (iAge + iYr > 70 | iAge + iYr < 18) {
            curAccAmt = 0;
        }
        long curRiskCover =  iYr * curPremium;
        curRiskCover = (long) fnAnnualPremium(curPremium, sMode);
        switch (iPlan) {

            case 140:
            case 149:
            case 152:
            case 162:
            case 168:
            case 169:
            case 172:
            case 173:
            case 180:
            case 181:
            case 187:
            case 188:
            case 191:
            case 193:
            case 805:
            case 806:
            case 820:
            case 821:
                // These plans add the amount only while there is cover; zero or negative cover
                // becomes 0.
                if (curNRiskCover > 0) {
                    curNRiskCover += curAccAmt;
                } else {
                    curNRiskCover = 0;
                }
                break;

            case 802:
                // Before the term, a nonzero amount replaces the cover with twice the amount; from
                // the term on the cover is 0.
                if (iYr < iTerm) {
                    if (curAccAmt != 0) {
                        curNRiskCover = 2 * curAccAmt;
                    }
                } else {
                    curNRiskCover = 0;
                }
                break;
            case 90:
                // Plan 90 keeps positive cover, replaces zero or negative cover with the amount,
                // and reports 0 in the term year.
                if (iTerm == iYr) {
                    curNRiskCover = 0;
                } else {
                    if (curNRiskCover > 0) {
                    } else {
                        curNRiskCover = curAccAmt;
                    }

                }
                break;
            case 178:
            case 845:
                // No addition for single-PPT policies or from the term on; the cover passes
                // through unchanged.
                if (iPPT == 1 | iYr >= iTerm) {
                } else {
                    curNRiskCover = curNRiskCover + curAccAmt;
                }

                break;
            case 833:
                if (iYr < iTerm) {
                    curNRiskCover = curNRiskCover + curAccAmt;
                } else {
                    curNRiskCover = 0;
                }
                break;
            default:
                // Other plans add the amount only during the paying years.
                if (iYr < iPPT) {
                    curNRiskCover = curNRiskCover + curAccAmt;
                }


        }
        return curNRiskCover;
    }

    /**
     * Annual premium including tax for plan 189 and any plan with a positive PlanMaster PrimeKey;
     * plans 842 and 828, and plans without such a row, get the installment back unchanged and not
     * annualised. The non-short-circuit | runs the PlanMaster query even for plan 189.
     */
    public long fnPremiumwithSerTax(int iPlan, Date DtDOC, long curPremium, String sMode, int iYr) {

        double iSerTaxper;
        double iSerTaxAmt;
        double curBasicPremuim;


        if ((iPlan == 842) | (iPlan == 828)) {
            // no service tax added for these plans

        } else if (iPlan == 189 | (GETSINGLEDbl("Select PrimeKey From PlanMaster Where PlanNo='" + iPlan + "'") > 0)) {


            // Year 0 uses a higher rate than later years for most plans; the 18% group and plan
            // 189 keep one rate throughout.
            if (iYr == 0) {
                if ((iPlan == 905 | iPlan == 822 | iPlan == 823 | iPlan == 904)) {
                    iSerTaxper = 18;
                } else if (iPlan == 189) {
                    iSerTaxper = 1.8;
                } else {
                    iSerTaxper = 4.5;
                }


            } else {

                if ((iPlan == 905 | iPlan == 822 | iPlan == 823 | iPlan == 904)) {
                    iSerTaxper = 18;
                } else if (iPlan == 189) {
                    iSerTaxper = 1.8;
                } else {
                    iSerTaxper = 2.25;
                }


            }

            // Tax and the taxed installment are rounded before annualising: quarterly 10000 in
            // year 0 at 4.5% gives 450, then 10450, then 41800 a year; later years at 2.25% give
            // 40900.
            iSerTaxAmt = Math.round(curPremium * iSerTaxper / 100);

            curBasicPremuim = Math.round(curPremium + iSerTaxAmt);

            curPremium = Math.round(fnAnnualPremium(curBasicPremuim, sMode));


        }
        return curPremium;
    }

    /**
     * Tax saved on this premium, counting only the part that keeps TotalPremium plus Premium
     * within 150000.
     */
    public long fnTaxSaved(double Premium, String sMode, double TaxRate, long SA, long TotalPremium) {

        double TaxLimit = 150000;
        double TaxSavedAmount;

        // The premium is cut so the total stays at the cap: TotalPremium 140000 with Premium 20000
        // counts only 10000, which at 30% saves 3000. A TotalPremium of exactly 150000 leaves no
        // premium to count, and above it the next test returns 0.
        if (TotalPremium + Premium > TaxLimit) {
            Premium = TaxLimit - TotalPremium;
        }

        if (TotalPremium > TaxLimit) {
            return 0;
        } else {


            if (sMode == "P") {
                TaxSavedAmount = 10 * SA / 100;
            } else {
                TaxSavedAmount = Math.round(Premium * TaxRate / 100);
            }
            if (TaxSavedAmount <= 0) {
                return 0;
            } else {
                return (long) TaxSavedAmount;
            }

        }

    }

    /**
     * Cash flow in year iYr: plans of type "A" and plan 189 get 0. Others get the fnSAReturns
     * payout, and in the term year also bonus for the full term, FAB, premium returns with iPPT as
     * the paid count, GA, the maturity amount and the LA amount at iYr = iTerm, i.e. the full
     * per-thousand parameter on curSA. curPremium is truncated to long for the bonus and FAB
     * calls, and the total is rounded.
     */
    public double fnReturnsLIC1(Double iBonus, int iYr, int iAge, Date dtDOC, int iPlan, int iTerm, int iPPT, String strMode, long curSA, long curAccAmt, int iChildAge, long curTermRider, Boolean PWB, Boolean FCI, Boolean CDB, double curPremium, int sngBSRate, long curCIAmt, String strUnitParameters, String strLAParameters,double curPremium2) {
        double curRiskCover;
        if (fnGetPlanType(iPlan).equals("A")) {
            curRiskCover = 0;

        } else if (iPlan == 189) {
            curRiskCover = 0;
        } else {
            curRiskCover = fnSAReturns(iYr, iTerm, iPlan, curSA, iAge, iChildAge);
            if (iYr == iTerm) {
                curRiskCover = curRiskCover + fnFixedBonus(iPlan, iTerm, iPPT, strMode, curSA, (long) curPremium,curPremium2, curRiskCover, iBonus, iAge, iTerm, sngBSRate);
                curRiskCover = curRiskCover + fnFAB1(iPlan, curSA, iTerm, iPPT, iAge, iYr, (long) curPremium,curPremium2, strMode);
                curRiskCover = curRiskCover + fnPremiumReturnsMaturity(curPremium, curPremium2,iPlan, iTerm, (double) curSA, iPPT, strMode, curAccAmt);
                curRiskCover = curRiskCover + fnGA(iAge, iPlan, curSA, iYr, iTerm);
                curRiskCover = curRiskCover + fnMaturitySA(iPlan, iAge, iTerm,(long) curPremium, curSA, iTerm);
                curRiskCover = curRiskCover + fnLAAmount(iAge, iPlan, iTerm, iPPT, strMode, curSA, curPremium, iYr, strLAParameters, curRiskCover);
            }
            curRiskCover = Math.round(curRiskCover);
        }
        return curRiskCover;

    }

    /**
     * Writes one annuity option row: the yearly annuity for the vested plan (810 is treated as
     * 189), a commuted figure, the death amount and the converted mode text. With sngCommutation
     * at 0 the commuted figure uses the whole curNCO, differing from curAnnuityAmount only by
     * using iPlan, and the maturity death amount is 0.
     */
    public void prcAnnuityTemp(long iQInternalNo, int iQDINum, int iPlanVested, Date dtVestingYear, int iAge, int iPlan, int iTerm, int iAOption, String strAOption, long curNCO, double curAnnuity, String strAMode) {

        long sngCommutation = 0;
        double curAmtDeath, curAnnuityAmount, curAnnuityComm;
        long curAmtAtMatDeath;

        SQLiteDatabase dban = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);

        if (iPlanVested == 810) {
            iPlanVested = 189;
        }
        curAnnuityAmount = Math.round(fnAnnuityAmountMode(iPlanVested, iAge + iTerm, iTerm, strAMode, curNCO, iAOption));
        curAnnuityComm = Math.round(fnAnnuityAmountMode(iPlan, iAge + iTerm, iTerm, strAMode, curNCO * (1 - sngCommutation), iAOption));

        // Options whose text contains "Return" record curNCO as the death amount.
        if (strAOption.contains("Return")) {
            curAmtDeath = curNCO;
        } else {
            curAmtDeath = 0;
        }
        curAmtAtMatDeath = curNCO * sngCommutation;

        try {
            // Twelve positional values, so their order must match the column order of
            // forrptPensionOption; any failure is swallowed.
            String strQuery = "Insert into forrptPensionOption Values(?,?,?,?,?,?,?,?,?,?,?,?)";
            dban.execSQL(strQuery, new Object[]{iQInternalNo, iQDINum, iPlanVested, fnDatetoString(dtVestingYear), "" + iPlan, strAOption, curNCO, curAnnuityAmount, ConvetModefrmChar(strAMode), curAmtDeath, curAmtAtMatDeath, curAnnuityComm});
        } catch (Exception ex) {

        }

    }


    public double fnAnnuityAmountMode(int iPlan, int iPAge, int iTerm, String sAMode, long curNCO, int iAOption) {
        Double curAnnuityAmount;
        curAnnuityAmount = fnAnnuityAmount(iPlan, iPAge, iTerm, sAMode, (double) curNCO, iAOption);

        if (sAMode == "Monthly" || sAMode == "M") {
            curAnnuityAmount = curAnnuityAmount / 12;
        } else if (sAMode == "S" || sAMode == "SSS") {
            curAnnuityAmount = (curAnnuityAmount / 12);
        } else if (sAMode == "Q" || sAMode == "Quarterly") {
            curAnnuityAmount = (curAnnuityAmount / 4);

        } else if (sAMode == "H" || sAMode == "Half Yearly") {
            curAnnuityAmount = (curAnnuityAmount / 2);
        }

        return curAnnuityAmount;
    }

    /**
     * The default result is curNCO × (table rate + large-sum rebate) / 1000: rate 75 plus rebate 2
     * on 1000000 gives 77000. Plans 828 and 842 instead use fixed percentages by mode letter,
     * tested Y, H, Q, M with the first letter found winning; a mode containing none of these falls
     * back to the default.
     */
    public double fnAnnuityAmount(int iPlan, int iAge, int iTerm, String sAMode, Double curNCO, int iOption) {

        Double curAnnuityAmount = fnNCOAnnuityRate(iPlan, iAge, iTerm, sAMode, iOption);
        curAnnuityAmount = curAnnuityAmount + fnAnnuityLargeSumRebate(iPlan, curNCO, iTerm, sAMode);

        if (iPlan == 828) {
            if (sAMode.contains("Y")) {
                // e.g. 1000000 on a yearly mode gives 93806.9.
                return curNCO * 9.38069 / 100;
            }
            if (sAMode.contains("H")) {
                return curNCO * 9.17045 / 100;
            }
            if (sAMode.contains("Q")) {
                return curNCO * 9.06767 / 100;
            }
            if (sAMode.contains("M")) {
                return curNCO * 9.00 / 100;
            }
        }

        if (iPlan == 842) {
            if (sAMode.contains("Y")) {
                return curNCO * 8.3 / 100;
            }
            if (sAMode.contains("H")) {
                return curNCO * 8.13 / 100;
            }
            if (sAMode.contains("Q")) {
                return curNCO * 8.05 / 100;
            }
            if (sAMode.contains("M")) {
                return curNCO * 8.0 / 100;
            }
        }

        return curNCO * curAnnuityAmount / 1000;
    }

    /**
     * Rate per thousand from PremiumRatesAnnuity, with the mode cut to its first letter (e.g.
     * Monthly to M) and iTerm inside a deferment range whose upper end may be NULL. Values are
     * bound as parameters; no row gives 0 and several rows give the first returned.
     */
    public double fnNCOAnnuityRate(int iPlan, int iAge, int iTerm, String sMode, int iOption) {
        String strMode;
        SQLiteDatabase dbn = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);

        if (sMode.length() > 1) {
            strMode = sMode.substring(0, 1);
        } else {
            strMode = sMode;
        }

        String strQuery = " SELECT Rate From PremiumRatesAnnuity WHERE Plans_Primekey=?";
        strQuery = strQuery + " AND Age=? AND Annuity_Primekey=?";
        strQuery = strQuery + " AND Mode=? AND FromDefPeriod<=?";
        strQuery = strQuery + " AND (ToDefPeriod>=? Or ToDefPeriod Is Null);";
        Cursor cur = dbn.rawQuery(strQuery, new String[]{"" + iPlan, "" + iAge, "" + iOption, strMode, "" + iTerm, "" + iTerm});
        int numRows = cur.getCount();
        cur.moveToFirst();

        return numRows < 1 ? 0 : Double.parseDouble(cur.getString(0));
    }


    /**
     * Rebate rate for the full mode text and a curNCO band with an open upper end; curNCO is
     * written as double text such as 1000000.0, and no row gives 0.
     */
    public double fnAnnuityLargeSumRebate(int iPlan, Double curNCO, int iTerm, String sAMode) {

        SQLiteDatabase dbann = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE);

        String strQuery = " SELECT Rate From AnnuityLargeSumRebate WHERE Plans_Primekey=" + iPlan;
        strQuery = strQuery + " AND AnnuityMode='" + sAMode + "' AND FromNCO<=" + curNCO + " AND (ToNCO>=" + curNCO + " Or ToNCO Is Null)";
        Cursor cur = dbann.rawQuery(strQuery, null);
        int numRows = cur.getCount();
        cur.moveToFirst();

        return numRows < 1 ? 0 : Double.parseDouble(cur.getString(0));
    }

    /**
     * Upper limit by plan: fixed amounts for plans 91, 140, 149 and 150, otherwise curSA capped at
     * 20,000,000 for plans 847 and 848 and at 10,000,000 for the rest, e.g. curSA 25,000,000 on
     * plan 847 gives 20,000,000. curSA is unboxed only on the capped paths, so null throws only
     * there.
     */
    public static double fnMaxADDBAmt(int iPlan, Double curSA) {
        double result = 500000;

        if (iPlan == 91) {
            result = 1000000;
        } else if (iPlan == 140) {
            result = 200000;
        } else if (iPlan == 149 || iPlan == 150) {
            result = 500000;
        } else if (iPlan == 847 || iPlan == 848) {
            if (curSA > 20000000) {
                result = 20000000;
            } else {
                result = curSA;
            }
        } else {
            if (curSA > 10000000) {
                result = 10000000;
            } else {
                result = curSA;
            }
        }
        return result;
    }


    /**
     * Ternary chain where the first match wins: text containing SSS gives "SSS / ECS", other text
     * containing S gives "SSS", and text matching no test gives "Y".
     */
    public String ConvetModefrmChar(String mode) {
        return (mode.contains("SSS"))?"SSS / ECS":(mode.contains("S"))?"SSS":(mode.contains("S"))?"Y":(mode.contains("YLY"))?"H":(mode.contains("HLY"))?"Q":(mode.contains("QLY"))?"M":(mode.contains("SINGLE"))?"P":"Y";
    }


    /**
     * Per-thousand benefit cost. The rate comes from fnADDB820, fnADDB821 or fnADDB830, 0.5 for a
     * few plans, or 1. A PlanMaster InBuiltAcc flag of "True" or containing 1 charges only the
     * part of curAccAmt above curSA: 500000 over 300000 at 1.8 gives 360. Otherwise the
     * AccDthBenefit flag charges all of curAccAmt, and no row or neither flag gives 0.
     */
    public double fnGetADDB(int iPlan, long curSA, long curAccAmt, int iTerm, int iPPT, int iAge) {

        double curRate;
        double fnADDB = 0;

        if (iPlan == 820) {
            curRate = fnADDB820(iTerm, iPPT);
        } else if (iPlan == 821) {
            curRate = fnADDB821(iTerm, iPPT);
        } else if (iPlan == 172 | iPlan == 827 | iPlan == 843 | iPlan == 844) {
            curRate = 0.5;
        } else if (iPlan == 830) {
            curRate = fnADDB830(iTerm, iPPT);
        } else {
            curRate = 1;
        }

        String Qry = " SELECT InBuiltAcc,AccDthBenefit From PlanMaster WHERE PlanNo='" + iPlan + "'";
        Cursor cur = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE).rawQuery(Qry, null);
        int numRows = cur.getCount();
        cur.moveToFirst();

        if (numRows < 1) {
            fnADDB = 0;
        } else {
            if (cur.getString(0).equals("True") || cur.getString(0).contains("1")) {
                if (curAccAmt > curSA) {
                    fnADDB = (curAccAmt - curSA) * curRate / 1000;
                }

            } else {
                if (cur.getString(1).equals("True") || cur.getString(1).contains("1")) {
                    fnADDB = curAccAmt * curRate / 1000;
                } else {
                    fnADDB = 0;
                }

            }
        }

        return fnADDB;
    }

    /**
     * Rate by term from 6 to 20, falling as the term grows; terms 18 and 19 keep the starting 1.25
     * and any other term gives 1.0.
     */
    public double fnADDB820(int iTerm, int iPPT) {

        double result = 1.25;

        switch (iTerm) {
            case 6:
                result = 5.3;
                break;
            case 7:
                result = 3.1;
                break;
            case 8:
                result = 2.35;
                break;
            case 9:
                result = 2.00;
                break;
            case 10:
                result = 1.8;
                break;
            case 11:
                result = 1.65;
                break;
            case 12:
                result = 1.55;
                break;
            case 13:
                result = 1.45;
                break;
            case 14:
                result = 1.40;
                break;
            case 15:
                result = 1.35;
                break;
            case 16:
                result = 1.3;
                break;
            case 17:
                result = 1.3;
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                result = 1.2;
                break;
            default:
                result = 1.0;
        }


        return result;
    }


    /**
     * Same pattern for plan 821; terms 23 to 25 keep the starting 1.15 and terms outside 6 to 25
     * give 1.0.
     */
    public double fnADDB821(int iTerm, int iPPT) {

        double result = 1.15;

        switch (iTerm) {
            case 6:
                result = 5.3;
                break;
            case 7:
                result = 3.1;
                break;
            case 8:
                result = 2.35;
                break;
            case 9:
                result = 2.00;
                break;
            case 10:
                result = 1.65;
                break;
            case 11:
                result = 1.55;
                break;
            case 12:
                result = 1.45;
                break;
            case 13:
                result = 1.40;
                break;
            case 14:
                result = 1.35;
                break;
            case 15:
                result = 1.3;
                break;
            case 16:
                result = 1.3;
                break;
            case 17:
                result = 1.25;
                break;
            case 18:
                result = 1.25;
                break;
            case 19:
                result = 1.25;
                break;
            case 20:
                result = 1.2;
                break;
            case 21:
                result = 1.2;
                break;
            case 22:
                result = 1.2;
                break;
            case 23:

                break;

            case 24:

                break;

            case 25:

                break;

            default:
                result = 1.0;
        }

        return result;
    }


    /**
     * Rates only for PPT 8 or 9 with terms 12, 16 or 21, lower for PPT 9, e.g. PPT 9 with term 16
     * gives 1.5; every other pair gives 1.0.
     */
    public double fnADDB830(int iTerm, int iPPT) {

        if (iPPT == 8) {

            if (iTerm == 12) {
                return 1.4;
            } else if (iTerm == 16) {
                return 1.65;
            } else if (iTerm == 21) {
                return 1.95;
            }


        }
        if (iPPT == 9) {

            if (iTerm == 12) {
                return 1.25;
            } else if (iTerm == 16) {
                return 1.5;
            } else if (iTerm == 21) {
                return 1.8;
            }


        }
        return 1.0;
    }

    /**
     * Rider cost per thousand of curSA. The rate row is matched on term (iTerm for PPT 1,
     * otherwise iPPT), the plan or the shared key 2, the age band and PPT exactly or 0; ORDER BY
     * PPT DESC puts an exact PPT row ahead of a PPT 0 row and GETSINGLEDouble takes the first.
     * curSA 500000 at rate 1.2 gives 600; no row gives 0.
     */
    public double fnTermRider(Date dtDOC, int iPlan, int iTerm, int iAge, int iPPT, long curSA) {

        int i = (iPPT == 1) ? iTerm : iPPT;

        String Qry = " SELECT Rate";
        Qry = Qry + " From TermRider";
        Qry = Qry + " WHERE (((TermRider.Term)=" + i + ")";
        Qry = Qry + " AND ((TermRider.Plans_Primekey)=" + iPlan + " Or (TermRider.Plans_Primekey)=2)";
        Qry = Qry + " AND ((TermRider.MinAge)<=" + iAge + ")";
        Qry = Qry + " AND ((TermRider.MaxAge)>=" + iAge + ")";
        Qry = Qry + " AND ((TermRider.PPT)=" + iPPT + " Or (TermRider.PPT)=0))";
        Qry = Qry + " ORDER BY TermRider.PPT DESC;";


        return curSA * GETSINGLEDouble(Qry) / 1000;
    }

    /**
     * Same lookup with the shared key 6, the exact age, rider id CIB and the gender text quoted
     * into the SQL.
     */
    public double fnCIRider(Date dtDOC, int iPlan, int iTerm, int iAge, int iPPT, long curSA, String strGender) {


        int i = (iPPT == 1) ? iTerm : iPPT;
        String Qry = " SELECT Rate";
        Qry = Qry + " From LICRiderRates";
        Qry = Qry + " WHERE (((LICRiderRates.Term)=" + i + ")";
        Qry = Qry + " AND ((LICRiderRates.Plans_Primekey)=" + iPlan + " Or (LICRiderRates.Plans_Primekey)=6)";
        Qry = Qry + " AND ((LICRiderRates.Age)=" + iAge + ")";
        Qry = Qry + " AND ((LICRiderRates.RiderId)='CIB')";
        Qry = Qry + " AND ((LICRiderRates.Gender)='" + strGender + "')";
        Qry = Qry + " AND ((LICRiderRates.PPT)=" + iPPT + " Or (LICRiderRates.PPT)=0))";
        Qry = Qry + " ORDER BY LICRiderRates.PPT DESC;";

        return curSA * GETSINGLEDouble(Qry) / 1000;
    }


    /**
     * Factor by year count for yearly and half-yearly modes, years 1 to 10 only; any other count
     * or mode gives 0. The mode is tested for Y before H, e.g. 5 years gives 223.96 yearly and
     * 113.61 half-yearly.
     */
    public double fnMIIFactors(int iYears, String strMode) {
        double sFactor = 0;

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
                    sFactor = 138.7;
                    break;
                case 10:
                    sFactor = 128.18;
                    break;
                default:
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
                default:
                    break;
            }
        }
        return sFactor;

    }


}
