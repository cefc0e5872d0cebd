package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Stand-in for the FishBun picker's album (stubs/: the library is not served here). It shows the
 * title set, lets the user pick through the system's picker, and answers RESULT_OK with the picked
 * Uris under "intent_path", or RESULT_CANCELED when nothing was picked.
 */
public class AlbumActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_NOTHING_SELECTED = "nothing_selected";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                picked.add(data.getData());
            }
        }
        if (picked.isEmpty()) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOTHING_SELECTED), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        }
        finish();
    }
}
