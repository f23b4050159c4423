-- Rows that startup needs. The database ships unregistered: UnlockInfo has no row.
INSERT INTO VersionInfo VALUES (2, 5);
INSERT INTO Settings (ShowCommission, ShowMedical, Signature, TaxSlabRate) VALUES ('1', '1', '', 20.6);
INSERT INTO DivisionMaster VALUES ('MUMBAI D.O. I'), ('MUMBAI D.O. II'), ('MUMBAI D.O. III'), ('MUMBAI D.O. IV');
