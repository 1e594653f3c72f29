-- Sample data for the shop web service stand-in (shop_server.py). The server runs
-- src/main/sql/MJApps.sql and then this file to build the database it serves; the
-- Products table is read into memory and dropped before the file is served.

-- List prices: HKD per carat = band base x colour factor x clarity factor (x 0.85 for PS),
-- rounded to 100; USD = HKD / 7.8, CNY = HKD x 0.92, SGD = HKD / 5.8; Min/Max = per-carat
-- price x the band's displayed bounds (caratFrom, caratTo - 0.01). Rows: every BR colour and
-- clarity at 1.00-1.49, BR D-H x IF/VVS1/VS1/SI1 at the other bands, PS D-H x the same
-- clarities at 1.00-1.49. Higher bands come first, so that a carat on a band boundary
-- (1.00 matches caratTo 1.00 of 0.90-0.99 and caratFrom 1.00 of 1.00-1.49) finds its own band first.
INSERT INTO RapaPriceList
WITH band(code, f, t, base) AS (VALUES (9, 0.50, 0.70, 42000), (10, 0.70, 0.90, 56000),
	(11, 0.90, 1.00, 72000), (12, 1.00, 1.50, 110000), (13, 1.50, 2.00, 150000), (14, 2.00, 3.00, 240000)),
col(c, cg, cf) AS (VALUES ('D', 1, 1.00), ('E', 2, 0.86), ('F', 3, 0.76), ('G', 4, 0.66), ('H', 5, 0.57),
	('I', 6, 0.48), ('J', 7, 0.41), ('K', 8, 0.35), ('L', 9, 0.30), ('M', 10, 0.26)),
cla(q, qg, qf) AS (VALUES ('IF', 2, 1.00), ('VVS1', 4, 0.80), ('VVS2', 6, 0.70), ('VS1', 7, 0.60),
	('VS2', 9, 0.52), ('SI1', 11, 0.43), ('SI2', 12, 0.36)),
shp(s, sf) AS (VALUES ('BR', 1.00), ('PS', 0.85)),
p AS (SELECT s, c, q, f, t, code, cg, qg, round(base * cf * qf * sf / 100) * 100 AS hkd
	FROM shp, band, col, cla
	WHERE (s = 'BR' AND code = 12) OR (cg <= 5 AND q IN ('IF', 'VVS1', 'VS1', 'SI1') AND (s = 'BR' OR code = 12))),
r AS (SELECT *, round(hkd / 7.8) AS usd, round(hkd * 0.92) AS cny, round(hkd / 5.8) AS sgd FROM p)
SELECT s, c, q, f, t, '2012-05-01',
	hkd, round(hkd * f), round(hkd * (t - 0.01)), usd, round(usd * f), round(usd * (t - 0.01)),
	cny, round(cny * f), round(cny * (t - 0.01)), sgd, round(sgd * f), round(sgd * (t - 0.01)),
	code, cg, qg
FROM r ORDER BY s, code DESC, cg, qg;

-- Discounts (percent) per grade 1..5 (5 = Excellent) of one factor, and per fluorescence.
INSERT INTO DiamondDiscountList VALUES
(18, 0.01, 10.99, -1, 1, -1, -1, 'NotCount'), (12, 0.01, 10.99, -1, 2, -1, -1, 'NotCount'),
(7, 0.01, 10.99, -1, 3, -1, -1, 'NotCount'), (3, 0.01, 10.99, -1, 4, -1, -1, 'NotCount'),
(0, 0.01, 10.99, -1, 5, -1, -1, 'NotCount'),
(8, 0.01, 10.99, -1, -1, 1, -1, 'NotCount'), (5, 0.01, 10.99, -1, -1, 2, -1, 'NotCount'),
(3, 0.01, 10.99, -1, -1, 3, -1, 'NotCount'), (1, 0.01, 10.99, -1, -1, 4, -1, 'NotCount'),
(0, 0.01, 10.99, -1, -1, 5, -1, 'NotCount'),
(6, 0.01, 10.99, -1, -1, -1, 1, 'NotCount'), (4, 0.01, 10.99, -1, -1, -1, 2, 'NotCount'),
(2, 0.01, 10.99, -1, -1, -1, 3, 'NotCount'), (1, 0.01, 10.99, -1, -1, -1, 4, 'NotCount'),
(0, 0.01, 10.99, -1, -1, -1, 5, 'NotCount'),
(0, 0.01, 10.99, -1, -1, -1, -1, 'NON'), (2, 0.01, 10.99, -1, -1, -1, -1, 'SL'),
(5, 0.01, 10.99, -1, -1, -1, -1, 'MB'), (9, 0.01, 10.99, -1, -1, -1, -1, 'SB');

