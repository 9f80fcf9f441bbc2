/*
 * Content provider whose operations all return empty results. onCreate returns false, query and
 * insert return null, getType returns an empty string, and delete and update report zero rows.
 */
package com.github.dranorix.services;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.strings.LongFormatter;

public class LiveAccountProvider extends ContentProvider {

    static {
        LongFormatter.toText(7137346025492350000L);
        LongFormatter.toText(7137345909528233008L);
        LongFormatter.toText(7137345750614443056L);
        Uri.parse(LongFormatter.toText(7137345729139606576L));
    }

    @Override
    public boolean onCreate() {
        // Returning false reports to the platform that the provider did not load successfully.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // Returns a new empty string rather than null, so callers get a non-null but empty type.
        return new String();
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows affected for every call.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
