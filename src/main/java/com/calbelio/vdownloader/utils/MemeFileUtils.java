package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.calbelio.vdownloader.crop.CropActivity;

import java.io.File;

/**
 * Picture capture, pick and crop requests for the meme maker and the account avatar, and the files
 * they use. The account screens run through MainActivity.onActivityResult (1 camera, 2 gallery,
 * 3 crop); the meme tab through MemeFragment.onActivityResult (101 camera, 102 gallery).
 */
public class MemeFileUtils {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_CHOOSE_PHOTO = 2;
    private static final int REQUEST_CROP = 3;
    private static final int REQUEST_MEME_TAKE_PHOTO = 101;
    private static final int REQUEST_MEME_CHOOSE_PHOTO = 102;

    /** Opens the camera, which writes the picture to the temp image file (request 1). */
    public static void takePhoto(Activity activity) {
        activity.startActivityForResult(cameraIntent(), REQUEST_TAKE_PHOTO);
    }

    /** Opens the camera for the meme tab (request 101). */
    public static void takePhoto(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(), REQUEST_MEME_TAKE_PHOTO);
    }

    /** Opens the gallery; the picked image's URI comes back as the result's data (request 2). */
    public static void choosePhoto(Activity activity) {
        activity.startActivityForResult(pickIntent(), REQUEST_CHOOSE_PHOTO);
    }

    /** Opens the gallery for the meme tab (request 102). */
    public static void choosePhoto(Fragment fragment) {
        fragment.startActivityForResult(pickIntent(), REQUEST_MEME_CHOOSE_PHOTO);
    }

    /** Opens the crop screen on the image; the crop is written to the temp image file (request 3). */
    public static void cropImage(Activity activity, Uri image) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.setDataAndType(image, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempImageFile()));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The one working picture file: camera output, crop output, and the meme editor's source.
     */
    public static File getTempImageFile() {
        return new File(getMemeDir(), "temp_image.jpg");
    }

    /** A new file in the meme folder for an edited meme. */
    public static File getOutputFile() {
        return new File(getMemeDir(), "meme_" + System.currentTimeMillis() + ".jpg");
    }

    /** The folder of saved memes and captures (the app's image folder), created if needed. */
    public static File getMemeDir() {
        File dir = new File(AppSettings.getSetting("gPathImage"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static Intent cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempImageFile()));
        return intent;
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }
}
