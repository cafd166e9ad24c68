/*
 * Holds the JSON directory path assigned by MainApplication's startup code.
 */
package app.init;

/**
 * 存储路径
 */
public class StoragePaths
{
    public  static String jsonPath="";
}
