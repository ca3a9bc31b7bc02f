/*
 * Lets native code obtain a cropped image from the gallery or the camera, reporting back through
 * native callbacks keyed by a listener pointer. init() registers three activity-result launchers
 * and restores persisted state; the get methods clear that state, record the target size and
 * launch a picker. Picker results reach invokeCrop(), which starts the crop activity with a fixed
 * aspect ratio and output size. The crop result reports the file path and the decoded bitmap, or
 * an error code. State lives in static fields mirrored to SharedPreferences, so a picker result
 * can still be handled after the fields are reloaded by init().
 */
package com.belsavex.imagepicker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.canhub.cropper.CropImageOptions;
import com.belsavex.logger.Logger;

import java.io.File;
import java.io.IOException;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageView;
import kotlin.Unit;

public final class ImagePicker
{
    /**
     * All mutable state is static; INSTANCE serves as the receiver for the instance and native
     * methods.
     */
    public static final ImagePicker INSTANCE =
            new ImagePicker();

    /**
     * Keys under which persistState() mirrors the static fields and restoreState() reads them
     * back.
     */
    private static final String PREFS_NAME = "ImagePickerState";
    private static final String KEY_CAMERA_URI = "camera_uri";
    private static final String KEY_CROP_URI = "crop_uri";
    private static final String KEY_CROP_FILE_PATH = "crop_file_path";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    private ImagePicker() {
    }