INSERT INTO ShopAddrList VALUES
(1, 'CT', '10:30', '8:30', 'Central Shop', 'G/F, 18 Queen''s Road Central, Central, Hong Kong', '香港中環皇后大道中18號地下', '2521 0001', 'shop_ct', 22.2819, 114.1581, 'HK'),
(2, 'CB', '11', '10', 'Causeway Bay Shop', 'G/F, 500 Hennessy Road, Causeway Bay, Hong Kong', '香港銅鑼灣軒尼詩道500號地下', '2521 0002', 'shop_cb', 22.2799, 114.1835, 'HK'),
(3, 'NP', '10', '9', 'North Point Shop', 'G/F, 338 King''s Road, North Point, Hong Kong', '香港北角英皇道338號地下', '2521 0003', 'shop_np', 22.2912, 114.2006, 'HK'),
(4, 'PM', '10', '10', 'Park Mall Shop', 'Shop 12, G/F, 28 Nathan Road, Tsim Sha Tsui, Kowloon', '九龍尖沙咀彌敦道28號地下12號舖', '2721 0004', 'shop_pm', 22.2967, 114.1722, 'KN'),
(5, 'MK', '11', '11', 'Mong Kok Shop', 'G/F, 688 Nathan Road, Mong Kok, Kowloon', '九龍旺角彌敦道688號地下', '2721 0005', 'shop_mk', 22.3193, 114.1694, 'KN'),
(6, 'KT', '10', '9', 'Kwun Tong Shop', 'G/F, 55 Hoi Yuen Road, Kwun Tong, Kowloon', '九龍觀塘開源道55號地下', '2721 0006', 'shop_kt', 22.3105, 114.2233, 'KN'),
(7, 'ST', '10:30', '9:30', 'Sha Tin Shop', 'Shop 101, 18 Sha Tin Centre Street, Sha Tin, N.T.', '新界沙田沙田正街18號101號舖', '2691 0007', 'shop_st', 22.3817, 114.1877, 'NT'),
(8, 'TW', '10', '9', 'Tsuen Wan Shop', 'G/F, 68 Sha Tsui Road, Tsuen Wan, N.T.', '新界荃灣沙咀道68號地下', '2491 0008', 'shop_tw', 22.3707, 114.1143, 'NT'),
(9, 'YL', '10', '9', 'Yuen Long Shop', 'G/F, 33 Castle Peak Road, Yuen Long, N.T.', '新界元朗青山公路33號地下', '2471 0009', 'shop_yl', 22.4445, 114.0222, 'NT');

-- Stones the product searches return (server only, not in the served database). Shop: a
-- ShopAddrList code, or '' / 'DC' for stones on request. Photo: image name in stubs/images.
-- ShowPrice: HKD; Show24MthPrice: HKD per day over 24 months, 0 when not offered.
CREATE TABLE Products (ModelNo TEXT, Photo TEXT, Carat REAL, Color TEXT, Clarity TEXT, CertCode TEXT,
	Reserved INTEGER, Fluorescence TEXT, CertPhotoNo TEXT, Polish INTEGER, Symmetry INTEGER, CutGrade INTEGER,
	CuttingID INTEGER, Shape TEXT, Shop TEXT, DataType INTEGER, ShowPrice REAL, Show24MthPrice REAL);
INSERT INTO Products VALUES
('MJ1001','FXA1001',1.00,'D','IF','GIA',0,'None','2141438171',5,5,5,15,'BR','CT',1,85800,118),
('MJ1002','FXA1002',1.02,'D','IF','GIA',1,'None','2146600252',5,5,6,8,'BR','',1,87520,120),
('MJ1003','GIA81003',1.08,'D','IF','GIA',0,'Faint','5131288103',4,4,4,3,'BR','DC',2,92660,0),
('MJ1004','FXA1004',1.52,'D','IF','GIA',0,'None','2155012044',5,5,5,15,'BR','MK',1,177840,244),
('MJ1005','FXB1005',1.01,'E','VS1','IGI',0,'None','7010515005',4,5,5,15,'BR','PM',1,44750,61),
('MJ1006','FXB1006',0.51,'F','VVS1','GIA',0,'Faint','1166213006',5,4,5,8,'BR','NP',1,10140,0),
('MJ1007','GIA81007',2.01,'G','SI1','HRD',0,'Medium','1200417007',3,3,4,0,'BR','ST',2,106770,146),
('MJ1008','FXC1008',0.72,'H','VS2','GIA',1,'None','2171032008',4,4,4,15,'BR','TW',1,9320,0),
('MJ1009','FXC1009',1.20,'D','VVS2','SIG',0,'None','300120609009',5,5,5,8,'BR','CB',1,72070,99),
('MJ1010','FXC1010',0.92,'E','IF','GIA',0,'None','2180921010',5,5,5,15,'BR','KT',1,44420,61),
('MJ1011','FXD1011',1.00,'D','IF','GIA',0,'None','5190731011',5,5,0,3,'PS','CT',1,72930,100),
('MJ1012','FXD1012',1.03,'E','VS1','GIA',0,'Faint','5191103012',4,4,0,0,'PS','MK',1,38720,0),
('MJ1013','GIA81013',0.71,'F','VVS2','GIA',0,'None','5192007013',4,3,0,3,'PS','',2,14010,0),
('MJ1014','FXD1014',1.51,'G','SI1','IGI',1,'Strong','7020151014',3,3,0,0,'PS','YL',1,42640,58),
('MJ1015','FXE1015',3.02,'I','SI2','GIA',0,'Medium','2203020015',3,3,3,0,'BR','CT',1,122020,167),
('MJ1016','FXE1016',1.00,'J','VS1','GIA',0,'None','2210100016',4,4,5,15,'BR','ST',1,21140,0),
('MJ1017','GIA81017',0.55,'K','SI1','GIA',0,'Faint','2220055017',3,4,3,0,'BR','DC',2,2700,0),
('MJ1018','FXE1018',1.10,'M','SI2','HRD',0,'Strong','1230110018',2,3,3,0,'BR','TW',1,8840,0),
('MJ1019','FXF1019',0.50,'D','IF','GIA',0,'None','2240050019',5,5,5,15,'BR','PM',1,16380,22),
('MJ1020','FXF1020',1.05,'E','VVS1','GIA',0,'None','2250105020',5,5,5,8,'BR','NP',1,62000,85);
