/*
 * Holds the list_apps reply as Gson decodes it through ApiClient's converter, which matches keys
 * to these field names. A key missing from the reply leaves its field null, so getInfo can return
 * null.
 */
package com.midetra.magicvideomaker.model;

import java.util.ArrayList;

/**
 * The list_apps reply: msg and the recommended apps in info.
 */
public class RecommendedAppsModel {
    String msg;
    ArrayList<Info> info;

    public String getMsg() {
        return msg;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public static class Info {
        String app_name;
        String app_package;
        String app_banner;

        public String getAppName() {
            return app_name;
        }

        public String getAppPackage() {
            return app_package;
        }

        public String getAppBanner() {
            return app_banner;
        }
    }
}
