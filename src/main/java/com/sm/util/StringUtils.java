package com.sm.util;

import android.text.TextUtils;

public class StringUtils {

  /**
   * Check null, empty or whitespace-only.
   *
   * @param str String for checking.
   * @return true if null, empty or only whitespace.
   */
  public static boolean isBlank(String str){
    // trim removes every character up to U+0020, so strings of control characters also count as
    // blank.
    return (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()));
  }
}
