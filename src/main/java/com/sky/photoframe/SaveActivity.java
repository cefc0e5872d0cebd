package com.sky.photoframe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sky.textonphoto.R;

/**
 * Shows the picture saved at extra "filepath123".
 */
public class SaveActivity extends AppCompatActivity {
    /**
     * "No" when the editor opened this screen right after a save.
     */
    String isFromGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        isFromGallery = getIntent().getStringExtra("isfrom_gallery");
        ImageView savedView = (ImageView) findViewById(R.id.ivSaved);
        savedView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filepath123")));
    }
}
