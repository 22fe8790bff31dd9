// Stand-in for the Google Places SDK's TypeFilter (the SDK needs Google's servers): GEOCODE keeps
// geographic results (cities, addresses) and leaves out businesses.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    GEOCODE
}
