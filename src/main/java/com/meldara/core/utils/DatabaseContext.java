/*
 * Redirects database files into a caller-chosen directory; everything else delegates to the base
 * context, while database names resolve under that directory and SQLite opens them there.
 */
package com.meldara.core.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

// Database的上下文。
public class DatabaseContext extends ContextWrapper {
	private String databaseDir = "";
	
	public DatabaseContext(Context base,String dir) {
		super(base);
		databaseDir = dir;
	}

	@Override
    public File getDatabasePath(String name) {  
        // Joins with the platform separator, e.g. dir "/data/x" and name "a.db" give
        // "/data/x/a.db".
        return new File(databaseDir + File.separator + name);  
    }
	
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name,   
            int mode, SQLiteDatabase.CursorFactory factory) {
		// Resolving through getDatabasePath keeps both overloads on the same file.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);  
	}
	
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name,   
            int mode, SQLiteDatabase.CursorFactory factory,   
            DatabaseErrorHandler errorHandler){
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}
}
