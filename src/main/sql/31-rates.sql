-- Premium calculator rates: sample figures in the real schema, generated for every age, term
-- and PPT that PlanDetails accepts for each plan (rates per 1000 sum assured a year).
-- Maturity-age caps (age + term) leave some terms without a rate, which PlanDetails refuses
-- with "Please check the Term for the Age you entered."

CREATE TEMP TABLE n (i INTEGER PRIMARY KEY);
WITH RECURSIVE c(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM c WHERE i < 100) INSERT INTO n SELECT i FROM c;


-- PPT = Term, any term in the plan's range.
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT p.PlanNo, t.i, t.i, a.i,
  CASE p.PlanNo
    WHEN 822 THEN round((0.5 + 0.0009 * a.i * a.i * (1 + t.i / 40.0)) * 0.8, 2)
    WHEN 823 THEN round(0.5 + 0.0009 * a.i * a.i * (1 + t.i / 40.0), 2)
    ELSE round(1000.0 / t.i * (1.02 - 0.006 * t.i) + 0.0009 * a.i * a.i + 1.5, 2) END
FROM PlanMaster p JOIN n a ON a.i BETWEEN p.MinAge AND p.MaxAge JOIN n t ON t.i BETWEEN p.MinTerm AND p.MaxTerm
WHERE p.PlanNo IN (814, 815, 822, 823, 827, 838, 843, 844)
  AND a.i + t.i <= CASE p.PlanNo WHEN 823 THEN 80 WHEN 827 THEN 70 WHEN 843 THEN 70 ELSE 75 END;

-- 905: PPT = Term, one rate for each benefit option.
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, BenefitOption, Rate)
SELECT 905, t.i, t.i, a.i, o.opt, round((1.2 + 0.0012 * a.i * a.i) * o.f, 2)
FROM n a JOIN n t JOIN (SELECT 'Benefit Option I' AS opt, 1.0 AS f UNION ALL SELECT 'Benefit Option II', 1.3) o
WHERE a.i BETWEEN 20 AND 65 AND t.i BETWEEN 10 AND 30 AND a.i + t.i <= 75;

-- Fixed or derived (Term, PPT) pairs.
CREATE TEMP TABLE pair (PlanNo INTEGER, Term INTEGER, PPT INTEGER, Cap INTEGER, MB REAL);
INSERT INTO pair VALUES (820, 20, 15, 70, 1.15), (821, 25, 20, 70, 1.15),
  (830, 12, 8, 75, 1.0), (830, 12, 9, 75, 1.0), (830, 16, 8, 75, 1.0), (830, 16, 9, 75, 1.0), (830, 21, 8, 75, 1.0), (830, 21, 9, 75, 1.0),
  (836, 16, 10, 75, 1.0), (836, 21, 15, 75, 1.0), (836, 25, 16, 75, 1.0),
  (841, 16, 10, 75, 1.15), (841, 20, 12, 75, 1.15), (841, 24, 15, 75, 1.15),
  (847, 14, 10, 75, 1.15), (847, 16, 12, 75, 1.15), (847, 18, 14, 75, 1.15), (847, 20, 16, 75, 1.15),
  (848, 14, 10, 75, 1.15), (848, 16, 12, 75, 1.15), (848, 18, 14, 75, 1.15), (848, 20, 16, 75, 1.15);
INSERT INTO pair SELECT 833, i, i - 3, 75, 1.0 FROM n WHERE i BETWEEN 15 AND 25;
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT r.PlanNo, r.Term, r.PPT, a.i, round((1000.0 / r.PPT * (1.02 - 0.006 * r.Term) + 0.0009 * a.i * a.i * r.Term / r.PPT + 1.5) * r.MB, 2)
FROM pair r JOIN PlanMaster p ON p.PlanNo = r.PlanNo JOIN n a ON a.i BETWEEN p.MinAge AND p.MaxAge
WHERE a.i + r.Term <= r.Cap;

-- Child plans: 832 Term = PPT = 25 - age; 834 Term = 25 - age, PPT = 20 - age, by benefit option.
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT 832, 25 - i, 25 - i, i, round((1000.0 / (25 - i) * (1.02 - 0.006 * (25 - i)) + 1.5) * 1.15, 2) FROM n WHERE i <= 12;
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, BenefitOption, Rate)
SELECT 834, 25 - n.i, 20 - n.i, n.i, o.opt, round((1000.0 / (20 - n.i) * (1.02 - 0.006 * (25 - n.i)) + 1.5) * o.f, 2)
FROM n JOIN (SELECT 'No survival benefit,100% SA' AS opt, 1.0 AS f UNION ALL SELECT '5% SA for 5 years(MB),75% SA', 1.03
  UNION ALL SELECT '10% SA for 5 years(MB),50% SA', 1.06 UNION ALL SELECT '15% SA for 5 years(MB),25% SA', 1.09) o
WHERE n.i <= 12;

