/*
 * On creation it merges the category's bundled and stored stickers into one bitmap list and shows
 * it through PictureGrid's adapter. Its more button starts PictureGrid with the category name as
 * the PATH extra.
 */
package com.selnonor.emostickers.funny;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

// One category's stickers: those bundled in assets/<category> and those downloaded to StickerS/<category>.
public class CategoryGrid extends Activity {
    String category;

    /**
     * Not public and takes an argument, so Android cannot create this class itself; each subclass
     * adds the public no-argument constructor with its folder name.
     */
    CategoryGrid(String category) {
        this.category = category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ImageFromAsset images = new ImageFromAsset(this);
        ArrayList<Bitmap> stickers = images.Merge(images.getFromAsset(category), images.getFromSdcard(category));
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new PictureGrid.ImageAdapter(this, stickers.toArray(new Bitmap[0])));
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryGrid.this, PictureGrid.class).putExtra("PATH", category));
            }
        });
    }
}
