/*
 * App-wide static strings: the site and API endpoints, four FAQ category ids, a QQ value and a
 * picture folder path.
 */
package com.zalrilio.studyabroad.tools;

import android.os.Environment;

public class HttpUrl {

	public static String BASEURL = "https://www.studyabroad.example";
	public static String APIURL = "https://api.studyabroad.example/android.php";

	public static String FAQ_SOFTPOWER = "8";//软实力
	public static String FAQ_SCHOOL = "9";//选校
	public static String FAQ_PROFESSIONAL = "10";//专业
	public static String FAQ_SCHOLARSHIP = "11";//奖学金


	/**
	 * Resolved once when the class loads; the trailing slash lets a file name be appended
	 * directly.
	 */
	public static String PIC_SAVEPATH = Environment.getExternalStorageDirectory()
            + "/ZalrilioStudyabroad/";

	    public static String QQ = "123456789" ;


}