-- 845: Term = 100 - age, PPT 15, 20, 25 or 30.
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT 845, 100 - a.i, p.i, a.i, round(1000.0 / p.i * 0.85 + 0.0008 * a.i * a.i * 30 / p.i + 2, 2)
FROM n a JOIN n p WHERE a.i BETWEEN 18 AND 65 AND p.i IN (15, 20, 25, 30) AND a.i + p.i <= 80;

-- 818: PPT 1 (single premium) or PPT = Term.
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT 818, t.i, t.i, a.i, round(1000.0 / t.i * (1.02 - 0.006 * t.i) + 0.0009 * a.i * a.i + 1.5, 2)
FROM n a JOIN n t WHERE a.i BETWEEN 20 AND 60 AND t.i BETWEEN 5 AND 35 AND a.i + t.i <= 70;
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT 818, t.i, 1, a.i, round(1000.0 * power(1.06, -t.i) + 0.005 * a.i * a.i + 60, 2)
FROM n a JOIN n t WHERE a.i BETWEEN 20 AND 60 AND t.i BETWEEN 5 AND 35 AND a.i + t.i <= 70;

-- Single premium plans (PPT 1). 816: Term 9, 12 or 15; over 60 only 9 or 12, over 63 only 9.
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT p.PlanNo, t.i, 1, a.i, round((1000.0 * power(1.06, -t.i) + 0.005 * a.i * a.i + 60) * CASE p.PlanNo WHEN 816 THEN 1.1 ELSE 1.0 END, 2)
FROM PlanMaster p JOIN n a ON a.i BETWEEN p.MinAge AND p.MaxAge JOIN n t ON t.i BETWEEN p.MinTerm AND p.MaxTerm
WHERE p.PlanNo IN (816, 817, 831, 837, 846)
  AND (p.PlanNo <> 816 OR (t.i IN (9, 12, 15) AND (a.i <= 60 OR t.i <= 12) AND (a.i <= 63 OR t.i = 9)))
  AND (p.PlanNo <> 817 OR a.i + t.i <= 75);

-- Annuity plans: the premium is the NCO or purchase price itself (1000 a 1000).
INSERT INTO PremiumRates (Plans_Primekey, Term, PPT, Age, Rate)
SELECT p.PlanNo, 0, 1, a.i, 1000 FROM PlanMaster p JOIN n a ON a.i BETWEEN p.MinAge AND p.MaxAge
WHERE p.PlanNo IN (189, 828, 842);

-- Pay modes each plan offers; the rebate (negative) or loading is a percent of the rate.
INSERT INTO ModeRebate SELECT PlanNo, m.Mode, m.Rebate FROM PlanMaster JOIN (SELECT 'Y' AS Mode, -2.0 AS Rebate
  UNION ALL SELECT 'H', -1.0 UNION ALL SELECT 'Q', 0.0 UNION ALL SELECT 'M', 5.0 UNION ALL SELECT 'SSS', 0.0) m
WHERE PlanType IN ('E', 'M', 'W') OR PlanNo IN (818, 823);
INSERT INTO ModeRebate SELECT PlanNo, m.Mode, m.Rebate FROM PlanMaster JOIN (SELECT 'Y' AS Mode, -2.0 AS Rebate
  UNION ALL SELECT 'H', -1.0) m WHERE PlanNo IN (822, 905);
INSERT INTO ModeRebate SELECT PlanNo, 'P', 0.0 FROM PlanMaster WHERE PlanType IN ('S', 'A');

-- Large sum assured rebates, a 1000 SA (816: a percent of the rate, by term).
INSERT INTO SARebate SELECT PlanNo, 200000, 499999, 1, 99, 0, 0, 1.0 FROM PlanMaster WHERE PlanType IN ('E', 'M', 'W');
INSERT INTO SARebate SELECT PlanNo, 500000, NULL, 1, 99, 0, 0, 1.5 FROM PlanMaster WHERE PlanType IN ('E', 'M', 'W');
INSERT INTO SARebate VALUES (816, 100000, NULL, 1, 1, 9, 15, 1.5);

-- Simple reversionary bonus a 1000 SA a year, by SA and term (845 by PPT).
INSERT INTO BonusRates VALUES
 (1, 0, 499999, 1, 14, 40), (1, 0, 499999, 15, 20, 45), (1, 0, 499999, 21, 99, 50),
 (1, 500000, NULL, 1, 14, 42), (1, 500000, NULL, 15, 20, 47), (1, 500000, NULL, 21, 99, 52),
 (2, 0, NULL, 1, 15, 38), (2, 0, NULL, 16, 20, 42), (2, 0, NULL, 21, 99, 45),
 (3, 0, NULL, 15, 20, 40), (3, 0, NULL, 25, 30, 45),
 (4, 0, NULL, 1, 99, 40), (5, 0, NULL, 1, 99, 45), (6, 0, NULL, 1, 99, 40);

-- Final additional bonus a 1000 SA (column 4), by SA and term.
INSERT INTO FABRates (FABCode, SAFrom, SATo, FABRate, PremiumPaidFrom, PremiumPaidTo) VALUES
 (1, 0, 499999, 20, 15, 19), (1, 0, 499999, 35, 20, 24), (1, 0, 499999, 50, 25, NULL),
 (1, 500000, NULL, 30, 15, 19), (1, 500000, NULL, 45, 20, 24), (1, 500000, NULL, 60, 25, NULL),
 (2, 0, NULL, 20, 15, 19), (2, 0, NULL, 30, 20, NULL),
 (3, 0, NULL, 50, 35, NULL), (4, 0, NULL, 15, 15, NULL);

