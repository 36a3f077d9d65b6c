/*
 * Opens the back camera preview on a surface and tries to decode a barcode from each preview frame
 * with one reusable multi-format reader. The camera starts only when three conditions hold
 * together: no camera is open, the surface exists, and permission is granted. For that reason
 * surfaceCreated, onResume and the permission result each try to start it, and the last of them
 * succeeds. The first decoded frame sets RESULT_OK with the text and a format code, then releases
 * the camera and closes. A denied permission or a camera failure closes the screen without setting
 * a result.
 */
package clubs.zerotwo.com.miclubapp.activities.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import clubs.zerotwo.com.miclubapp.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Lector de codigos con la camara: devuelve el primer codigo leido en VALUES_PARAM y
 * VALUES_PARAM_DISPLAY_VALUE, y su formato en VALUES_FORMAT
 */
public class ClubQRActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    // format code the callers test: PDF417 (identity cards)
    public static final int FORMAT_PDF417 = 2048;
    /**
     * Request code of the only permission request this screen makes.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Shared by all frames and reset after every attempt, so no hints or state carry from one
     * frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; startCamera attaches the preview only
     * while it holds.
     */
    private boolean surfaceReady;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_qr);
        holder = ((SurfaceView) findViewById(R.id.preview)).getHolder();
        holder.addCallback(this);
        // When permission is missing it is requested here, and startCamera does nothing until it
        // is granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as a denial and closes
        // the screen.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            finish();
        else
            startCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        stopCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    /**
     * Returns at once if a camera is already open, so the repeated calls from surface, resume and
     * permission never open twice.
     */
    private void startCamera() {
        if (camera != null || !surfaceReady || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return;
        try {
            // Camera.open returns null when the device has no back-facing camera, which ends the
            // screen.
            camera = Camera.open();
            if (camera == null) {
                finish();
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            stopCamera();
            finish();
        }
    }

    private void stopCamera() {
        if (camera == null)
            return;
        // The callback is removed before stopping so no frame is delivered on a released camera.
        // The field is nulled so a later startCamera can reopen.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read for each frame so width and height match the buffer being decoded.
        Camera.Size size = cam.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null)
            return;
        Intent intent = new Intent();
        intent.putExtra("VALUES_PARAM", result.getText());
        // The decoded text is used both as the value and as the value to display.
        intent.putExtra("VALUES_PARAM_DISPLAY_VALUE", result.getText());
        // Only PDF_417 maps to FORMAT_PDF417; every other format reports 0.
        intent.putExtra("VALUES_FORMAT", result.getBarcodeFormat() == BarcodeFormat.PDF_417 ? FORMAT_PDF417 : 0);
        setResult(RESULT_OK, intent);
        // Releasing before finish stops further frames from producing a second result.
        stopCamera();
        finish();
    }

    // Reads a code in a preview frame (NV21: the luminance plane comes first)
    private Result decode(byte[] frame, int width, int height) {
        // The crop covers the whole frame with no mirroring, and only the first width*height bytes
        // are read as luminance. Example: a 640x480 frame uses its first 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
