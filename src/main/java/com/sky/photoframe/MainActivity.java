/*
 * Runs a photo-editing screen in which mainLayout stacks a background image, an optional frame
 * overlay and any number of sticker views, and the save action writes that layout to a file. Most
 * toolbar taps in onClick hide the other panels and toggle one: the frame list, the background
 * list, the brightness bar, the effects strip or the sticker strip; other taps flip the image,
 * open the text dialog or open the gallery picker. Three bitmap fields are read back from
 * backgroundView whenever the background is replaced or flipped, and filters and the "none" effect
 * work from them. The shared frameMode flag tells the one list adapter class whether a tap sets
 * the frame or the background. A save may first show an interstitial, and pendingSave then lets
 * the ad's close callback open the save screen.
 */
package com.sky.photoframe;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.a.DragTouchListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.define.Define;

import com.sky.photoframe.sticker.StickerView;
import com.sky.textonphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pl.aprilapps.easyphotopicker.EasyImage;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Holds the photo or chosen background. Its drawable is cast to BitmapDrawable in onCreate, on
     * flip and on background taps, so at those points it must hold a bitmap drawable or the cast
     * throws.
     */
    ImageView backgroundView;
    /**
     * Source for applyFilter, which reads it but never writes it, so each filter starts from this
     * bitmap instead of from the previous filter's output.
     */
    Bitmap effectBitmap;
    private HorizontalScrollView effectsScroll;
    RelativeLayout mainLayout;
    /**
     * Shown again by the effect_none button; a flip mirrors it too, so "none" after a flip keeps
     * the flipped orientation.
     */
    Bitmap originalBitmap;
    SeekBar seekBar;
    private LinearLayout bottomView;
    /**
     * The sticker currently in edit mode, or null. selectSticker keeps at most one sticker in edit
     * mode, and deleting this sticker resets the field to null.
     */
    StickerView selectedSticker;
    /**
     * Every sticker added by addSticker, in the order added; the delete handler removes entries so
     * this list matches the sticker children of mainLayout.
     */
    ArrayList<View> stickerViews;

    /**
     * String form of the first Uri returned by the album picker; loadSelectedImage loads from it.
     */
    String imageUri;
    ProgressDialog progressDialog;
    /**
     * Reassigned from backgroundView in the same places as effectBitmap and originalBitmap, so the
     * three start out as one bitmap after each background change.
     */
    Bitmap previewBitmap;
    private RecyclerView frameRecycler;
    private RecyclerView backgroundRecycler;
    /**
     * Replaced by a new adapter on each tap of the frame or background button.
     */
    private ImageItemAdapter currentAdapter;
    private ImageView frameView;
    private ImageView textButton;
    private ImageView backgroundButton;
    private ImageView galleryButton;
    private ImageView brightnessButton;
    private ImageView frameButton;
    /**
     * In this class it is assigned only in TextDialog.onCreate, so it stays null until a text
     * dialog has been created.
     */
    private DiscreteSeekBar textSizeBar;
    private ImageView effectsButton;
    private ImageView flipButton;
    private ImageView stickerButton;
    private InterstitialAd interstitialAd;
    /**
     * Set by saveImage when the interstitial is shown instead of the save screen;
     * InterstitialListener clears it and opens the screen when the ad closes.
     */
    boolean pendingSave = false;
    /**
     * Path of the last file written without error; openSaveScreen passes it on.
     */
    private String lastSavedPath;
    /**
     * Filled once in onCreate; each ImageItemAdapter keeps a reference to this same list, not a
     * copy.
     */
    public ArrayList<ImageItem> frameItems = new ArrayList<>();
    public ArrayList<ImageItem> backgroundItems = new ArrayList<>();
    /**
     * True only after the frame button; every other toolbar case in onClick sets it back to false.
     */
    boolean frameMode = false;

    /**
     * Writes mainLayout exactly as it currently draws, including background, frame and every
     * sticker view added to it. The name carries the current time in milliseconds, so the delete
     * branch runs only when two saves land in the same millisecond. A failed write is printed, the
     * partial file removed and a toast shown; no scan broadcast or save screen follows.
     */
    private void saveImage() {
        // With the cache enabled, getDrawingCache builds a bitmap of the layout as it now draws;
        // the finally block disables the cache again whether or not the write succeeds.
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = mainLayout.getDrawingCache();

        // mkdirs returns false when the folder already exists, and its result is ignored; a folder
        // that cannot be made shows up later as an exception from createNewFile or the stream.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + SaveConfig.folderName);
        folder.mkdirs();
        // With a prefix P and a clock reading of 12345 ms the file is P12345.jpg inside the
        // folder.
        File file = new File(folder, SaveConfig.filePrefix + System.currentTimeMillis() + ".jpg");
        String path = file.getPath();

        if (file.exists()) {
            file.delete();
        }

        try {
            // createNewFile throws IOException when the folder is missing, which lands in the
            // catch below.
            if (!file.exists()) {
                file.createNewFile();
            }
            // try-with-resources closes the stream before the catch or finally block runs,
            // including when compress fails.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // compress reports failure by returning false rather than throwing, so the
                // IOException sends that case through the same cleanup; a null drawing cache would
                // raise a NullPointerException here, which the catch also takes.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream)) {
                    throw new IOException("Bitmap.compress failed");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            Toast.makeText(this, "Could not save the picture.", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            mainLayout.setDrawingCacheEnabled(false);
        }


        // Asks the media scanner to index the file so gallery apps list it. This runs only after
        // the write succeeded.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

        // Set only after a successful write, so a failed save leaves the previous path in place.
        lastSavedPath = path;

        // When the ad is showing, the save screen waits for InterstitialListener.onAdClosed;
        // otherwise it opens at once.
        if (showInterstitialAd()) {
            pendingSave = true;
        } else {
            openSaveScreen();
        }
    }

    private boolean hasStoragePermission() {
        return EasyImage.hasStoragePermission(this);
    }

    /**
     * The method returns early only when the storage permission is held and EasyImage opens the
     * gallery. Every other path builds the same adapter and runs the builder calls below in this
     * order, ending with config.startAlbum().
     */
    private void openGalleryPicker() {
        FishBunCreator config;

        // Below Jelly Bean the EasyImage route is skipped and the album picker is always used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            config = FishBun.with(this).setImageAdapter(new GlideAdapter());
        } else {
            if (hasStoragePermission()) {
                // A false result from openGallery falls through to the album picker configured
                // below.
                if (EasyImage.openGallery(this, 1)) {
                    return;
                } else {
                    config = FishBun.with(this).setImageAdapter(new GlideAdapter());
                }
            } else {
                config = FishBun.with(this).setImageAdapter(new GlideAdapter());
            }
        }

        config.c(false);
        // Minimum and maximum are both 1, so the album asks for exactly one image, which matches
        // onActivityResult reading only the first Uri.
        config.setMaxCount(1);
        config.setMinCount(1);
        config.setPickerSpanCount(4);
        config.setActionBarColor(
            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)
            , false);
        config.setActionBarTitleColor(Color.parseColor("#ffffff"));
        config.setAlbumSpanCount(2, 4);
        config.a(false);
        config.b(false);
        config.d(false);
        config.setAllViewTitle("All");
        config.setActionBarTitle("Image Library");
        config.textOnImagesSelectionLimitReached("Do not select more then one");
        config.textOnNothingSelected("Nothing Selected");
        // The choice comes back through onActivityResult under Define.ALBUM_REQUEST_CODE.
        config.startAlbum();
    }


    /**
     * The scale of 1 by 1 is an identity matrix, so the result has the source's width, height and
     * pixels.
     */
    public static Bitmap copyBitmap(Bitmap source) {
        Matrix m = new Matrix();
        m.preScale(1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /**
     * Direction 1 mirrors top to bottom, direction 2 mirrors left to right, and any other value
     * returns null. For example, direction 2 on a 100 by 50 bitmap gives another 100 by 50 bitmap
     * in which the pixel at x = 0 moves to x = 99.
     */
    public static Bitmap flipBitmap(Bitmap source, int direction) {
        Matrix matrix = new Matrix();
        if (direction == 1) {
            matrix.preScale(1, -1);
        } else if (direction == 2) {
            matrix.preScale(-1, 1);
        } else {
            return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * A null bitmap means imgResId is drawn; text stickers pass 0 with a rendered bitmap instead.
     * Each sticker fills mainLayout and is added as its last child, so newer stickers draw over
     * older ones, and the new one becomes the selected sticker.
     */
    private void addSticker(int imgResId, Bitmap bitmap) {
        final StickerView sticker = new StickerView(this);
        if (bitmap == null) {
            sticker.setImageResource(imgResId);
        } else {
            sticker.setBitmap(bitmap);
        }
        sticker.setOperationListener(new StickerOperationListener(this, sticker));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(sticker, layoutParams);
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * The previous sticker leaves edit mode first, so at most one is in edit; passing the already
     * selected sticker turns its edit mode off and then on again.
     */
    private void selectSticker(StickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

        selectedSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Resolves a drawable by name at run time as "<package>:drawable/<name>"; getIdentifier
     * returns 0 when no drawable has that name.
     */
    private int getDrawableId(String drawableName) {
        Resources res = getResources();
        String pkgName = getPackageName();

        return res.getIdentifier(pkgName + ":drawable/" + drawableName, null, null);
    }

    private void setBackground(Bitmap bitmap) {
        backgroundView.setImageBitmap(bitmap);
    }

    /**
     * Builds a text sticker: the user types into textInput and sets style, alignment, colour and
     * font, and OK turns imageLayout into a bitmap that addSticker places on the photo.
     */
    public class TextDialog extends Dialog implements android.view.View.OnClickListener {
        private ImageView normalButton;
        private ImageView boldButton;
        private ImageView italicButton;
        private ImageView boldItalicButton;
        Typeface typeface;
        EditText textInput;
        private ImageView colorButton;
        public Activity activity;
        private ImageView alignLeftButton;
        private ImageView alignCenterButton;
        private ImageView alignRightButton;
        public TextView cancelButton;
        public TextView okButton;
        private RelativeLayout imageLayout;
        private Spinner fontSpinner;

        final void setTextColor(int color) {
            textInput.setTextColor(color);

        }

        /* Render text as in image to create a plain bitmap. */
        public Bitmap renderText(String text, float textSize, int textColor, Typeface typeface) {
            // The bitmap takes imageLayout's current on-screen size; createBitmap throws if that
            // layout has zero width or height, as it does before it is laid out.
            int width = imageLayout.getWidth();
            int height = imageLayout.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing the layout captures the text exactly as the EditText shows it, with its
            // size, colour, typeface and gravity.
            imageLayout.draw(canvas);

            return bitmap;
        }

        public TextDialog(Activity a) {
            super(a);
            this.activity = a;
        }

        /**
         * The picker opens on white; each listener gets this dialog so it can act on it.
         */
        public void showColorPicker() {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(MainActivity.this);
            builder.setTitle("Choose color");
            builder.initialColor(Color.WHITE);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorChangedListener(new ColorChangedListener(this));
            builder.setPositiveButton("ok", new ColorOkListener(this));
            builder.setNegativeButton("cancel", new ColorCancelListener(this));
            builder.build().show();
        }

        @Override
        public void onClick(View v) {
            // Every case returns, so one tap performs exactly one action.
            switch (v.getId()) {
                case R.id.acenter:
                    textInput.setGravity(Gravity.CENTER);
                    return;
                case R.id.alignleft:
                    textInput.setGravity(Gravity.LEFT);
                    return;
                case R.id.aright:
                    textInput.setGravity(Gravity.RIGHT);
                    return;
                case R.id.imgtextcolor:
                    showColorPicker();
                    return;
                case R.id.llcancelbutton:
                    dismiss();
                    return;
                case R.id.llokbutton:
                    if (!textInput.getText().toString().equals("")) {
                        // The cursor is hidden before the layout is drawn so it does not show up
                        // in the captured bitmap.
                        textInput.setCursorVisible(false);
                        addSticker(0, renderText(textInput.getText().toString(), textInput.getTextSize(), textInput.getCurrentTextColor(), textInput.getTypeface()));
                        dismiss();
                        return;
                    }
                    // Empty text keeps the dialog open.
                    Toast.makeText(getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                    return;
                case R.id.textstypebold:
                    // Each style button reapplies the style to the typeface field, so a font
                    // chosen in the spinner keeps its family while the style changes.
                    textInput.setTypeface(typeface, Typeface.BOLD);
                    return;
                case R.id.textstypebolditalik:
                    textInput.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    return;
                case R.id.textstypeitalik:
                    textInput.setTypeface(typeface, Typeface.ITALIC);
                    return;
                case R.id.textstypenormal:
                    textInput.setTypeface(typeface, Typeface.NORMAL);
                    return;
                default:
                    return;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // It must be requested before setContentView, or the window throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);
            // The same name list feeds the adapter and the selection listener, so a spinner
            // position refers to the same font file in both.
            List<String> fontCategoryNames = Arrays.asList(getResources().getStringArray(R.array.fontcategory));
            imageLayout = (RelativeLayout) findViewById(R.id.imglayout);
            okButton = (TextView) findViewById(R.id.llokbutton);
            textInput = (EditText) findViewById(R.id.tatootext);
            colorButton = (ImageView) findViewById(R.id.imgtextcolor);
            cancelButton = (TextView) findViewById(R.id.llcancelbutton);
            boldButton = (ImageView) findViewById(R.id.textstypebold);
            italicButton = (ImageView) findViewById(R.id.textstypeitalik);
            boldItalicButton = (ImageView) findViewById(R.id.textstypebolditalik);
            normalButton = (ImageView) findViewById(R.id.textstypenormal);
            alignLeftButton = (ImageView) findViewById(R.id.alignleft);
            alignCenterButton = (ImageView) findViewById(R.id.acenter);
            alignRightButton = (ImageView) findViewById(R.id.aright);
            fontSpinner = (Spinner) findViewById(R.id.buttonchange);
            FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), fontCategoryNames);
            fontSpinner.setAdapter(fontAdapter);

            fontSpinner.setOnItemSelectedListener(new FontSelectedListener(this, fontCategoryNames));

            alignRightButton.setOnClickListener(this);
            alignLeftButton.setOnClickListener(this);
            alignCenterButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            colorButton.setOnClickListener(this);
            boldButton.setOnClickListener(this);
            italicButton.setOnClickListener(this);
            boldItalicButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);
            // textSizeBar is the activity's field but is looked up in this dialog's layout. It
            // starts at 25.
            textSizeBar = (DiscreteSeekBar) findViewById(R.id.seekbarbrightness);
            textSizeBar.setProgress(25);
            textSizeBar.setOnProgressChangeListener(new TextSeekBarListener(this));
        }

        /**
         * Lists font files stored under assets/fonts and shows each name in its own typeface.
         */
        class FontAdapter extends BaseAdapter {
            Context context;
            List<String> fontFiles;

            public FontAdapter(Context context, List<String> fontFiles) {
                this.context = context;
                this.fontFiles = fontFiles;
            }

            @Override
            public int getCount() {
                return this.fontFiles.size();
            }

            @Override
            public Object getItem(int position) {
                return this.fontFiles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FontViewHolder holder;
                // A view is inflated only when none is recycled; a recycled view brings its holder
                // back through its tag.
                if (convertView == null) {
                    holder = new FontViewHolder();
                    convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinneritem, parent, false);
                    holder.label = (TextView) convertView.findViewById(R.id.txttype);
                    convertView.setTag(holder);
                } else {
                    holder = (FontViewHolder) convertView.getTag();
                }
                // The label drops the first character and the last four. For "xabc.ttf" (8
                // characters) it takes substring(1, 4), which gives "abc"; a name shorter than
                // four characters makes substring throw.
                holder.label.setText(this.fontFiles.get(position).substring(1, this.fontFiles.get(position).length() - 4));
                // A Typeface is created from the asset on every call, recycled views included.
                Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontFiles.get(position));
                holder.label.setTypeface(typeface);
                return convertView;
            }

            class FontViewHolder {
                TextView label;
            }
        }
    }

    /**
     * Returns true only when a loaded ad was shown; false tells saveImage to open the save screen
     * itself.
     */
    private boolean showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called once in onCreate and again after each ad closes, so a fresh ad can be ready for the
     * next save.
     */
    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * lastSavedPath is set only by a successful saveImage, so this screen is meant to open after
     * one; saveImage and InterstitialListener are the two callers here.
     */
    final void openSaveScreen() {
        Intent i = new Intent(this, SaveActivity.class);
        i.putExtra("filepath123", lastSavedPath);
        i.putExtra("isfrom_gallery", "No");
        startActivity(i);
    }

    /**
     * Does nothing while effectBitmap is null. GPUImage renders the filtered result into a new
     * bitmap that replaces the background, leaving effectBitmap as it was.
     */
    public void applyFilter(FilterTools.FilterType filter) {
        if (effectBitmap != null) {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setImage(effectBitmap);
            gpuImage.setFilter(FilterTools.createFilter(this, filter));
            setBackground(gpuImage.getBitmapWithFilterApplied());
        }
    }

    public void buttonClicked(View v) {
        // The progress dialog appears before the filter runs, and the filter itself runs on this
        // thread.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Applying Effect");
        progressDialog.show();
        seekBar.setVisibility(View.GONE);
        // effect_none restores originalBitmap and matches no branch below, so ftype stays null and
        // no filter is applied.
        if (v.getId() == R.id.effect_none) {
            setBackground(originalBitmap);
        }
        FilterTools.FilterType ftype = null;
        if (v.getId() == R.id.e_amatorka) {
            ftype = FilterTools.FilterType.LOOKUP_AMATORKA;
        } else if (v.getId() == R.id.e_colorbalance) {
            ftype = FilterTools.FilterType.COLOR_BALANCE;
        } else if (v.getId() == R.id.e_contrast) {
            ftype = FilterTools.FilterType.CONTRAST;
        } else if (v.getId() == R.id.e_emboss) {
            ftype = FilterTools.FilterType.EMBOSS;
        } else if (v.getId() == R.id.e_exposure) {
            ftype = FilterTools.FilterType.EXPOSURE;
        } else if (v.getId() == R.id.e_falsecolor) {
            ftype = FilterTools.FilterType.FALSE_COLOR;
        } else if (v.getId() == R.id.e_gamma) {
            ftype = FilterTools.FilterType.GAMMA;
        } else if (v.getId() == R.id.e_haze) {
            ftype = FilterTools.FilterType.HAZE;
        } else if (v.getId() == R.id.e_hightlightshadow) {
            ftype = FilterTools.FilterType.HIGHLIGHT_SHADOW;
        } else if (v.getId() == R.id.e_hue) {
            ftype = FilterTools.FilterType.HUE;
        } else if (v.getId() == R.id.e_kuwahra) {
            ftype = FilterTools.FilterType.KUWAHARA;
        } else if (v.getId() == R.id.e_monochrome) {
            ftype = FilterTools.FilterType.MONOCHROME;
        } else if (v.getId() == R.id.e_posterize) {
            ftype = FilterTools.FilterType.POSTERIZE;
        } else if (v.getId() == R.id.e_saturation) {
            ftype = FilterTools.FilterType.SATURATION;
        } else if (v.getId() == R.id.e_sepia) {
            ftype = FilterTools.FilterType.SEPIA;
        } else if (v.getId() == R.id.e_sharpness) {
            ftype = FilterTools.FilterType.SHARPEN;
        } else if (v.getId() == R.id.e_tonecurve) {
            ftype = FilterTools.FilterType.TONE_CURVE;
        } else if (v.getId() == R.id.e_vintage) {
            ftype = FilterTools.FilterType.VIGNETTE;
        }
        // An id outside the chain leaves ftype null and the image unchanged, though the progress
        // dialog and the delayed runnable still follow.
        if (ftype != null) {
            applyFilter(ftype);
        }


        // new Handler() binds to the current thread's looper, so the runnable runs on that thread
        // about 1000 ms later.
        new Handler().postDelayed(new EffectAppliedRunnable(this), 1000);
    }

    /**
     * Every result goes through EasyImage.handleActivityResult with ImagePickerCallbacks first.
     * The album's request then reads a list of Uris under "intent_path", and only the first one is
     * used. The brightness bar is reset to 0 before the new image is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage gets every result first and acts on its own request codes.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new ImagePickerCallbacks(this));
        if (requestCode == Define.ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<Uri> imagePath = data.getParcelableArrayListExtra("intent_path");

            // An empty list leaves the current image in place.
            if (imagePath.size() > 0) {
                imageUri = imagePath.get(0).toString();
                if (imageUri != null) {
                    // Reset before the new image is shown, so the bar starts from 0 for it.
                    seekBar.setProgress(0);
                    // Glide shows the image in backgroundView asynchronously; loadSelectedImage
                    // then loads the same Uri again as a bitmap.
                    Glide.with(this).
                        load(imageUri).
                        into(backgroundView);
                    loadSelectedImage();
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");

        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        frameView = (ImageView) findViewById(R.id.ivFrame);
        backgroundView = (ImageView) findViewById(R.id.ivBg);
        effectsButton = (ImageView) findViewById(R.id.ivEffeccts);
        brightnessButton = (ImageView) findViewById(R.id.ivBraightness);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        textButton = (ImageView) findViewById(R.id.ivText);
        frameButton = (ImageView) findViewById(R.id.ivFrameSelect);
        backgroundButton = (ImageView) findViewById(R.id.ivBgSelect);
        galleryButton = (ImageView) findViewById(R.id.ivGallery);

        effectsScroll = (HorizontalScrollView) findViewById(R.id.scrollEffects);
        bottomView = (LinearLayout) findViewById(R.id.ll_bottomview);
        RecyclerView stickerRecyclerView = (RecyclerView) findViewById(R.id.rv_sticker);
        stickerButton = (ImageView) findViewById(R.id.ivSticker);
        flipButton = (ImageView) findViewById(R.id.ivFlip);
        frameRecycler = (RecyclerView) findViewById(R.id.mRecycleview);
        backgroundRecycler = (RecyclerView) findViewById(R.id.mRecycleviewBg);
        frameView.setOnTouchListener(new FrameTouchListener(this));

        // Frames and backgrounds each use their own horizontal list; the two lists share the
        // ImageItemAdapter class but get separate adapter instances.
        LinearLayoutManager frameLayoutManager
            = new LinearLayoutManager(
            getApplicationContext(),
            LinearLayoutManager.HORIZONTAL,
            false);
        frameRecycler.setLayoutManager(frameLayoutManager);

        LinearLayoutManager backgroundLayoutManager
            = new LinearLayoutManager(
            getApplicationContext(),
            LinearLayoutManager.HORIZONTAL,
            false);
        backgroundRecycler.setLayoutManager(backgroundLayoutManager);

        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Sticker names from StickerCatalog are resolved to drawables by name when each tile is
        // bound.
        stickerRecyclerView.setAdapter(new StickerAdapter(StickerCatalog.getStickers()));
        // The R.dimen.two size in pixels sets the item spacing of the sticker strip.
        int space = getResources().getDimensionPixelSize(R.dimen.two);
        stickerRecyclerView.addItemDecoration(new SpaceItemDecoration(space));

        // Keep enone first. In frame mode a tap on position 0 hides frameView instead of drawing
        // an item, so whatever sits first becomes the "no frame" choice.
        frameItems.add(new ImageItem(R.drawable.enone));
        frameItems.add(new ImageItem(R.drawable.f1));
        frameItems.add(new ImageItem(R.drawable.f2));
        frameItems.add(new ImageItem(R.drawable.f3));
        frameItems.add(new ImageItem(R.drawable.f4));
        frameItems.add(new ImageItem(R.drawable.f5));
        frameItems.add(new ImageItem(R.drawable.f6));
        frameItems.add(new ImageItem(R.drawable.f7));
        frameItems.add(new ImageItem(R.drawable.f8));
        frameItems.add(new ImageItem(R.drawable.f9));
        frameItems.add(new ImageItem(R.drawable.f10));
        frameItems.add(new ImageItem(R.drawable.f11));
        frameItems.add(new ImageItem(R.drawable.f12));
        frameItems.add(new ImageItem(R.drawable.f13));
        frameItems.add(new ImageItem(R.drawable.f14));
        frameItems.add(new ImageItem(R.drawable.f15));
        frameItems.add(new ImageItem(R.drawable.f16));
        frameItems.add(new ImageItem(R.drawable.f17));
        frameItems.add(new ImageItem(R.drawable.f18));
        frameItems.add(new ImageItem(R.drawable.f19));
        frameItems.add(new ImageItem(R.drawable.f20));
        frameItems.add(new ImageItem(R.drawable.f21));
        frameItems.add(new ImageItem(R.drawable.f22));
        frameItems.add(new ImageItem(R.drawable.f23));
        frameItems.add(new ImageItem(R.drawable.f24));
        frameItems.add(new ImageItem(R.drawable.f25));
        frameItems.add(new ImageItem(R.drawable.f26));
        frameItems.add(new ImageItem(R.drawable.f27));
        frameItems.add(new ImageItem(R.drawable.f28));
        frameItems.add(new ImageItem(R.drawable.f29));
        frameItems.add(new ImageItem(R.drawable.f30));

        backgroundItems.add(new ImageItem(R.drawable.bg1));
        backgroundItems.add(new ImageItem(R.drawable.bg2));
        backgroundItems.add(new ImageItem(R.drawable.bg3));
        backgroundItems.add(new ImageItem(R.drawable.bg4));
        backgroundItems.add(new ImageItem(R.drawable.bg5));
        backgroundItems.add(new ImageItem(R.drawable.bg6));
        backgroundItems.add(new ImageItem(R.drawable.bg7));
        backgroundItems.add(new ImageItem(R.drawable.bg8));
        backgroundItems.add(new ImageItem(R.drawable.bg9));
        backgroundItems.add(new ImageItem(R.drawable.bg10));
        backgroundItems.add(new ImageItem(R.drawable.bg11));
        backgroundItems.add(new ImageItem(R.drawable.bg12));
        backgroundItems.add(new ImageItem(R.drawable.bg13));
        backgroundItems.add(new ImageItem(R.drawable.bg14));
        backgroundItems.add(new ImageItem(R.drawable.bg15));
        backgroundItems.add(new ImageItem(R.drawable.bg16));
        backgroundItems.add(new ImageItem(R.drawable.bg17));
        backgroundItems.add(new ImageItem(R.drawable.bg18));
        backgroundItems.add(new ImageItem(R.drawable.bg19));
        backgroundItems.add(new ImageItem(R.drawable.bg20));
        backgroundItems.add(new ImageItem(R.drawable.bg21));
        backgroundItems.add(new ImageItem(R.drawable.bg22));
        backgroundItems.add(new ImageItem(R.drawable.bg23));
        backgroundItems.add(new ImageItem(R.drawable.bg24));

        // Both lists start hidden; the frame and background buttons toggle them.
        frameRecycler.setVisibility(View.GONE);
        backgroundRecycler.setVisibility(View.GONE);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
            .build();
        adView.loadAd(adRequest);

        Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        brightnessButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        // The listener opens a held-back save screen and requests the next ad once an ad closes.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        interstitialAd.setAdListener(new InterstitialListener(this));
        loadAd();
        ((ImageView) findViewById(R.id.setImageText)).setOnTouchListener(new DragTouchListener());
        stickerViews = new ArrayList<>();
        // The three fields start as one shared bitmap taken from the layout's initial background,
        // so ivBg must begin with a bitmap drawable or the cast throws.
        previewBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
        effectBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
        originalBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save hides the panels and takes the selected sticker out of edit mode before mainLayout
        // is captured; home behaves like the back key.
        switch (item.getItemId()) {
            case R.id.save:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                backgroundRecycler.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);

                saveImage();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Reached for every item after the switch, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Most cases hide the panels they do not own and toggle their own one; flip, gallery and
        // text hide every panel and perform one action instead.
        switch (v.getId()) {
            case R.id.ivFrameSelect:
                frameMode = true;

                // A new adapter over the same frameItems list is set on every tap, including the
                // tap that closes the list.
                currentAdapter = new ImageItemAdapter(frameItems);
                frameRecycler.setAdapter(currentAdapter);
                currentAdapter.notifyDataSetChanged();


                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);


                // A second tap on the same button closes the list it opened.
                if (frameRecycler.getVisibility() == View.VISIBLE) {
                    frameRecycler.setVisibility(View.GONE);
                } else {
                    frameRecycler.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.ivBgSelect:
                frameMode = false;
                currentAdapter = new ImageItemAdapter(backgroundItems);
                backgroundRecycler.setAdapter(currentAdapter);
                currentAdapter.notifyDataSetChanged();

                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);


                if (backgroundRecycler.getVisibility() == View.VISIBLE) {
                    backgroundRecycler.setVisibility(View.GONE);
                } else {
                    backgroundRecycler.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.ivBraightness:
                frameMode = false;
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                frameRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);


                if (seekBar.getVisibility() == View.VISIBLE) {
                    seekBar.setVisibility(View.GONE);
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.ivEffeccts:
                frameMode = false;
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                frameRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);


                if (effectsScroll.getVisibility() == View.VISIBLE) {
                    effectsScroll.setVisibility(View.GONE);
                } else {
                    effectsScroll.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.ivFlip:
                frameMode = false;
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                // The shown bitmap is read before it is replaced. originalBitmap is flipped
                // separately so effect_none keeps the flip, and effectBitmap and previewBitmap are
                // read back so later filters start from the flipped image. Two flips return to the
                // first orientation.
                Bitmap currentBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
                originalBitmap = flipBitmap(originalBitmap, 2);
                backgroundView.setImageBitmap(flipBitmap(currentBitmap, 2));
                previewBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
                effectBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();

                return;
            case R.id.ivGallery:
                frameMode = false;
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                frameRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);

                openGalleryPicker();
                return;
            case R.id.ivSticker:
                frameMode = false;
                seekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                if (bottomView.getVisibility() == View.VISIBLE) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                return;
            case R.id.ivText:
                frameMode = false;
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                frameRecycler.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);

                bottomView.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                new TextDialog(this).show();
                return;
            default:
                return;
        }
    }

    /**
     * Holds one drawable resource id for a frame or background tile.
     */
    public class ImageItem {
        int drawableId;

        ImageItem(int resource) {
            this.drawableId = resource;
        }
    }

    /**
     * Serves both the frame list and the background list; the shared frameMode flag decides what a
     * tile tap changes.
     */
    public class ImageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<ImageItem> items;

        public ImageItemAdapter(ArrayList<ImageItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new ImageItemViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageItemViewHolder itemHolder = (ImageItemViewHolder) holder;

            ImageItem item = items.get(position);

            // Glide loads the tile by resource id, with ImageLoadListener attached, into a
            // recycled or new holder.
            RequestBuilder<Drawable> requestBuilder =
                Glide.with(MainActivity.this)
                    .load(
                        item.drawableId
                    );

            requestBuilder.listener(new ImageLoadListener(this));

            requestBuilder.into(itemHolder.imageView);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class ImageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            public ImageItemViewHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);
            }

            /**
             * The shared frameMode flag decides which action a tap takes. At position 0 in frame
             * mode, the overlay is hidden.
             */
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivImage) {
                    if (frameMode) {
                        if (getAdapterPosition() == 0) {
                            frameView.setVisibility(View.GONE);

                        } else {
                            frameView.setVisibility(View.VISIBLE);
                            // The tapped position indexes the same list the adapter shows, so tile
                            // n sets frame n.
                            frameView.setImageResource(ImageItemAdapter.this.items.get(getAdapterPosition()).drawableId);
                        }
                    } else {
                        // A background tap replaces the image and resets all three bitmap fields
                        // to it, which drops earlier filters and flips.
                        backgroundView.setImageResource(ImageItemAdapter.this.items.get(getAdapterPosition()).drawableId);
                        previewBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
                        effectBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
                        originalBitmap = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();


                    }
                }
            }
        }
    }

    /**
     * Shows the sticker strip; names are turned into drawable ids at bind time in the same way as
     * getDrawableId.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> stickerNames;

        public StickerAdapter(ArrayList<String> stickerNames) {
            this.stickerNames = stickerNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false);
            return new StickerViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StickerViewHolder) {
                StickerViewHolder itemHolder = (StickerViewHolder) holder;


                Resources res = getResources();
                String pkgName = getPackageName();
                // An unknown name yields id 0, and that 0 is passed to Glide as the resource.
                int resId = res.getIdentifier(pkgName + ":drawable/" + stickerNames.get(position), null, null);

                RequestBuilder<Drawable> requestBuilder =
                    Glide.with(MainActivity.this)
                        .load(
                            resId
                        );

                // fitCenter scales each sticker to fit inside its tile without cropping.
                requestBuilder.apply(
                    new RequestOptions().
                        fitCenter());

                requestBuilder.into(itemHolder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return this.stickerNames.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public StickerViewHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.img_display);
                // The listener holds the holder and adapter, so it reads the position at tap time
                // instead of at creation.
                imageView.setOnClickListener(new StickerClickListener(this, StickerAdapter.this));
            }
        }
    }

    /**
     * submit(640, 480).get() blocks until the bitmap request finishes or fails, and
     * SelectedImageListener receives the outcome; any exception from the load or the wait is
     * printed and then ignored.
     */
    public void loadSelectedImage() {
        try {
            RequestBuilder<Bitmap> requestBuilder =
                Glide.with(getApplicationContext()).
                    asBitmap();

            requestBuilder.load(imageUri);
            requestBuilder.listener(new SelectedImageListener(this));
            requestBuilder.submit(640, 480).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the first visible panel in this order, and the activity handles back itself
        // only when none is visible. onClick normally leaves at most one open, so one press
        // usually closes it.
        if (seekBar.getVisibility() == View.VISIBLE) {
            seekBar.setVisibility(View.GONE);
        } else if (effectsScroll.getVisibility() == View.VISIBLE) {
            effectsScroll.setVisibility(View.GONE);
        } else if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
        } else if (frameRecycler.getVisibility() == View.VISIBLE) {
            frameRecycler.setVisibility(View.GONE);
        } else if (backgroundRecycler.getVisibility() == View.VISIBLE) {
            backgroundRecycler.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A tap on a tile of the sticker strip adds that sticker over the photo, selected.
     */
    class StickerClickListener implements View.OnClickListener {
        private final StickerAdapter.StickerViewHolder holder;
        private final StickerAdapter adapter;

        StickerClickListener(StickerAdapter.StickerViewHolder holder, StickerAdapter adapter) {
            this.holder = holder;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // A null bitmap tells addSticker to draw the resource id resolved from the sticker's
            // name.
            addSticker(getDrawableId(adapter.stickerNames.get(holder.getAdapterPosition())), null);
        }
    }

    /**
     * The delete handle takes the sticker out of the layout and the list; a touch on its image
     * selects it.
     */
    static class StickerOperationListener implements StickerView.OperationListener {
        private final MainActivity activity;
        private final StickerView sticker;

        StickerOperationListener(MainActivity activity, StickerView sticker) {
            this.activity = activity;
            this.sticker = sticker;
        }

        @Override
        public void onDeleteClick() {
            // The view is removed from both the layout and the list so they stay in step; clearing
            // the selection stops later setInEdit calls reaching a removed view.
            activity.mainLayout.removeView(sticker);
            activity.stickerViews.remove(sticker);
            if (activity.selectedSticker == sticker) {
                activity.selectedSticker = null;
            }
        }

        @Override
        public void onEdit(StickerView stickerView) {
            activity.selectSticker(stickerView);
        }
    }

    /**
     * When the interstitial closes, a save that it held back opens its save screen. The next
     * interstitial is then requested.
     */
    static class InterstitialListener extends AdListener {
        private final MainActivity activity;

        InterstitialListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdClosed() {
            // The flag is cleared before the screen opens, so later ad closes without a pending
            // save open nothing.
            if (activity.pendingSave) {
                activity.pendingSave = false;
                activity.openSaveScreen();
            }
            // A new ad is requested after every close, whether or not a save was waiting.
            activity.loadAd();
        }
    }
}
