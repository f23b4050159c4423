-- Cash-flow tables (sample figures): surrender factors by plan, term, PPT and policy year,
-- the special surrender values of 815 and 845, loan factors, loyalty rates and the report's
-- letterhead.
CREATE TEMP TABLE cn (i INTEGER PRIMARY KEY);
WITH RECURSIVE c(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM c WHERE i < 100) INSERT INTO cn SELECT i FROM c;
CREATE TEMP TABLE keys AS SELECT DISTINCT Plans_Primekey AS PlanNo, Term, PPT FROM PremiumRates;

-- Percent of the vested bonus (bonus factor) or of the premiums paid (premium factor), from
-- the third policy year. SurrenderFactor1 is the bonus factor and SurrenderFactor2 the premium
-- factor, except for 818 (the other way round) and 841, 847, 848 (premium factor in 1).
INSERT INTO SurrenderFactor1 SELECT k.PlanNo, k.Term, k.PPT, y.i,
  CASE WHEN k.PlanNo IN (818, 841, 847, 848) THEN round(30 + 60.0 * (y.i - 3) / max(k.Term - 3, 1), 2)
    ELSE round(15 + 45.0 * y.i / k.Term, 2) END
FROM keys k JOIN cn y ON y.i BETWEEN 3 AND k.Term
WHERE k.PlanNo IN (814, 815, 817, 818, 820, 821, 830, 832, 833, 834, 836, 838, 841, 845, 847, 848);
INSERT INTO SurrenderFactor2 SELECT k.PlanNo, k.Term, k.PPT, y.i,
  CASE WHEN k.PlanNo = 818 THEN round(15 + 45.0 * y.i / k.Term, 2)
    ELSE round(30 + 60.0 * (y.i - 3) / max(k.Term - 3, 1), 2) END
FROM keys k JOIN cn y ON y.i BETWEEN 3 AND k.Term
WHERE k.PlanNo IN (814, 815, 818, 820, 821, 827, 830, 832, 833, 834, 836, 838, 843, 844, 845);

-- 815 and 845: percent of SA by age and whole duration (d00 to d10, no value before 3 years).
INSERT INTO SurrenderValue2A SELECT i, 0, 0, 0, round(17 + 0.2 * (i - 18), 2), round(20 + 0.2 * (i - 18), 2),
  round(23 + 0.2 * (i - 18), 2), round(26 + 0.2 * (i - 18), 2), round(29 + 0.2 * (i - 18), 2),
  round(32 + 0.2 * (i - 18), 2), round(35 + 0.2 * (i - 18), 2), round(38 + 0.2 * (i - 18), 2)
FROM cn WHERE i BETWEEN 18 AND 100;

-- Loan as a percent of the surrender value (814 reads policy year 0).
INSERT INTO LoanFactor VALUES (814, 1, 99, 0, 90);
INSERT INTO LoanFactor SELECT 817, 1, 99, i, 80 FROM cn WHERE i BETWEEN 1 AND 26;

-- Loyalty addition a 1000 SA by completed years (PlanMaster.LAType names the plan key).
INSERT INTO Loyalty SELECT p.PlanNo, 0, 999999999, 0, 100, b.f, b.t, b.r FROM PlanMaster p
JOIN (SELECT 0 AS f, 4 AS t, 0 AS r UNION ALL SELECT 5, 9, 50 UNION ALL SELECT 10, 99, 150) b
WHERE p.LAType IS NOT NULL;

INSERT INTO LetterHead VALUES ('MPC', 'EASY|AFFORDABLE|EFFECTIVE SOLUTIONS', 'Contacts: 0123456789, 0123456780', 'support@mail.example');
