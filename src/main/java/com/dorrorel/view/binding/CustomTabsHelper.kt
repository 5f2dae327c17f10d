/*
 * Picks a browser package that can serve Custom Tabs. It lists activities that can open a web URL
 * and keeps those whose package also resolves the Custom Tabs service action. No match gives null,
 * and exactly one match is returned as it is. With several matches, a fixed preference order of
 * Chrome packages decides, and the result is null if none of them is among the matches.
 */
package com.dorrorel.view.binding

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class CustomTabsHelper {

    companion object {

        fun findCustomTabsPackage(context: Context): String? {
            // Any web URL works here; it is only used to list the installed browsers
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.test.com"))
            val pm: PackageManager = context.packageManager
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                // A non-null result means this package declares a service for the Custom Tabs
                // action.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }

            if (packagesSupportingCustomTabs.isEmpty()) {
                return null
            } else if (packagesSupportingCustomTabs.size == 1) {
                return packagesSupportingCustomTabs[0]
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                return "com.android.chrome"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                return "com.chrome.beta"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                return "com.chrome.dev"
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                return "com.google.android.apps.chrome"
            }
            // Reached when two or more packages qualify but none of them is in the preference
            // list.
            return null
        }
    }
}
