-- Medical requirement by age and sum assured (sample figures). The bands do not overlap; the
-- last SA band (SATo NULL) and the last age band (AgeTo NULL) have no upper bound.
-- Ages: 0-35, 36-45, 46-50, 51 up. SA: up to 10 lakh, to 25 lakh, to 50 lakh, above.
INSERT INTO MedicalTest (TestName, SAFrom, SATo, AgeFrom, AgeTo) VALUES
 ('Non-medical', 0, 1000000, 0, 35),
 ('Non-medical', 1000001, 2500000, 0, 35),
 ('MGR, FMR', 2500001, 5000000, 0, 35),
 ('MGR, FMR, ECG, SBT-13, RUA', 5000001, NULL, 0, 35),
 ('Non-medical', 0, 1000000, 36, 45),
 ('MGR, FMR', 1000001, 2500000, 36, 45),
 ('MGR, FMR, ECG, SBT-13, RUA', 2500001, 5000000, 36, 45),
 ('MGR, FMR, ECG, SBT-13, RUA, HIV, CXR', 5000001, NULL, 36, 45),
 ('MGR, FMR', 0, 1000000, 46, 50),
 ('MGR, FMR, ECG', 1000001, 2500000, 46, 50),
 ('MGR, FMR, ECG, SBT-13, RUA', 2500001, 5000000, 46, 50),
 ('MGR, FMR, ECG, SBT-13, RUA, HIV, CXR', 5000001, NULL, 46, 50),
 ('MGR, FMR, ECG', 0, 1000000, 51, NULL),
 ('MGR, FMR, ECG, SBT-13, RUA', 1000001, 2500000, 51, NULL),
 ('MGR, FMR, ECG, SBT-13, RUA, HIV, CXR', 2500001, 5000000, 51, NULL),
 ('MGR, FMR, ECG, SBT-13, RUA, HIV, CXR, TMT', 5000001, NULL, 51, NULL);
