/*
 * Pairs a file name and a file path as public, directly assigned fields.
 */
package com.belnolio.obj;

public class ItemModel {
    public String fileName;
    public String filePath;
}
