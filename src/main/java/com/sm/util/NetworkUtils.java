/*
 * Reports whether an active network is connected. It returns false for a null context, a missing
 * ConnectivityManager or no active network.
 */
package com.sm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  public static boolean isNetworkConnected(Context context) {
    boolean result=false;
    if (context!=null) {
      // Only NoSuchFieldError is caught; it is printed and the result stays false.
      try {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm!=null) {
          NetworkInfo netInfo = cm.getActiveNetworkInfo();
          if (netInfo != null && netInfo.isConnected()) {
            result = true;
          }
        }
      }catch (NoSuchFieldError e){e.printStackTrace();}
    }
    return result;
  }
}
