/*
 * Declares two string constants for in-app items, readable from any class.
 */
package com.telravex.animal.conthorabbit;

public interface SkuConstant {

    //In app

    String ITEM_TO_BUY_SKU_WEEK = "buyapp1";
    String ITEM_TO_BUY_SKU_WEEK2 = "buyapp2";


}
