-- The bundled database (asset table.txt, copied to databases/datafile.sqlite on first run).
-- Built by the build with sqlite3 from the files of this folder, in name order.
-- Column order matters where the code reads by position (PlanMaster, FABRates, Settings,
-- UnlockInfo, VersionInfo, forplan904).
PRAGMA journal_mode = DELETE;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE PlanMaster (
  PrimeKey INTEGER PRIMARY KEY,
  PlanNo INTEGER NOT NULL,
  PlanName TEXT NOT NULL,
  PlanType TEXT,
  MinSA INTEGER NOT NULL,
  MaxSA INTEGER,
  MultipleOf INTEGER NOT NULL,
  MinTerm INTEGER NOT NULL,
  MaxTerm INTEGER NOT NULL,
  VestingAge INTEGER,
  isRunning TEXT NOT NULL,
  PolicyLoan TEXT NOT NULL,
  HousingLoan TEXT NOT NULL,
  AccDthBenefit TEXT NOT NULL,
  InBuiltAcc TEXT NOT NULL,
  haveAB TEXT NOT NULL,
  TermRider TEXT NOT NULL,
  CriticalIllness TEXT NOT NULL,
  ExtraPremium TEXT NOT NULL,
  haveLoyalty TEXT NOT NULL,
  LAType TEXT,
  BonusCode INTEGER,
  FABCode INTEGER,
  GARate NUMERIC,
  canSurrender TEXT,
  MinAge INTEGER NOT NULL,
  MaxAge INTEGER NOT NULL,
  AgeCondition TEXT NOT NULL,
  LBComplete TEXT
);

CREATE TABLE PremiumRates (
  PrimeKey INTEGER PRIMARY KEY,
  Plans_Primekey INTEGER NOT NULL,
  Term INTEGER NOT NULL,
  PPT INTEGER NOT NULL,
  Age INTEGER NOT NULL,
  Gender TEXT,
  BenefitOption TEXT,
  Rate REAL NOT NULL
);
CREATE INDEX PremiumRatesKey ON PremiumRates (Plans_Primekey, Term, PPT, Age);

CREATE TABLE ModeRebate (Plans_Primekey INTEGER NOT NULL, Mode TEXT NOT NULL, ModeRebate REAL NOT NULL);

CREATE TABLE SARebate (
  Plans_Primekey INTEGER NOT NULL, SAFrom INTEGER NOT NULL, SATo INTEGER,
  PPTFrom INTEGER NOT NULL, PPTTo INTEGER NOT NULL, YearFrom INTEGER NOT NULL, YearTo INTEGER NOT NULL,
  SARebate REAL NOT NULL);

CREATE TABLE PWBRates (
  Plans_Primekey INTEGER NOT NULL, DefPeriod INTEGER NOT NULL,
  ProposerMinAge INTEGER NOT NULL, ProposerMaxAge INTEGER NOT NULL, Rate REAL NOT NULL);

CREATE TABLE LICRiderRates (
  RiderId TEXT NOT NULL, Plans_PrimeKey INTEGER NOT NULL, Term INTEGER NOT NULL, PPT INTEGER NOT NULL,
  Age INTEGER NOT NULL, Gender TEXT, Rate REAL NOT NULL);

CREATE TABLE TermRider (
  Plans_PrimeKey INTEGER NOT NULL, Term INTEGER NOT NULL, PPT INTEGER NOT NULL,
  MinAge INTEGER NOT NULL, MaxAge INTEGER NOT NULL, Rate REAL NOT NULL);

CREATE TABLE MedicalTest (
  TestName TEXT NOT NULL, SAFrom INTEGER NOT NULL, SATo INTEGER, AgeFrom INTEGER NOT NULL, AgeTo INTEGER);

CREATE TABLE CommissionRates (
  Plans_Primekey INTEGER NOT NULL, frmterm INTEGER NOT NULL, toterm INTEGER NOT NULL, mode TEXT NOT NULL,
  frmpolicyyear INTEGER NOT NULL, topolicyyear INTEGER NOT NULL, Rate REAL NOT NULL, BonusComn REAL);

CREATE TABLE PremiumRatesAnnuity (
  Plans_Primekey INTEGER NOT NULL, Age INTEGER NOT NULL, Annuity_Primekey INTEGER NOT NULL, Mode TEXT NOT NULL,
  FromDefPeriod INTEGER NOT NULL, ToDefPeriod INTEGER NOT NULL, Rate REAL NOT NULL);

CREATE TABLE AnnuityLargeSumRebate (
  Plans_Primekey INTEGER NOT NULL, AnnuityMode TEXT NOT NULL, FromNCO INTEGER NOT NULL, ToNCO INTEGER,
  Rate REAL NOT NULL);

CREATE TABLE AnnuityOption (
  PrimeKey INTEGER NOT NULL, AnnuityOption TEXT NOT NULL, AnnuityOptionShortName TEXT NOT NULL,
  Plans_PrimeKey INTEGER NOT NULL);

-- Column 4 (FABRate) is read by position.
CREATE TABLE FABRates (
  PrimeKey INTEGER PRIMARY KEY, FABCode INTEGER NOT NULL, SAFrom INTEGER NOT NULL, SATo INTEGER,
  FABRate INTEGER NOT NULL, PremiumPaidFrom INTEGER NOT NULL, PremiumPaidTo INTEGER);

