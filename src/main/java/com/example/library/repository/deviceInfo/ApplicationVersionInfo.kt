/*
 * Builds that label by prefixing the version name that the package manager reports for the app's
 * own package.
 */
package com.example.library.repository.deviceInfo

import android.content.Context
import android.content.pm.PackageManager

class ApplicationVersionInfo(private val context: Context) : ApplicationInfo {

    override fun applicationFullName(): String {
        val versionName: String
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // If the app's own package cannot be found, a label is still returned, with NaN in
            // place of the version.
            return "ShyftNext v" + "NaN"
        }

        return "ShyftNext v$versionName"
    }
}
