/*
 * Keeps chosen wallpaper paths in a private SQLite database: one table of text path and position
 * pairs with no key, so the same path can be stored more than once. Writes go through execSQL with
 * bound arguments, and reads come back as joined strings.
 */
package com.cytetia.auto.wallpaperchanger.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataBase {
    SQLiteDatabase sqLiteDatabase;
    Context context;
    public DataBase(Context context){
        this.context=context;
        sqLiteDatabase=context.openOrCreateDatabase("Wallpaper_changer",Context.MODE_PRIVATE,null);
        sqLiteDatabase.execSQL("create table if not exists WallpaperChanger(path text, position text)");
    }
    public void insertValues(String path,String position){
        try {
            // Any failure is swallowed, so a failed insert leaves no trace for the caller.
            sqLiteDatabase.execSQL("insert into WallpaperChanger values(?,?)", new Object[]{path, position});
        }catch(Exception e){

        }
    }
    public void DeleteValues(String path){
        try{
            sqLiteDatabase.execSQL("delete from WallpaperChanger where path=?", new Object[]{path});
        }catch(Exception E){}
    }
    public ArrayList<String> getDatabaseValues(){
        ArrayList<String> temp=new ArrayList<String>();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from WallpaperChanger",null);
        while(cursor.moveToNext()){
            // Joins path and position with "@@", so "/a.jpg" and "3" give "/a.jpg@@3"; readers
            // split on that marker.
            temp.add(cursor.getString(0)+"@@"+cursor.getString(1));
        }
        cursor.close();
        return temp;
    }
    public void deleteimage(String filename){
        // Same statement as DeleteValues, but errors here reach the caller.
        sqLiteDatabase.execSQL("delete from WallpaperChanger where path=?", new Object[]{filename});
    }
    public void deleteallimages(){
        sqLiteDatabase.execSQL("delete from WallpaperChanger");

    }

}
