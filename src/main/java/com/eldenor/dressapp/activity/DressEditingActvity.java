/*
 * Shows a photo that can be dragged, mirrored, tinted with a skin-tone swatch and overlaid with
 * one of twenty suit images, then saves the composed view as a JPEG and opens the share screen.
 * onCreate loads the ad banner and calls initViews, which wires the four bottom buttons to onClick
 * and fills the horizontal color list. Saving goes through the ad helper: the save button asks it
 * to perform "save", and saveImage runs only when that action arrives at selectionListener.
 * Bitmaps and the written file are handed on through static fields of ImageStore.
 */
package com.eldenor.dressapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenor.dressapp.R;
import com.eldenor.dressapp.recycler.ItemClickHelper;
import com.eldenor.dressapp.touch.ImageTouchListener;
import com.eldenor.dressapp.adapter.ColorAdapter;
import com.eldenor.dressapp.adapter.SuitAdapter;
import com.eldenor.dressapp.listener.ActionListener;
import com.eldenor.dressapp.ads.AdHelper;
import com.eldenor.dressapp.common.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A single click listener for the four bottom buttons, dispatching on view id in onClick.
 */
public class DressEditingActvity extends AppCompatActivity implements View.OnClickListener {

    AdHelper adHelper;
    LinearLayout adsLayout;
    ImageView dressImage;
    LinearLayout selectDressesLayout;
    LinearLayout flipLayout;
    LinearLayout beautyFaceLayout;
    LinearLayout saveLayout;
    ImageView suitImage;
    RecyclerView recyclerView;
    RelativeLayout beautyColorLayout;
    RelativeLayout saveView;

    /**
     * True while the photo is unmirrored; each tap on the flip button toggles it.
     */
    private boolean flipped = true;
    ArrayList<Integer> suitIds = new ArrayList<>();
    /**
     * The twenty suit drawables offered in the picker, in display order; loadSuits copies them
     * into suitIds.
     */
    int[] suitResources = {R.drawable.img_1, R.drawable.img_2, R.drawable.img_3, R.drawable.img_4, R.drawable.img_5, R.drawable.img_6, R.drawable.img_7, R.drawable.img_8, R.drawable.img_9, R.drawable.img_10, R.drawable.img_11, R.drawable.img_12, R.drawable.img_13, R.drawable.img_14, R.drawable.img_15, R.drawable.img_16, R.drawable.img_17, R.drawable.img_18, R.drawable.img_19, R.drawable.img_20};
    ArrayList<String> colorHexes = new ArrayList<>();
    PorterDuff.Mode blendMode = PorterDuff.Mode.MULTIPLY;
    int colorCounter = 0;
    /**
     * Built once, when the activity object is constructed; saveImage creates the folder on demand
     * and writes every saved image into it.
     */
    String saveDirectory = (Environment.getExternalStorageDirectory().getPath() + "/Man_Photo_Suits");

