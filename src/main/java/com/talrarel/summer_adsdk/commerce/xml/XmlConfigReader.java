/*
 * Scans a compiled XML resource event by event, looking only at the text of each event.
 * findErrorCode returns the first text containing errorcode, or an empty string when none is found
 * or parsing fails. loadAdControls pairs each is_open text with the ad_control id seen before it
 * and hands both to the AdConfigLoader.
 */
package com.talrarel.summer_adsdk.commerce.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.sm.util.AppLogger;
import com.talrarel.summer_adsdk.commerce.remoteconfig.RemoteConfigManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigReader {

    public static String findErrorCode(int resId, Context ctx) {
        XmlResourceParser parser = ctx.getResources().getXml(resId);
        try {
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                String text = parser.getText();
                AppLogger.infoLog("myl","text:"+text);
                if (text != null && text.contains("errorcode")) {
                    AppLogger.infoLog("myl","text out:"+text);
                    return text;
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return "";
    }

    public static void loadAdControls(int resId, Context ctx) {
        XmlResourceParser parser = ctx.getResources().getXml(resId);
        String pmtId = "";

        try {
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                String text = parser.getText();
                AppLogger.infoLog("myl", "text:" + text);

                if (text != null && text.startsWith("ad_control")) {
                    // The text must contain ad_control_ followed by an integer. For example,
                    // ad_control_3 gives 3, which stays the current id for the is_open texts that
                    // follow.
                    pmtId = text.split("ad_control_")[1];
                    Log.d("myl", "position:" + pmtId);
                }
                if (text != null && text.contains("is_open")) {
                    AppLogger.infoLog("myl", "text out:" + text);

                    // An is_open text before any ad_control text leaves pmtId empty. parseInt then
                    // throws NumberFormatException, which neither catch handles.
                    RemoteConfigManager.getInstance(ctx).getDataModule().addConfig(Integer.parseInt(pmtId), ctx, text);
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }
}