CREATE TABLE BonusRates (
  BonusCode INTEGER NOT NULL, FrmSA INTEGER NOT NULL, ToSA INTEGER, FrmTerm INTEGER NOT NULL,
  ToTerm INTEGER NOT NULL, BonusRate INTEGER NOT NULL);

CREATE TABLE Loyalty (
  Plans_Primekey INTEGER NOT NULL, MinSA INTEGER NOT NULL, MaxSA INTEGER NOT NULL, MinAge INTEGER NOT NULL,
  MaxAge INTEGER NOT NULL, MinYr INTEGER NOT NULL, MaxYr INTEGER NOT NULL, Rate NUMERIC NOT NULL);

CREATE TABLE MaturitySA (Plans_Primekey INTEGER NOT NULL, Age INTEGER NOT NULL, Term INTEGER NOT NULL, Rate REAL NOT NULL);

CREATE TABLE SurrenderFactor1 (
  PlanNo INTEGER NOT NULL, Term INTEGER NOT NULL, PPT INTEGER NOT NULL, PolicyYr INTEGER NOT NULL, RateFactor REAL NOT NULL);
CREATE TABLE SurrenderFactor2 (
  PlanNo INTEGER NOT NULL, Term INTEGER NOT NULL, PPT INTEGER NOT NULL, PolicyYr INTEGER NOT NULL, RateFactor REAL NOT NULL);
CREATE TABLE Surrender841Factor2 (
  PlanNo INTEGER NOT NULL, Term INTEGER NOT NULL, PPT INTEGER NOT NULL, Age INTEGER NOT NULL, RateFactor REAL NOT NULL);
CREATE TABLE Surrender841Factor3 (
  PlanNo INTEGER NOT NULL, Term INTEGER NOT NULL, PPT INTEGER NOT NULL, Age INTEGER NOT NULL, RateFactor REAL NOT NULL);
CREATE TABLE SurrenderValue2A (
  age INTEGER NOT NULL, d00 REAL, d01 REAL, d02 REAL, d03 REAL, d04 REAL, d05 REAL, d06 REAL, d07 REAL,
  d08 REAL, d09 REAL, d10 REAL);
CREATE TABLE LoanFactor (
  PlanNo INTEGER NOT NULL, FrmTerm INTEGER NOT NULL, ToTerm INTEGER NOT NULL, PolicyYr INTEGER NOT NULL,
  RateFactor REAL NOT NULL);

CREATE TABLE PremiumRatesHealth (
  PlanNo INTEGER NOT NULL, Age INTEGER NOT NULL, Relation TEXT NOT NULL, Gender TEXT NOT NULL, RateFactor REAL NOT NULL);

-- Plan 904's member list, filled by the members screen and read by position.
CREATE TABLE forplan904 (
  PrimeKey INTEGER PRIMARY KEY, InsuredName TEXT, Relation TEXT, Gender TEXT, Age INTEGER, IDB INTEGER,
  SA INTEGER, DABSA INTEGER, TermRiderSA INTEGER);

CREATE TABLE forrptPensionOption (
  QInternalNo INTEGER, QDINum INTEGER, PlanVested INTEGER, VestingDate TEXT, Plan TEXT, AOption TEXT,
  NCO REAL, AnnuityAmount REAL, AnnuityMode TEXT, AmtDeath REAL, AmtAtMatDeath REAL, AnnuityComm REAL);

CREATE TABLE Persons (
  PrimeKey INTEGER, PersonName TEXT, Sex TEXT, R_DOB TEXT, A_DOB TEXT, Age INTEGER, Nationality TEXT);

CREATE TABLE LetterHead (ReportHeading TEXT, SubHeading TEXT, Add1 TEXT, Add2 TEXT);

-- Read by position: 0 ShowCommission, 1 ShowMedical, 2 Signature, 7 TaxSlabRate.
CREATE TABLE Settings (
  ShowCommission TEXT, ShowMedical TEXT, Signature TEXT NOT NULL DEFAULT '', Setting3 TEXT,
  Setting4 TEXT, Setting5 TEXT, Setting6 TEXT, TaxSlabRate REAL DEFAULT 20.6);

-- Read by position: 1 UserName, 2 AgencyCode, 3 BranchNo, 6 MobileNo, 7 EmailId, 10 Device_Key,
-- 11 Key1, 12 Key2, 13 RenewalDate (MM/dd/yyyy), 14 DivisionName.
CREATE TABLE UnlockInfo (
  PrimeKey INTEGER PRIMARY KEY, UserName TEXT, AgencyCode TEXT, BranchNo TEXT, Address TEXT, City TEXT,
  MobileNo TEXT, EmailId TEXT, RegDate TEXT, Status TEXT, Device_Key TEXT, Key1 TEXT NOT NULL DEFAULT '',
  Key2 TEXT NOT NULL DEFAULT '', RenewalDate TEXT NOT NULL DEFAULT '', DivisionName TEXT);

-- Columns 0 and 1 joined as "0.1" are compared with the manifest's versionName.
CREATE TABLE VersionInfo (MajorVersion INTEGER NOT NULL, MinorVersion INTEGER NOT NULL);

CREATE TABLE DivisionMaster (DivisionName TEXT NOT NULL);
