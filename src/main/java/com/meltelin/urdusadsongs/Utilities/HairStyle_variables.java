/*
 * Holds one public, mutable static address string for video data requests.
 */
package com.meltelin.urdusadsongs.Utilities;

public class HairStyle_variables {

    public static String video_var = "http://videoapi.example/adminpanel/api2.php?pack_name=com.meltelin.urdusadsongs&l=:start,5&f=video_data";

}