    // the actual save runs once the ad helper reports the "save" action back
    ActionListener selectionListener = new ActionListener() {
        @Override
        public void onAction(int pos, String action, String id) {
            if (action.equalsIgnoreCase("save")) {
                saveImage();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.suit_selection_layout);
        // The ad helper gets selectionListener, so actions it completes come back to this
        // activity.
        adHelper = new AdHelper(this, this.selectionListener);
        adsLayout = findViewById(R.id.rl_ads);
        adHelper.loadBanner(this.adsLayout);
        initViews();
    }

    private void showSuitDialog(ArrayList<Integer> arrayList) {
        final Dialog dialog = new Dialog(this);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the dialog layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(40);
        dialog.setContentView(R.layout.dialog_layout);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText("Select Suit");
        // From here on the recyclerView field points at the dialog's list, not the color row; the
        // color row was wired in initViews and keeps its own adapter.
        this.recyclerView = dialog.findViewById(R.id.recyel_view);
        SuitAdapter adapter = new SuitAdapter(getApplicationContext(), arrayList);
        // Three columns scrolling vertically, so the twenty suits fill six full rows plus a
        // seventh holding two.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(adapter);
        ItemClickHelper.attach(this.recyclerView).setOnItemClickListener(new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // The resource id is looked up by the tapped position in the list passed in, shown
                // over the photo, and decoded a second time into ImageStore.suitBitmap.
                suitImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), arrayList.get(position)));
                suitImage.setVisibility(View.VISIBLE);
                ImageStore.suitBitmap = BitmapFactory.decodeResource(getResources(), arrayList.get(position));
                dialog.dismiss();
            }
        });
        // Cancel closes the dialog and leaves the current suit as it was.
        dialog.findViewById(R.id.immg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each call appends the list again.
     */
    private void initColors() {
        String[] colors = new String[]{"#FFDBAC", "#DBB399", "#F1C27D", "#E0AC69", "#E1AC88", "#FFDFC4", "#E5B08D", "#F0D5BE", "#FFC299", "#EECEB3", "#E1B899", "#FFD3B5", "#C1A692", "#DBCCC1", "#E5C298", "#FFDCB2", "#D7BFAE", "#EFD2BD", "#F4E1D4", "#E5B887", "#E7CEC9", "#F6E4DD", "#E7955A", "#F0DDD0", "#F0D0CA", "#E1BFBF", "#FCDDF2", "#FFE0BD", "#EAC086", "#E0AB8B", "#FFE39F", "#A3866A", "#efe0ce", "#FFE6DE", "#F0C8C9", "#FEB6B7", "#FCCABF", "#FAFAFA", "#F5F5F5", "#BDBDBD", "#E0E0E0"};
        for (int i = 0; i < colors.length; i++) {
            this.colorHexes.add(colors[i]);
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; here
     * recyclerView is the layout's color list, before any suit dialog replaces the field.
     */
    private void initViews() {
        beautyColorLayout = findViewById(R.id.rl_beauty_color);
        saveView = findViewById(R.id.rl_save);
        recyclerView = findViewById(R.id.recyel_view);
        suitImage = findViewById(R.id.img_suits);
        dressImage = findViewById(R.id.img_image);
        dressImage.setOnTouchListener(new ImageTouchListener());
        dressImage.setImageBitmap(ImageStore.photoBitmap);
        selectDressesLayout = findViewById(R.id.ll_select_dresses);
        flipLayout = findViewById(R.id.ll_flip);
        beautyFaceLayout = findViewById(R.id.ll_beautyface);
        saveLayout = findViewById(R.id.ll_save);
        selectDressesLayout.setOnClickListener(this);
        flipLayout.setOnClickListener(this);
        beautyFaceLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        // colorHexes must be filled first, because initColorGrid hands that same list to the
        // adapter.
        initColors();
        initColorGrid();
    }

    private void initColorGrid() {
        ColorAdapter colorAdapter = new ColorAdapter(this.colorHexes);
        // Span count 1 with horizontal orientation gives one scrolling row of swatches.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(colorAdapter);
        ItemClickHelper.attach(recyclerView).setOnItemClickListener(new ItemClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // colorCounter runs 1, 2, 3, 4 and wraps to 0 on the fifth tap, then repeats.
                colorCounter++;
                if (colorCounter == 5) {
                    colorCounter = 0;
                }
                // MULTIPLY scales each photo channel by the swatch channel over 255, so light
                // areas take on the tone while dark ones stay dark; a red of 200 under "#DBB399"
                // (red 219) becomes about 171. Each tap replaces the previous filter instead of
                // stacking on it.
                dressImage.setColorFilter(Color.parseColor(colorHexes.get(position)), blendMode);
            }
        });
    }

    /**
     * Captures whatever saveView currently draws, by switching its drawing cache on just long
     * enough to build a bitmap from it.
     */
    private void saveImage() {
        saveView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(saveView.getDrawingCache());
        saveView.setDrawingCacheEnabled(false);
        ImageStore.savedBitmap = bitmap;
        File directory = new File(this.saveDirectory);
        directory.mkdirs();
        // The current time in milliseconds gives each save its own file name, so a time of
        // 123456789 yields 123456789.jpg.
        ImageStore.selectedFile = new File(directory, (System.currentTimeMillis()) + ".jpg");
        try {
            FileOutputStream fo = new FileOutputStream(ImageStore.selectedFile);
            // JPEG at quality 90 of 100; JPEG has no alpha channel, so transparent areas are not
            // kept.
            ImageStore.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.flush();
            fo.close();
            // The share screen opens only after the file is written and closed; if any step
            // throws, the trace is printed and the user stays on this screen.
            startActivity(new Intent(getApplicationContext(), ShareImageActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing first keeps the list at exactly twenty entries however often the picker is opened.
     */
    private void loadSuits() {
        suitIds.clear();
        for (int j = 0; j < this.suitResources.length; j++) {
            suitIds.add(suitResources[j]);
        }
        showSuitDialog(this.suitIds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_beautyface:
                beautyColorLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.ll_flip:
                // The first tap sets rotation 180 (mirrored) and returns early, leaving the color
                // panel as it is; the next sets 360, which looks the same as 0, and also hides the
                // panel.
                if (flipped) {
                    dressImage.setRotationY(180.0f);
                    flipped = false;
                    return;
                } else {
                    dressImage.setRotationY(360.0f);
                    flipped = true;
                }
                beautyColorLayout.setVisibility(View.INVISIBLE);
                return;
            case R.id.ll_save:
                beautyColorLayout.setVisibility(View.INVISIBLE);
                // selectionListener checks only the action string, matching "save" without regard
                // to case.
                adHelper.performAction(0, "save", "0");
                return;
            case R.id.ll_select_dresses:
                // The color panel is hidden after the suit picker has been shown.
                loadSuits();
                beautyColorLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
