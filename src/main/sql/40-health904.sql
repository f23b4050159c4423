-- Plan 904 (Health Plan (Family)): sample figures in the real schema.

-- Yearly rate for IDB 1000 per (age, relation, gender). The members screen takes Self, Spouse and
-- Parent from age 18 (Parent is priced as Self) and Child up to 17; Child is looked up as 'Male'.
INSERT INTO PremiumRatesHealth (PlanNo, Age, Relation, Gender, RateFactor)
WITH RECURSIVE a(Age) AS (SELECT 0 UNION ALL SELECT Age + 1 FROM a WHERE Age < 65),
 b(Relation, Gender, Base, Step) AS (VALUES
  ('Self', 'Male', 1800, 50), ('Self', 'Female', 1700, 48),
  ('Spouse', 'Male', 1600, 45), ('Spouse', 'Female', 1500, 42))
SELECT 904, Age, Relation, Gender, Base + Step * (Age - 18) FROM a, b WHERE Age >= 18
UNION ALL
SELECT 904, Age, 'Child', 'Male', 900 + 10 * Age FROM a WHERE Age <= 17;

-- Term rider rate per 1000 rider SA. Plans 904 and 815 are priced with plan 814's rows; Term and
-- PPT 0 match any term. Shared with plan 814's own rider (premium calculator).
INSERT INTO TermRider (Plans_PrimeKey, Term, PPT, MinAge, MaxAge, Rate) VALUES
 (814, 0, 0, 8, 30, 1.2),
 (814, 0, 0, 31, 40, 1.8),
 (814, 0, 0, 41, 50, 3.5),
 (814, 0, 0, 51, 65, 7.0);

-- Commission for 904, mode 'Y', matched on the term min(35, 60 - age): Rate in percent for policy
-- years 1, 2-4 and 5 on; BonusComn (a share of the first-year commission) on the year-1 row.
INSERT INTO CommissionRates (Plans_Primekey, frmterm, toterm, mode, frmpolicyyear, topolicyyear, Rate, BonusComn) VALUES
 (904, 1, 15, 'Y', 1, 1, 15.0, 0.25),
 (904, 1, 15, 'Y', 2, 4, 5.0, NULL),
 (904, 1, 15, 'Y', 5, 99, 4.0, NULL),
 (904, 16, 35, 'Y', 1, 1, 20.0, 0.25),
 (904, 16, 35, 'Y', 2, 4, 7.5, NULL),
 (904, 16, 35, 'Y', 5, 99, 5.0, NULL);
