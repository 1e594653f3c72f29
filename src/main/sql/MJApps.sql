-- Schema of MJApps.sqlite, the database the app downloads from the shop's web service.
-- ListPriceActivity, BudgetSearch, ShopAddressActivity and ShopAddressMapActivity read it.

-- List price per carat of one shape/colour/clarity/carat band, in four currencies.
-- caratTo is the band's upper end + 0.01 (a 1.00-1.49 band is stored as 1.00 to 1.50);
-- Min/Max prices are the price per carat times the band's displayed bounds.
CREATE TABLE RapaPriceList (
	shape TEXT NOT NULL,            -- 'BR' round, 'PS' pear
	color TEXT NOT NULL,            -- 'D'..'M'
	clarity TEXT NOT NULL,          -- 'IF', 'VVS1', 'VVS2', 'VS1', 'VS2', 'SI1', 'SI2'
	caratFrom REAL NOT NULL,
	caratTo REAL NOT NULL,
	updDate TEXT,
	HKDPrice REAL, HKDMinPrice REAL, HKDMaxPrice REAL,
	USDPrice REAL, USDMinPrice REAL, USDMaxPrice REAL,
	CNYPrice REAL, CNYMinPrice REAL, CNYMaxPrice REAL,
	SGDPrice REAL, SGDMinPrice REAL, SGDMaxPrice REAL,
	CaratCode INTEGER,              -- BudgetActivity's carat band code, e.g. 12 for 1.00-1.49
	ColorGrading INTEGER,           -- D=1 .. M=10
	ClarityGrading INTEGER          -- IF=2, VVS1=4, VVS2=6, VS1=7, VS2=9, SI1=11, SI2=12
);

-- Discount in percent for one grade of one factor; -1 in a factor column means "any".
CREATE TABLE DiamondDiscountList (
	Discount REAL NOT NULL,
	CaratFrom REAL NOT NULL,
	CaratTo REAL NOT NULL,
	Shape INTEGER NOT NULL,
	CutGrade INTEGER NOT NULL,      -- 1..5 or -1
	Polish INTEGER NOT NULL,        -- 1..5 or -1
	Symmetry INTEGER NOT NULL,      -- 1..5 or -1
	fluorescence TEXT NOT NULL      -- 'NotCount', 'NON', 'SL', 'MB', 'SB'
);

-- Read with SELECT * by position: keep the column order.
CREATE TABLE ShopAddrList (
	id INTEGER PRIMARY KEY,         -- 0
	ShopCode TEXT NOT NULL,         -- 1
	OpenHour TEXT,                  -- 2, shown as "<OpenHour>a.m - <CloseHour>p.m"
	CloseHour TEXT,                 -- 3
	ShopName TEXT,                  -- 4
	Address TEXT,                   -- 5
	ChiAddress TEXT,                -- 6
	Phone TEXT,                     -- 7
	Photo TEXT,                     -- 8, image name without extension
	Latitude REAL,                  -- 9
	Longitude REAL,                 -- 10
	area TEXT NOT NULL              -- 11, 'HK', 'KN' or 'NT'
);