-- Riders. Term rider a 1000 rider SA for 833 (814's, shared by 815 and 904, come with plan 904).
INSERT INTO TermRider SELECT 833, 0, 0, i, i, round(0.4 + 0.0008 * i * i, 2) FROM n WHERE i BETWEEN 18 AND 55;
-- Critical illness a 1000 CI SA for 814, by exact age.
INSERT INTO LICRiderRates SELECT 'CIB', 814, 0, 0, i, NULL, round(0.5 + 0.002 * i * i, 2) FROM n WHERE i BETWEEN 18 AND 55;
-- Accident benefit rates that 845, 847 and 848 look up (0 = any term, PPT or age).
INSERT INTO LICRiderRates VALUES ('ADDB', 845, 0, 0, 0, NULL, 0.5), ('ADDB', 847, 0, 0, 0, NULL, 1.0), ('ADDB', 848, 0, 0, 0, NULL, 1.0);
-- Premium waiver: a percent of the premium, by deferment (the PPT) and proposer age.
INSERT INTO PWBRates SELECT p.PlanNo, d.i, 18, 55, round(2 + 0.1 * d.i, 2) FROM PlanMaster p JOIN n d
WHERE p.PlanNo IN (832, 834, 848) AND d.i BETWEEN 1 AND 30;

-- Agent's commission: a percent of the premium by PPT band and policy year; BonusComn is a
-- share of the first-year commission. Single premiums ('P') pay the first year only.
INSERT INTO CommissionRates SELECT m.Plans_Primekey, c.f, c.t, 'Y', c.y1, c.y2, c.rate, c.bonus
FROM ModeRebate m JOIN (
  SELECT 5 AS f, 9 AS t, 1 AS y1, 1 AS y2, 15.0 AS rate, 0.4 AS bonus UNION ALL SELECT 10, 14, 1, 1, 20.0, 0.4
  UNION ALL SELECT 15, 99, 1, 1, 25.0, 0.4 UNION ALL SELECT 5, 99, 2, 3, 7.5, NULL UNION ALL SELECT 5, 99, 4, 99, 5.0, NULL) c
WHERE m.Mode = 'Y';
INSERT INTO CommissionRates SELECT Plans_Primekey, 1, 1, 'P', 1, 1, 2.0, NULL FROM ModeRebate WHERE Mode = 'P';

-- Pension options. 828 and 842 have one, which PlanDetails does not show and sends as 0.
INSERT INTO AnnuityOption VALUES
 (1, 'Annuity for life', 'A', 189), (2, 'Annuity for life with Return of purchase price', 'F', 189),
 (3, 'Annuity certain for 5 years and life thereafter', 'B', 189),
 (4, 'Annuity for life', 'A', 818), (5, 'Annuity for life with Return of purchase price', 'F', 818),
 (6, 'Annuity certain for 5 years and life thereafter', 'B', 818),
 (0, 'Pension for life with Return of purchase price', 'F', 828), (0, 'Pension for life with Return of purchase price', 'F', 842);

-- Yearly annuity a 1000 NCO by age at purchase (818: at vesting, for its term), option and mode.
CREATE TEMP TABLE pmode (Mode TEXT, f REAL);
INSERT INTO pmode VALUES ('Yearly', 1.0), ('Half Yearly', 0.99), ('Quaterly', 0.985), ('Monthly', 0.98);
INSERT INTO PremiumRatesAnnuity
SELECT o.Plans_PrimeKey, a.i, o.PrimeKey, m.Mode, CASE o.Plans_PrimeKey WHEN 818 THEN 5 ELSE 0 END,
  CASE o.Plans_PrimeKey WHEN 818 THEN 35 ELSE 0 END,
  round((CASE o.AnnuityOptionShortName WHEN 'A' THEN 60 + 0.6 * (a.i - 30) WHEN 'F' THEN 55 + 0.1 * (a.i - 30)
    ELSE 58 + 0.5 * (a.i - 30) END) * m.f, 2)
FROM AnnuityOption o JOIN pmode m JOIN n a ON a.i BETWEEN 25 AND 85 WHERE o.Plans_PrimeKey IN (189, 818);
INSERT INTO PremiumRatesAnnuity SELECT 828, i, 0, 'Yearly', 0, 0, 93.81 FROM n WHERE i BETWEEN 60 AND 100;
INSERT INTO PremiumRatesAnnuity SELECT 842, i, 0, 'Yearly', 0, 0, 83.0 FROM n WHERE i BETWEEN 60 AND 100;
INSERT INTO AnnuityLargeSumRebate SELECT 189, Mode, 500000, 999999, 1.5 FROM pmode;
INSERT INTO AnnuityLargeSumRebate SELECT 189, Mode, 1000000, NULL, 2.5 FROM pmode;