    /**
     * AndroidX requires launchers to be registered before the activity reaches STARTED, so this
     * belongs in onCreate. State is restored first so that callbacks see the reloaded fields.
     */
    public final void init(FragmentActivity activity) {
        restoreState(activity);
        m_cameraRequester = activity.registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                ok -> handleCameraResult(ok));
        m_galleryRequester = activity.registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> handleGalleryResult(activity, uri));
        m_cropRequester = activity.registerForActivityResult(
                new CropImageContract(),
                result -> handleCropResult(result));
    }
    /**
     * Opaque native pointer, passed back unchanged to every native callback.
     */
    public final void setListener(long nListenerPtr) {
        this.m_nListenerPtr = nListenerPtr;
    }

    public final void getGalleryImage(Context context, int nWidth, int nHeight) {
        Logger.str("ImagePicker::getGalleryImage()");
        // Clears state left from any earlier request. The size is kept only in memory here and is
        // persisted later, once the gallery result arrives.
        clearPersistedState(context);
        m_nWidth = nWidth;
        m_nHeight = nHeight;
        ActivityResultLauncher<String> pickerLauncher = m_galleryRequester;
        pickerLauncher.launch("image/*");
    }

    public final void getCameraImage(Context context, int nWidth, int nHeight) {
        Logger.str("ImagePicker::getCameraImage()");
        clearPersistedState(context);
        m_nWidth = nWidth;
        m_nHeight = nHeight;

        // The mkdirs result is ignored; if the directory is missing, createTempFile throws the
        // IOException handled below.
        File imageDir = new File(context.getApplicationInfo().dataDir + "/Temp");
        imageDir.mkdirs();
        try {
            // createTempFile inserts a random part after the prefix, so repeated requests never
            // reuse a file name.
            File photo = File.createTempFile(IMAGE_NAME, ".jpg", imageDir);
            File cropped = File.createTempFile(CROPPED_IMAGE_NAME, ".jpg", imageDir);

            m_cropFilePath = cropped.getAbsolutePath();
            // The camera gets a content URI through the packageName + ".provider" authority, while
            // the crop output here is a plain file URI.
            m_cameraImageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
            m_cropUri = Uri.fromFile(cropped);

            // Persisted before launching, so restoreState() can recover the URIs and size if the
            // activity is recreated while the camera is in front.
            persistState(context);

            ActivityResultLauncher<Uri> pickerLauncher = m_cameraRequester;
            Uri cameraUri = m_cameraImageUri;
            pickerLauncher.launch(cameraUri);
            return;
        }
        catch(IOException e) {
            Logger.str("Exception while creating file: " + e.getMessage());
            e.printStackTrace();
            onError(m_nListenerPtr, PICK_ERROR);
            return;
        }
        catch(SecurityException e) {
            Logger.str("getCameraImage: camera permission denied: " + e.getMessage());
            onError(m_nListenerPtr, PERMISSION_ERROR);
        }
        catch(ActivityNotFoundException e) {
            Toast.makeText(context, "No camera app available", Toast.LENGTH_SHORT).show();
            onError(m_nListenerPtr, PICK_ERROR);
        }
    }

    private final void processActivityResultFromGallery(Context context, Uri imageUri) {
        Logger.str("ImagePicker::processActivityResultFromGallery()");

        // GetContent yields null when nothing is chosen, which is reported as PICK_ERROR.
        if(imageUri == null) {
            onError(m_nListenerPtr, PICK_ERROR);
            return;
        }
        File imageDir = new File(context.getApplicationInfo().dataDir + "/Temp");
        imageDir.mkdirs();
        try {
            // Unlike the camera path, the crop output here is a FileProvider content URI.
            File cropped = File.createTempFile(CROPPED_IMAGE_NAME, ".jpg", imageDir);
            Uri croppedUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", cropped);
            Logger.str("File chosen: " + imageUri.getPath());

            m_cropFilePath = cropped.getAbsolutePath();
            m_cropUri = croppedUri;
            persistState(context);
            invokeCrop(imageUri, croppedUri);
        }
        catch(IOException e) {
            Logger.str("Exception creating temp file: " + e.getMessage());
            e.printStackTrace();
            onError(m_nListenerPtr, CROP_ERROR);
        }
    }

    private final void invokeCrop(Uri inSrc, Uri inDest) {
        Logger.str("InvokeCrop::" + m_nWidth + "x" + m_nHeight);
	    // With either dimension zero or negative (for example 0x0), no crop starts and no native
	    // callback fires, so the listener gets no result.
	    if (m_nWidth > 0 && m_nHeight > 0) {
            ActivityResultLauncher<CropImageContractOptions> pickerLauncher = m_cropRequester;
            CropImageContractOptions cropRequest = new CropImageContractOptions(inSrc, new CropImageOptions());
            configureCrop(inDest, cropRequest);
            pickerLauncher.launch(cropRequest);
	    }
    }

    /**
     * apply() writes asynchronously; putString with null removes the key, so restoreState() later
     * falls back to its default.
     */
    private final void persistState(Context context) {
        prefs(context).edit()
                .putString(KEY_CAMERA_URI, m_cameraImageUri != null ? m_cameraImageUri.toString() : null)
                .putString(KEY_CROP_URI, m_cropUri != null ? m_cropUri.toString() : null)
                .putString(KEY_CROP_FILE_PATH, m_cropFilePath)
                .putInt(KEY_WIDTH, m_nWidth)
                .putInt(KEY_HEIGHT, m_nHeight)
                .apply();
    }

    /**
     * Each field is taken from storage only while it is still unset (null, empty or non-positive),
     * so values already in memory win over stored ones.
     */
    private final void restoreState(Context context) {
        SharedPreferences prefs = prefs(context);
        if (m_cameraImageUri == null) {
            String stored = prefs.getString(KEY_CAMERA_URI, null);
            if (stored != null) {
                m_cameraImageUri = Uri.parse(stored);
            }
        }
        if (m_cropUri == null) {
            String stored = prefs.getString(KEY_CROP_URI, null);
            if (stored != null) {
                m_cropUri = Uri.parse(stored);
            }
        }
        if (m_cropFilePath.length() == 0) {
            String stored = prefs.getString(KEY_CROP_FILE_PATH, "");
            m_cropFilePath = stored != null ? stored : "";
        }
        if (m_nWidth <= 0) {
            m_nWidth = prefs.getInt(KEY_WIDTH, 0);
        }
        if (m_nHeight <= 0) {
            m_nHeight = prefs.getInt(KEY_HEIGHT, 0);
        }
    }

    private final void clearPersistedState(Context context) {
        prefs(context).edit().clear().apply();
    }

    private final SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Static entry points used by the lambdas in init(); each forwards to INSTANCE.
     */
    public static void handleCameraResult(boolean ok) {
        INSTANCE.onCameraResult(ok);
    }

    public static void handleGalleryResult(FragmentActivity activity, Uri uri) {
        INSTANCE.onGalleryResult(activity, uri);
    }

    public static void handleCropResult(CropImageView.CropResult cropResult) {
        INSTANCE.onCropResult(cropResult);
    }

    private static Uri m_cameraImageUri;
    private static Uri m_cropUri;

    private static int m_nWidth;
    private static int m_nHeight;

    private static long m_nListenerPtr;
    private static final int PICK_ERROR = 1;
    private static final int CROP_ERROR = 2;
    private static final int PERMISSION_ERROR = 3;

    private static final String IMAGE_NAME = "Avatar";
    private static final String CROPPED_IMAGE_NAME = "AvatarCropped";
    private static String m_cropFilePath = "";

    private static final void onCameraResult(boolean success) {
        Uri imageUri = m_cameraImageUri;
        Uri cropUri = m_cropUri;
        // A failed capture, or URIs that were neither in memory nor restored, is reported as
        // PICK_ERROR. Otherwise the photo is cropped into cropUri.
        if(!success || imageUri == null || cropUri == null) {
            INSTANCE.onError(m_nListenerPtr, PICK_ERROR);
            return;
        }
        INSTANCE.invokeCrop(imageUri, cropUri);
    }

    private static final void onGalleryResult(FragmentActivity activity, Uri imageUri) {
        INSTANCE.processActivityResultFromGallery(activity, imageUri);
    }

    /**
     * On success the file name is sent first and then the bitmap decoded from the same path.
     * decodeFile returns null for an unreadable file, and that null is passed on as is.
     */
    private static final void onCropResult(final CropImageView.CropResult result) {
        if (result.getError() == null) {
            ImagePicker.INSTANCE.onFileName(m_nListenerPtr, m_cropFilePath);
            ImagePicker.INSTANCE.onThumbnail(m_nListenerPtr, BitmapFactory.decodeFile(m_cropFilePath));
        }
        else {
            ImagePicker.INSTANCE.onError(m_nListenerPtr, CROP_ERROR);
        }
    }

    /**
     * The aspect ratio uses the requested size directly; for example, 300x200 locks a 3:2 frame,
     * and RESIZE_FIT scales the output to fit within 300x200 while keeping that ratio.
     */
    private static final Unit configureCrop(Uri outputUri, CropImageContractOptions cropRequest) {
        CropImageOptions options = cropRequest.getCropImageOptions();
        options.customOutputUri = outputUri;
        options.aspectRatioX = m_nWidth;
        options.aspectRatioY = m_nHeight;
        options.fixAspectRatio = true;
        options.outputRequestWidth = m_nWidth;
        options.outputRequestHeight = m_nHeight;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_FIT;
        return Unit.INSTANCE;
    }

    /**
     * Assigned only by init(), so the get methods need init() to have run first.
     */
    private static ActivityResultLauncher<Uri> m_cameraRequester;
    private static ActivityResultLauncher<String> m_galleryRequester;
    private static ActivityResultLauncher<CropImageContractOptions> m_cropRequester;

    /**
     * Implemented in native code; each call receives the pointer stored by setListener().
     */
    private final native void onBitmap(long nListenerPtr, Bitmap pBitmap);
    private final native void onError(long nListenerPtr, int nError);
    private final native void onFileName(long nListenerPtr, String strFileName);
    private final native void onThumbnail(long nListenerPtr, Bitmap pThumbnail);
}
