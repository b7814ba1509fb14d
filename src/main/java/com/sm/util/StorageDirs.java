package com.sm.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageDirs {
	
	/** Public DCIM directory. */
	public static final String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
	
	/** Camera directory inside DCIM. */
	public static final String cameraDir = StorageDirs.dcimDir + "/Camera";
	
	/** Prepared dir of external files. */
	public static String filesDir = null;
	/** Prepared dir of cache. */
	public static String cacheDir = null;	
	public static String tmpDir = null;
	
	/**
	 * Initialize Storage directories and make ensure, that they are exists.
	 */
	public static void initDirs(Context context) {
		
		{
	        // Falls back to internal storage when external storage is unavailable. filesDir then
	        // gets an extra folder named after the package.
	        File appTmp = context.getExternalFilesDir(null);
	        if (appTmp == null) {
	        	appTmp = context.getFilesDir();
	        }
	        if (appTmp!=null) {
		        filesDir = appTmp.getAbsolutePath() + File.separator + context.getPackageName();
	        }			
		}
		
		{
	        File appTmp = context.getExternalCacheDir();
	        if (appTmp == null) {
	        	appTmp = context.getCacheDir();
	        }
	        // tmpDir is derived from cacheDir, so both stay null together if no cache dir exists.
	        if (appTmp!=null) {
		        cacheDir = appTmp.getAbsolutePath();
		        tmpDir = cacheDir + File.separator + "tmp";
	        }			
		}

        {
    		// Unresolved (null) entries are skipped by ensureDir, so they do not stop the other
    		// directories being created.
    		List<String> dirs = new ArrayList<String>();
    		dirs.add(filesDir);
			dirs.add(cacheDir);
			dirs.add(tmpDir);
			ensureDirs(dirs);
        }

	}
	
	public static void ensureDir(String dirName) {

		// Existing directories are left untouched. mkdirs also creates missing parents.
		if (dirName != null) {
			File dir = new File(dirName);
			if ((!dir.isDirectory())){
				dir.mkdirs();				
			}
		}
	}

	/**
	 * @param dirs path names; missing parent directories are created too.
	 */
	public static void ensureDirs(List<String> dirs){
		
		if ((dirs != null) && (dirs.size() != 0)) {
			for (final String dir : dirs) {
				ensureDir(dir);
			}
		}		
	}
}
