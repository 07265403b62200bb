/*
 * Loads sticker images as lists of Bitmaps, either from a folder inside the APK assets or from a
 * per-category folder under the app's private data directory, and can join two such lists.
 * getFromAsset lists the entries of an asset folder and decodes each one through
 * getBitmapFromAsset. getFromSdcard decodes every file in its directory with BitmapFactory. Errors
 * do not reach the caller, which gets whatever list was built so far, possibly an empty one.
 */
package com.selnonor.emostickers.funny;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageFromAsset {
    File[] listFile;
    String path;
    Context context;
    String[] imagesName;
    ArrayList<String> filePaths = new ArrayList<String>();

    public ImageFromAsset(Context c) {
        this.context = c;
    }

    /**
     * Entries come back in the order AssetManager.list returns them. An IOException while listing
     * gives an empty list. For Fname "cats" and an entry "a.png", the path opened is "cats/a.png".
     */
    public ArrayList<Bitmap> getFromAsset(String Fname) {
        ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();

        try {
            AssetManager man = context.getAssets();


            String[] imagesName = man.list(Fname);

            if (imagesName != null) {
                for (int i = 0; i < imagesName.length; i++) {
                    bitmap.add(getBitmapFromAsset(context, Fname + "/" + imagesName[i]));
                }

                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public ArrayList<Bitmap> getFromSdcard(String Fname) {
        ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();
        ArrayList<String> paths = new ArrayList<String>();
        // Reads from /data/data/<package>/StickerS/<Fname>, the same tree that PictureGrid writes
        // downloaded stickers into. A missing folder or a plain file gives an empty list.
        File file = new File("/data/data/" + context.getPackageName() + "/StickerS" + "/" + Fname);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                paths.add(listFile[i].getAbsolutePath());
                bitmap.add(BitmapFactory.decodeFile(paths.get(i)));
            }
            return bitmap;
        } else
            return bitmap;

    }


    /**
     * Returns null when the asset can't be opened, can't be decoded, or runs out of memory while
     * decoding. getFromAsset adds that null to its list as it is.
     */
    public Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            try {
                bitmap = BitmapFactory.decodeStream(istr);
            } catch (OutOfMemoryError e) {
            }
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }


    /**
     * Builds a new list with a's bitmaps followed by b's, so neither input list is changed.
     */
    public ArrayList<Bitmap> Merge(ArrayList<Bitmap> a, ArrayList<Bitmap> b) {
        ArrayList<Bitmap> ar3 = new ArrayList<Bitmap>(a);
        ar3.addAll(b);
        return ar3;
    }

}
