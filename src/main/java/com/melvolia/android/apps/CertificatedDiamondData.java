/*
 * A plain, mutable data holder for one certified stone: its descriptive attributes, shop address
 * texts, and many float price fields, with a getter and setter for each field. It is Serializable,
 * so instances can be written to a stream or passed between components, and Cloneable, so a caller
 * can copy a record and change the copy through the setters without touching the original. No
 * method checks or derives any value; every field holds exactly what was last set, or the Java
 * default (null, 0 or 0.0f) if it was never set.
 */
package com.melvolia.android.apps;

import java.io.Serializable;

public class CertificatedDiamondData implements Serializable, Cloneable {
	/**
	 * Java serialization compares this id when reading a stream, so data written by an instance
	 * with the same id is accepted even after fields are added or removed; added fields come back
	 * at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields have package access, so classes in this package can read or write them directly and
	 * bypass the setters; nothing here is validated or kept consistent across fields.
	 */
	String	ModelNo;
	String	Photo;
	float	Carat;
	String	Color;
	String	Clarity;
	String	CertCode;
	float	Reserved;
	String	Fluorescence;
	String	CertPhotoNo;
	/**
	 * These four values are held as plain ints, and this class gives them no range or meaning
	 * beyond the stored number.
	 */
	int		Polish;
	int		Symmetry;
	int		CutGrade;
	int		CuttingID;
	/**
	 * The two shape description strings are independent slots; setting one never updates the
	 * other.
	 */
	String	StnShapeChiDesc;
	String	StnShapeEngDesc;
	/**
	 * Three separate address strings; each may be null if its setter was never called.
	 */
	String	ShopEngAddr;
	String	ShopChiAddr;
	String	ShopSCAddr;
	/**
	 * Prices are float, which gives about seven significant digits; above 16,777,216 not every
	 * whole number fits, for example 16777217f is stored as 16777216.
	 */
	float	RapaPrice;
	float	UPrice;
	float	B80_DiscPriceWOMount;
	float	B80_DiscPriceWOMount_24MthPrice;
	float	G1CT_DiscPriceWOMount;
	float	ShowPrice;
	float	Show24MthPrice;
	/**
	 * Stored as float rather than int, so an exact == test on it is only reliable for whole
	 * numbers up to 16,777,216.
	 */
	float	DataType;
	String 	Shopname;
	/**
	 * USD, CNY and SGD each repeat the UPrice, RapaPrice, ShowPrice and Show24MthPrice set; no
	 * code here converts between them or from the unprefixed fields, so each must be set on its
	 * own.
	 */
	float	USDUPrice;
	float	USDRapaPrice;
	float	USDShowPrice;
	float	USDShow24MthPrice;
	float	CNYUPrice;
	float	CNYRapaPrice;
	float	CNYShowPrice;
	float	CNYShow24MthPrice;	
	float	SGDUPrice;
	float	SGDRapaPrice;
	float	SGDShowPrice;
	float	SGDShow24MthPrice;

	
	/**
	 * Leaves every field at its default, so a record is built by calling the setters one by one.
	 */
	public CertificatedDiamondData(){}
	
