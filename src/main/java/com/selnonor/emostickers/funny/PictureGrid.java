/*
 * Downloads one category of sticker images from the server, caches each one as a PNG under the
 * app's private StickerS folder, and then opens SplashScreen. onCreate reads the category from the
 * "PATH" extra and starts processTask. The task's background step asks WebService for the file
 * list and blocks until the reply arrives. It then fetches each image over HTTP, overlays a "new"
 * badge on names containing "wnew", and saves the image. A progress dialog tracks the count, and
 * once the loop ends the activity finishes and SplashScreen starts.
 */
package com.selnonor.emostickers.funny;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class PictureGrid extends Activity {


    private String[] array_spinner;
    private String sDir = "/public_html";
    //server static path to images thumb
    String path = "";
    /**
     * The category is appended to this folder. For path "cats", the list request uses
     * "/apps/Emotions/cats/" and each image is fetched from server() + "/apps/Emotions/cats/" +
     * the file name.
     */
    String pathThumbServer = "/apps/Emotions/";
    private LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(

            LinearLayout.LayoutParams.FILL_PARENT,

            LinearLayout.LayoutParams.FILL_PARENT);


    String[] files;

    String[] images = new String[]{"--"};

    /**
     * Screen width in pixels, set in onCreate. markNew sizes its badge to one sixth of this width.
     */
    int swidth;

    WebService ws = new WebService();
    /**
     * Device language code, used to pick the localised badge asset under new/<language>/.
     */
    String local = Locale.getDefault().getLanguage();


    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturegrid);


        Display display = getWindowManager().getDefaultDisplay();

        swidth = display.getWidth();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {


            // path starts empty, so it ends up equal to the PATH extra. Without extras it stays
            // empty.
            path += extras.getString("PATH");

        }
        // From Honeycomb on, execute runs AsyncTasks one at a time on a single thread. The thread
        // pool executor lets this long download run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new processTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new processTask().execute();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // busy-waits until the web service call has finished
    public String waitGetBack() {
        // WebService's getBack is volatile, so this loop sees the worker thread's write. The loop
        // ends on any value other than "wait", including the "waitCF" value that WebService sets
        // on failure.
        while (true) {
            if (ws.getBACK().equals("wait")) {

            } else
                break;
        }

        return ws.getBACK();
    }

    /**
     * Resolves both paths with getCanonicalPath, which follows ".." and symlinks, and accepts the
     * target only if it lies strictly below the folder. Appending File.separator stops a sibling
     * such as StickerS/cats2 from matching the folder StickerS/cats. Any IOException counts as
     * outside.
     */
    private boolean isInsideFolder(File folder, File target) {
        try {
            String folderPath = folder.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Draws the localised new.png badge, scaled to a square of swidth/6, over the top-left corner
     * of a mutable ARGB_8888 copy. On a 1080-pixel-wide screen the badge is 180x180. If the asset
     * is missing or any step throws, the bitmap comes back without the badge.
     */
    private Bitmap markNew(Bitmap bmp) {

        Resources r = getResources();
        float px = r.getDisplayMetrics().density;

        // mark new


        try {
            AssetManager mngr = getAssets();
            InputStream is = mngr.open("new/" + local + "/new.png");

            Bitmap new_bitmap = BitmapFactory.decodeStream(is);
            is.close();
            new_bitmap = Bitmap.createScaledBitmap(new_bitmap, swidth / 6, swidth / 6, false);

            // The copy is needed because a bitmap decoded from a stream is immutable, and Canvas
            // requires a mutable bitmap.
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Both offsets are zero after scaling by density, so the badge sits at the origin on
            // every screen.
            canvas.drawBitmap(new_bitmap, 0 * px, 0 * px, paint);
        } catch (Exception e) {

        }

        return bmp;
    }


    /**
     * Grid adapter over a fixed Bitmap array. getItem and getItemId both return the position
     * rather than the bitmap.
     */
    public static class ImageAdapter extends BaseAdapter {
        private Context context;
        Bitmap[] mImageArray;

        // Constructor
        public ImageAdapter(Context ctx, Bitmap[] iArray) {
            context = ctx;
            mImageArray = iArray;
        }

        @Override
        public int getCount() {
            // return total Items count
            return mImageArray.length;
        }

        @Override
        public Object getItem(int position) {
            // return item at position
            return position;
        }

        @Override
        public long getItemId(int position) {
            // return item ID
            return position;
        }

        /**
         * Reuses a recycled ImageView when one is passed in, and recycled views keep the
         * CENTER_CROP set when they were created. A null entry in the array shows an empty cell.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imgView;
            if (convertView == null) {
                // if not recycled, initialize from scratch
                imgView = new ImageView(context);

                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imgView = (ImageView) convertView;
            }
            imgView.setImageBitmap(mImageArray[position]);

            return imgView;
        }

    }

    /**
     * State for one download run: bmp gets one slot per file name in the server list. Dialog is
     * built against the activity so onPreExecute can show it before the work starts.
     */
    private class processTask extends AsyncTask<String, String, Void> {
        private ProgressDialog Dialog = new ProgressDialog(
                PictureGrid.this);
        Bitmap[] bmp;
        private Spinner s;
        private TextView log;
        int countItemsLoaded = 0;

        /**
         * Hide only dismisses the dialog. The download keeps running and still ends by opening
         * SplashScreen.
         */
        protected void onPreExecute() {
            try {

                Dialog.setCancelable(true);
                Dialog.setMessage("Downloading  more " + path + "  Stickers");
                Dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Hide", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                Dialog.show();
            } catch (Exception e) {

            }
        }



        protected Void doInBackground(final String... args) {

            try {
                // Starts the SOAP request on its own thread, then blocks this background thread
                // until getBack leaves "wait".
                ws.getImagesAll(getApplicationContext(), pathThumbServer + path + "/");
                waitGetBack();
                String imageList = ws.getBACK();

                Log.i("ws", "category=" + s);
                // The reply is one string with file names separated by "##". For
                // "a.png##b_wnew.png" this gives two names, two bitmap slots and a dialog maximum
                // of 2.
                images = imageList.split("##");
                Dialog.setMax(images.length);
                ArrayList<String> name = new ArrayList<String>();
                String fname;
                bmp = new Bitmap[images.length];

                publishProgress("init");

                // The sort runs after bmp is sized, so indices into bmp follow the sorted order:
                // a.png, b.png becomes b.png, a.png.
                Arrays.sort(images, Collections.reverseOrder());

                for (int i = 0; i < images.length; i++) {
                    // Each file has its own try block, so a failed download or save is logged and
                    // the loop moves on to the next name.
                    try {

                        fname = images[i];
                        Log.i("FTP", "File " + i + " : " + fname);
                        Dialog.setProgress(i + 1);

                        name.add(fname);

                        String folderThumb = "/data/data/" + getPackageName() + "/StickerS/" + path;
                        // Cache location for this file is
                        // /data/data/<package>/StickerS/<category>/<name>, the folder that
                        // ImageFromAsset.getFromSdcard reads back.
                        String pathumb = folderThumb + "/" + fname;


                        HttpGet httpRequest = new HttpGet(WebService.server() + pathThumbServer + path + "/" + fname);


                        HttpClient httpclient = new DefaultHttpClient();
                        // Execute HTTP Get Request
                        HttpResponse response = httpclient.execute(httpRequest);
                        HttpEntity entity = response.getEntity();


                        // BufferedHttpEntity reads the whole response body into memory before
                        // decoding. A body that is not an image decodes to null.
                        bmp[i] =

                                BitmapFactory
                                        .decodeStream(new BufferedHttpEntity(
                                                entity).getContent(), null, null);

                        // Aborting releases the request's connection now that the body has been
                        // buffered.
                        httpRequest.abort();

                        // Only names containing "wnew" get the badge. Marking happens before
                        // saveBitmap, so the badge is also baked into the saved PNG.
                        if (fname.contains("wnew")) {

                            bmp[i] = markNew(bmp[i]);
                        }
                        // The file is written only when its resolved path stays inside the
                        // category folder. A name such as "../x.png" is not saved, but its bitmap
                        // stays in bmp and it still counts toward progress.
                        if (isInsideFolder(new File(folderThumb), new File(pathumb))) {
                            saveBitmap(bmp[i], pathumb);
                        }
                        // name.add runs before the request, so files lists every name reached so
                        // far, including names whose download later threw.
                        files = name.toArray(new String[name.size()]);
                        publishProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            try {


                // countItemsLoaded cycles through 0 to 9 because it resets on reaching 10. After
                // 23 updates, including "init", it holds 3.
                countItemsLoaded++;

                if (countItemsLoaded == 10) {
                    countItemsLoaded = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Runs after the loop whether or not any file succeeded. It closes the dialog, finishes
         * this activity and opens SplashScreen.
         */
        protected void onPostExecute(final Void unused) {
            try {


                Dialog.dismiss();
                PictureGrid.this.finish();
                PictureGrid.this.finish();
                Intent intent = new Intent(PictureGrid.this, SplashScreen.class);
                startActivity(intent);


            } catch (Exception e) {

            }
        }

        Boolean IsThumbLocal(String pathThumb) {
            File p = new File(pathThumb);

            return p.exists();
        }

        // save bitmap as PNG file, creating the parent folder if needed
        public void saveBitmap(Bitmap bm, String pathumb) {
            try {
                String mBaseFolderPath;

                // For .../StickerS/cats/a.png, the parent taken from before the last '/' is
                // .../StickerS/cats, and mkdirs creates it along with any missing ancestors.
                mBaseFolderPath = pathumb.substring(0, pathumb.lastIndexOf('/'));

                File folder = new File(mBaseFolderPath);

                if (!folder.exists()) {
                    folder.mkdirs();
                }


                FileOutputStream stream = new FileOutputStream(pathumb);
                try {
                    // PNG is lossless, so the quality of 100 has no effect. The finally block
                    // closes the stream even when compress or flush throws.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }

            } catch (Exception e) {
                Log.e("Could not save thumb", e.toString());
            }
        }
    }


}
