/*
 * Loads the pageContent attribute of each Node element in permisspage.xml from the app's private
 * files directory into a static list. The list is read on first use and reused while it is not
 * empty. If the file is absent, the parser is null, the failure is caught and the list stays
 * empty, so the next call tries again. destroyDatas clears the list and ends the process.
 */
package com.data.api;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PageUrlConfigManager{
    private static ArrayList<String> contentDatas = new ArrayList<>();

    public static ArrayList<String> getContentDatas(Activity activity) {
        // An empty result, from a missing or empty file, triggers a reload on every call.
        if (contentDatas.isEmpty()) {
            fetchPageDataFromXml(activity);
        }
        return contentDatas;
    }
    public static void destroyDatas(){
        if (contentDatas != null){
            contentDatas.clear();
            contentDatas = null;
            // System.exit ends the whole app process, so nothing runs after this.
            System.exit(0);
        }
    }

    private static void fetchPageDataFromXml(Activity activity) {
        // Clearing first keeps a repeated load from duplicating entries.
        contentDatas.clear();
        XmlPullParser parser = fetchXmlPullParser(activity);
        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("Node".equals(tagName)) {
                            // Looks the attribute up with no namespace; a Node without pageContent
                            // adds null to the list.
                            String data = parser.getAttributeValue(null, "pageContent");
                            contentDatas.add(data);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Advances past text and other events as well; only start tags are inspected.
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the parser only when its type supports closing; a null parser matches neither
            // branch.
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            } else if (parser instanceof Closeable) {
                try {
                    ((Closeable) parser).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    private static XmlPullParser fetchXmlPullParser(Activity activity) {
        try {
            File file  = new File(activity.getFilesDir(),"permisspage.xml");
            // Returning null here makes fetchPageDataFromXml fail inside its try, which leaves the
            // list empty.
            if(!file.exists()){
                return null;
            }
            FileInputStream fs = new FileInputStream(file.getAbsolutePath());
            XmlPullParser parser = Xml.newPullParser();
            // The stream is decoded as UTF-8 regardless of any encoding declared in the file.
            parser.setInput(fs, "utf-8");
            return parser;
        } catch (Exception e) {
            Log.e("XmlPullParser",e.getMessage());
        }
        return null;
    }
}
