/*
 * Builds per-position ad filter rules from a text file in external storage so that ad configs can
 * be matched against them. loadFilters checks that the file exists and then parses it on the
 * AdExecutor worker, which stores the result in filterMap; getFilterRule returns null until that
 * parse has finished. The file is read line by line: a position line opens a rule, adSource lines
 * add source ids, and adType lines expand those ids by type.
 */
package com.talrarel.summer_adsdk.commerce.filter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdFilterLoader {

    private static volatile AdFilterLoader instance;
    private final Context context;

    /**
     * Maps each position to its rule. It stays null until the worker's parse completes, and also
     * when the file is missing.
     */
    private HashMap<Integer,PositionRule> filterMap;

    private AdFilterLoader(Context context) {
        this.context = context;
    }


    /**
     * Keeps the application context, so holding the singleton does not pin an activity.
     */
    public static AdFilterLoader getInstance(Context context) {
        if(instance == null) {
            synchronized (AdFilterLoader.class) {
                if (instance == null) {
                    instance = new AdFilterLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The rule read from the file for this position, or null when there is none.
     */
    public FilterRule getFilterRule(int position) {
        PositionRule rule = filterMap == null ? null : filterMap.get(position);
        if (rule == null) {
            return null;
        }
        // The returned FilterRule shares the rule's entry list rather than copying it.
        FilterRule filterRule = new FilterRule();
        filterRule.setEntries(rule.getAdSources());
        return filterRule;
    }

    public void loadFilters() {
        final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "adFilter.txt");
        if(!file.exists()) {
            AdFilterLogger.warn("找不到测试文件:" + file.getPath());
            return;
        }

        // Parsing runs off the calling thread; the debug log below fires right after posting,
        // before the file is read.
        AdExecutor.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                filterMap = parseFile(file);
            }
        });
        AdFilterLogger.debug("****** 文件读取结束 *******");
    }


    private HashMap<Integer,PositionRule> parseFile(File file) {
        // Returns null here, not an empty map, so getFilterRule then finds no rules at all.
        if(file == null || !file.isFile() || !file.exists()) {
            return null;
        }
        AdFilterLogger.debug("buid()");

        HashMap<Integer,PositionRule> map = new HashMap<>();
        BufferedReader reader = null;
        String tempString;
        try {
            reader = new BufferedReader(new FileReader(file));

            //条件集合 临时对象
            List<FilterRule.FilterEntry> entries = null;

            //广告位
            int position = 0;

            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                // Only the ends of the line are trimmed; a space after a colon stays in the value
                // and makes parseInt throw.
                tempString = tempString.trim();
                AdFilterLogger.debug("读取行：" + tempString);

                // A repeated position replaces its earlier rule with an empty one. A position of 0
                // is stored, but its adSource and adType lines are skipped, since 0 also means
                // that no position has been seen yet.
                if(!TextUtils.isEmpty(tempString) && tempString.startsWith("position:")) {
                    String[] positionArray = tempString.split(":");
                    if(positionArray.length > 1 && !TextUtils.isEmpty(positionArray[1])) {
                        // A non-number throws NumberFormatException, which neither catch below
                        // handles, so it leaves parseFile and the worker task and filterMap is not
                        // set.
                        position = Integer.parseInt(positionArray[1]);
                        entries = new ArrayList<>();
                        map.put(position,new PositionRule(position,entries));
                    }
                    continue;
                }

                if(!TextUtils.isEmpty(tempString) && tempString.startsWith("adSource:")) {
                    String[] adSourceArray = tempString.split(":");
                    // Source lines that come before any position line are ignored.
                    if(position == 0) {
                        continue;
                    }
                    String adSourceStr = adSourceArray.length > 1 ? adSourceArray[1] : null;
                    if(adSourceArray.length != 0 && !TextUtils.isEmpty(adSourceStr)) {
                        PositionRule rule = map.get(position);
                        // Re-reads the rule's current list, because an earlier adType line may
                        // have replaced it.
                        entries = rule.getAdSources();
                        String[] adSourceStrArray = adSourceStr.split(",");
                        for(int i = 0; i < adSourceStrArray.length; i++) {
                            int adSource = Integer.parseInt(adSourceStrArray[i]);
                            // The value -1 marks the entry as matching every ad type.
                            entries.add(new FilterRule.FilterEntry(adSource,-1));
                        }
                    }
                    continue;
                }

                if(!TextUtils.isEmpty(tempString) && tempString.startsWith("adType:")) {
                    String[] adTypeArray = tempString.split(":");
                    if(position == 0) {
                        continue;
                    }
                    if(adTypeArray.length < 2) {
                        continue;
                    }
                    String adTypeStr = adTypeArray[1];
                    if(TextUtils.isEmpty(adTypeStr)) {
                        continue;
                    }

                    PositionRule positionRule = map.get(position);
                    List<FilterRule.FilterEntry> adSources = positionRule.getAdSources();
                    String[] adTypeStrArray = adTypeStr.split(",");
                    // Each source is paired with every type: sources 10,20 and types 1,2 give
                    // (10,1),(10,2),(20,1),(20,2). A second adType line expands the already
                    // expanded list again.
                    List<FilterRule.FilterEntry> newAdSources = new ArrayList<>();
                    for(int i = 0; i < adSources.size(); i++) {
                        int sourceId = adSources.get(i).sourceId;
                        for(int j = 0; j < adTypeStrArray.length; j++) {
                            int adType = Integer.parseInt(adTypeStrArray[j]);
                            newAdSources.add(new FilterRule.FilterEntry(sourceId,adType));
                        }
                    }
                    // With no sources yet the product is empty and the rule stays unchanged, so an
                    // adType line before any adSource line has no effect.
                    if(newAdSources.size() != 0) {
                        positionRule.adSources = newAdSources;
                    }
                }
            }
            reader.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Lines matching none of the prefixes are skipped; after an IOException the map read so
        // far is still returned.
        return map;
    }
}
