/*
 * Holds app-wide state that activities share through one lazily created instance. This state is
 * the product list and its selected index, the font size as text and as a number, a connection
 * error flag, the database helper and a currency value. Each value is a plain field with a getter
 * and setter. The database helper must be set before any reader, such as the shop map, asks for
 * it.
 */
package com.melvolia.android.apps;

import java.util.ArrayList;

public class Singleton {
    
    /**
     * Starts with an empty product list, index 0 and the flag cleared; font size, helper and
     * currency keep their defaults of null or 0.
     */
    private Singleton(){
        productList=new ArrayList<CertificatedDiamondData>();
        productListSelectedIndex=0;
        connectionErrorFlag=false;
    }
    
    
    private static Singleton singleton = null;
    
    /**
     * Get Instance for Singleton
     * @return Instance
     */
    public static Singleton getInstance ( ) {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (singleton==null) {
            synchronized (Singleton.class) {
                if (singleton==null) {
                    singleton=new Singleton();
                }
            }
        }
        return singleton;
    }
    
    
    ArrayList<CertificatedDiamondData> productList;
    int productListSelectedIndex;
    
    public ArrayList<CertificatedDiamondData> getProductList() {
        return productList;
    }
    public void setProductList(ArrayList<CertificatedDiamondData> productList) {
        // The old list object is emptied before the field switches to the given list, so anything
        // still holding the old list sees it empty.
        this.productList.clear();
        this.productList = productList;
    }
    public int getProductListSelectedIndex() {
        return productListSelectedIndex;
    }
    
    public void setProductListSelectedIndex(int productListSelectedIndex) {
        this.productListSelectedIndex = productListSelectedIndex;
    }
    
    String fontSize;
    int fontSizeInt;
    public String getFontSize() {
        return fontSize;
    }
    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
    public int getFontSizeInt() {
        return fontSizeInt;
    }
    public void setFontSizeInt(int fontSizeInt) {
        this.fontSizeInt = fontSizeInt;
    }

    boolean connectionErrorFlag;
    
    public boolean getConnectionErrorFlag() {
        return connectionErrorFlag;
    }
    public void setConnectionErrorFlag(boolean connectionErrorFlag) {
        this.connectionErrorFlag = connectionErrorFlag;
    }
    
    
    DataBaseHelper sqlDB;
    public DataBaseHelper getSqlDB() {
        return sqlDB;
    }
    public void setSqlDB(DataBaseHelper sqlDB) {
        this.sqlDB = sqlDB;
    }
    
    
    
    int currency;
    public int getCurrency() {
        return currency;
    }
    public void setCurrency(int currency) {
        this.currency = currency;
    }
}
