/*
 * Stand-in for me.dm7 barcodescanner's ZXingScannerView, written for this project (the served
 * release is built on the old support library). The camera preview and decoding are done by
 * zxing-android-embedded's BarcodeView; each decoded code is handed to the ResultHandler once,
 * and resumeCameraPreview asks for the next one.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final BarcodeView barcodeView;
    private ResultHandler resultHandler;

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (resultHandler != null) {
                resultHandler.handleResult(result.getResult());
            }
        }
    };

    public ZXingScannerView(Context context) {
        super(context);
        barcodeView = new BarcodeView(context);
        addView(barcodeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        barcodeView.resume();
        barcodeView.decodeSingle(callback);
    }

    public void stopCamera() {
        barcodeView.stopDecoding();
        barcodeView.pause();
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        barcodeView.decodeSingle(callback);
    }
}
