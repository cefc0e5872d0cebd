package pl.aprilapps.easyphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for an image picking library (stubs/: not served here). It tells whether the storage
 * permission is held, opens the system's gallery picker under a request code of its own, and hands
 * an image picked under that code to the callbacks.
 */
public class EasyImage {
    public interface Callbacks {
        void onImagePicked(Uri image);
    }

    static final int REQUEST_PICK = 0x3A11;

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the gallery; type names the source the caller asks for, and the gallery is the only
     * one here. False when no app can pick an image.
     */
    public static boolean openGallery(Activity activity, int type) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            callbacks.onImagePicked(data.getData());
        }
    }
}