	/**
	 * Every accessor below is a direct read or write of one field and accepts null, negative or
	 * zero values unchanged.
	 */
	public String getModelNo() {
		return ModelNo;
	}
	public void setModelNo(String modelNo) {
		ModelNo = modelNo;
	}
	public String getPhoto() {
		return Photo;
	}
	public void setPhoto(String photo) {
		Photo = photo;
	}
	public float getCarat() {
		return Carat;
	}
	public void setCarat(float carat) {
		Carat = carat;
	}
	public String getColor() {
		return Color;
	}
	public void setColor(String color) {
		Color = color;
	}
	public String getClarity() {
		return Clarity;
	}
	public void setClarity(String clarity) {
		Clarity = clarity;
	}
	public String getCertCode() {
		return CertCode;
	}
	public void setCertCode(String certCode) {
		CertCode = certCode;
	}
	public float getReserved() {
		return Reserved;
	}
	public void setReserved(float reserved) {
		Reserved = reserved;
	}
	public String getFluorescence() {
		return Fluorescence;
	}
	public void setFluorescence(String fluorescence) {
		Fluorescence = fluorescence;
	}
	public String getCertPhotoNo() {
		return CertPhotoNo;
	}
	public void setCertPhotoNo(String certPhotoNo) {
		CertPhotoNo = certPhotoNo;
	}
	public int getPolish() {
		return Polish;
	}
	public void setPolish(int polish) {
		Polish = polish;
	}
	public int getSymmetry() {
		return Symmetry;
	}
	public void setSymmetry(int symmetry) {
		Symmetry = symmetry;
	}
	public int getCutGrade() {
		return CutGrade;
	}
	public void setCutGrade(int cutGrade) {
		CutGrade = cutGrade;
	}
	public int getCuttingID() {
		return CuttingID;
	}
	public void setCuttingID(int cuttingID) {
		CuttingID = cuttingID;
	}
	public String getStnShapeChiDesc() {
		return StnShapeChiDesc;
	}
	public void setStnShapeChiDesc(String stnShapeChiDesc) {
		StnShapeChiDesc = stnShapeChiDesc;
	}
	public String getStnShapeEngDesc() {
		return StnShapeEngDesc;
	}
	public void setStnShapeEngDesc(String stnShapeEngDesc) {
		StnShapeEngDesc = stnShapeEngDesc;
	}
	public String getShopEngAddr() {
		return ShopEngAddr;
	}
	public void setShopEngAddr(String shopEngAddr) {
		ShopEngAddr = shopEngAddr;
	}
	public String getShopChiAddr() {
		return ShopChiAddr;
	}
	public void setShopChiAddr(String shopChiAddr) {
		ShopChiAddr = shopChiAddr;
	}
	public String getShopSCAddr() {
		return ShopSCAddr;
	}
	public void setShopSCAddr(String shopSCAddr) {
		ShopSCAddr = shopSCAddr;
	}
	public float getRapaPrice() {
		return RapaPrice;
	}
	public void setRapaPrice(float rapaPrice) {
		RapaPrice = rapaPrice;
	}
	public float getUPrice() {
		return UPrice;
	}
	public void setUPrice(float uPrice) {
		UPrice = uPrice;
	}
	public float getB80_DiscPriceWOMount() {
		return B80_DiscPriceWOMount;
	}
	public void setB80_DiscPriceWOMount(float b80_DiscPriceWOMount) {
		B80_DiscPriceWOMount = b80_DiscPriceWOMount;
	}
	public float getB80_DiscPriceWOMount_24MthPrice() {
		return B80_DiscPriceWOMount_24MthPrice;
	}
	public void setB80_DiscPriceWOMount_24MthPrice(
			float b80_DiscPriceWOMount_24MthPrice) {
		B80_DiscPriceWOMount_24MthPrice = b80_DiscPriceWOMount_24MthPrice;
	}
	public float getG1CT_DiscPriceWOMount() {
		return G1CT_DiscPriceWOMount;
	}
	public void setG1CT_DiscPriceWOMount(float g1ct_DiscPriceWOMount) {
		G1CT_DiscPriceWOMount = g1ct_DiscPriceWOMount;
	}
	public float getShowPrice() {
		return ShowPrice;
	}
	public void setShowPrice(float showPrice) {
		ShowPrice = showPrice;
	}
	public float getShow24MthPrice() {
		return Show24MthPrice;
	}
	public void setShow24MthPrice(float show24MthPrice) {
		Show24MthPrice = show24MthPrice;
	}
	public float getDataType() {
		return DataType;
	}
	public void setDataType(float dataType) {
		DataType = dataType;
	}
	public String getShopname() {
		return Shopname;
	}
	public void setShopname(String shopname) {
		Shopname = shopname;
	}
	public float getUSDUPrice() {
		return USDUPrice;
	}
	public void setUSDUPrice(float uSDUPrice) {
		USDUPrice = uSDUPrice;
	}
	public float getUSDRapaPrice() {
		return USDRapaPrice;
	}
	public void setUSDRapaPrice(float uSDRapaPrice) {
		USDRapaPrice = uSDRapaPrice;
	}
	public float getUSDShowPrice() {
		return USDShowPrice;
	}
	public void setUSDShowPrice(float uSDShowPrice) {
		USDShowPrice = uSDShowPrice;
	}
	public float getUSDShow24MthPrice() {
		return USDShow24MthPrice;
	}
	public void setUSDShow24MthPrice(float uSDShow24MthPrice) {
		USDShow24MthPrice = uSDShow24MthPrice;
	}
	public float getCNYUPrice() {
		return CNYUPrice;
	}
	public void setCNYUPrice(float cNYUPrice) {
		CNYUPrice = cNYUPrice;
	}
	public float getCNYRapaPrice() {
		return CNYRapaPrice;
	}
	public void setCNYRapaPrice(float cNYRapaPrice) {
		CNYRapaPrice = cNYRapaPrice;
	}
	public float getCNYShowPrice() {
		return CNYShowPrice;
	}
	public void setCNYShowPrice(float cNYShowPrice) {
		CNYShowPrice = cNYShowPrice;
	}
	public float getCNYShow24MthPrice() {
		return CNYShow24MthPrice;
	}
	public void setCNYShow24MthPrice(float cNYShow24MthPrice) {
		CNYShow24MthPrice = cNYShow24MthPrice;
	}	
	public float getSGDUPrice() {
		return SGDUPrice;
	}
	public void setSGDUPrice(float sGDUPrice) {
		SGDUPrice = sGDUPrice;
	}
	public float getSGDRapaPrice() {
		return SGDRapaPrice;
	}
	public void setSGDRapaPrice(float sGDRapaPrice) {
		SGDRapaPrice = sGDRapaPrice;
	}
	public float getSGDShowPrice() {
		return SGDShowPrice;
	}
	public void setSGDShowPrice(float sGDShowPrice) {
		SGDShowPrice = sGDShowPrice;
	}
	public float getSGDShow24MthPrice() {
		return SGDShow24MthPrice;
	}
	public void setSGDShow24MthPrice(float sGDShow24MthPrice) {
		SGDShow24MthPrice = sGDShow24MthPrice;
	}	

	/**
	 * Object.clone copies each field one by one; since every field is a primitive or an immutable
	 * String, the copy shares no mutable state with the original.
	 */
	@Override
	public CertificatedDiamondData clone() {
		try {
			return (CertificatedDiamondData) super.clone();
		} catch (CloneNotSupportedException e) {
			// Because the class declares Cloneable, Object.clone cannot throw here, and wrapping
			// the checked exception lets clone be called without a try block.
			throw new AssertionError(); // Can't happen
		}		
	}
}
