/*
 * Turns one camera scan into the next screen. onCreate fixes the mode from the "search" extra and
 * asks for the camera permission when it is missing. onResume and a granted permission both attach
 * this activity as result handler and start the camera, and onPause stops it. handleResult either
 * starts FirstActivityNew with a web link or NewContactActivity with a contact parsed by
 * parseVCard, finishing in both cases. Any other code gets a toast and a resumed preview, so the
 * user can try again.
 */
package io.quaretro.csiro.friends.addcontacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.taltetra.quaretro.model.ScanResultModel;

import io.quaretro.csiro.FirstActivityNew;
import io.quaretro.csiro.R;
import io.quaretro.csiro.scanning.NewContactActivity;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera. With the "search" extra (from the event list) the code is an
 * event link, which is handed to FirstActivityNew as the link it was opened with. Otherwise the
 * code is a contact card (vCard, as DialogActivity shows it), which becomes a ScanResultModel that
 * NewContactActivity shows for review and saving.
 * Any other code is refused and scanning goes on.
 */
public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Request code of the camera request, checked in onRequestPermissionsResult to tell this
     * answer from any other permission result the activity receives.
     */
    private static final int CAMERA_REQUEST = 71;

    private ZXingScannerView mScannerView;
    /**
     * Set once in onCreate to true when the "search" extra is a non-empty string; it picks both
     * the hint text and how handleResult reads a code.
     */
    private boolean mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        mSearch = !TextUtils.isEmpty(getIntent().getStringExtra("search"));
        findViewById(R.id.scr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.scr_header_title)).setText(R.string.scr_scan_qr);
        ((TextView) findViewById(R.id.scanner_hint)).setText(mSearch ? R.string.scr_scan_event_hint : R.string.scr_scan_contact_hint);
        // The scanner view is built before the permission check, so onResume and the permission
        // callback always have a view to start.
        mScannerView = new ZXingScannerView(this);
        ((FrameLayout) findViewById(R.id.scanner_frame)).addView(mScannerView);
        // Without the permission nothing starts here and onResume skips the camera as well; the
        // grant in onRequestPermissionsResult starts it instead.
        if (!hasCamera()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    /**
     * Checks the camera permission, not whether the device has a camera.
     */
    private boolean hasCamera() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the camera restarts after each pause once
        // permission is held.
        if (hasCamera()) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped on every pause so the camera is released while the screen is hidden.
        mScannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal, so
            // the screen closes with the toast rather than showing a preview that never starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mScannerView.setResultHandler(this);
                mScannerView.startCamera();
            } else {
                Toast.makeText(this, R.string.scr_camera_needed, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // A null text becomes "", which has no scheme and no vCard marker, so it ends in the
        // refusal toast.
        String text = rawResult.getText() == null ? "" : rawResult.getText().trim();
        if (mSearch) {
            Uri link = Uri.parse(text);
            // The scheme is compared ignoring case, so "HTTPS" links pass too; any other scheme,
            // or plain text, falls through to the refusal.
            if ("http".equalsIgnoreCase(link.getScheme()) || "https".equalsIgnoreCase(link.getScheme())) {
                Intent intent = new Intent(this, FirstActivityNew.class);
                intent.setData(link);
                // With CLEAR_TOP, an instance of FirstActivityNew already in the task gets the
                // link, and the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        } else if (text.toUpperCase().startsWith("BEGIN:VCARD")) {
            // The contact is reviewed, edited and saved (locally and on the server) there.
            Intent intent = new Intent(this, NewContactActivity.class);
            // The contact goes as the "data" extra already parsed, e.g. "BEGIN:VCARD\nFN:Ann
            // Lee\nEND:VCARD" arrives with the name "Ann Lee".
            intent.putExtra("data", parseVCard(text));
            startActivity(intent);
            finish();
            return;
        }
        // Reached for a non-web code in search mode and for any text without the vCard marker in
        // contact mode.
        Toast.makeText(this, R.string.scr_invalid_qr, Toast.LENGTH_SHORT).show();
        // The scanner hands over one result and then holds the preview, so it must be resumed to
        // read the next code.
        mScannerView.resumeCameraPreview(this);
    }

    /**
     * Reads the vCard properties the contact keeps: FN, N (given name), ORG, TITLE, EMAIL, TEL,
     * NOTE, and the BEGIN/END markers. Parameters such as "TEL;TYPE=CELL" are ignored.
     */
    static ScanResultModel parseVCard(String text) {
        ScanResultModel contact = new ScanResultModel();
        // Splits on LF or CRLF. Lines with no colon, or whose first character is the colon, carry
        // no property and are skipped.
        for (String line : text.split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            // Only the text up to the first colon is the key, and any parameters after ";" are
            // dropped before upper-casing. "tel;type=cell:0400" gives key "TEL", and "NOTE:at
            // 10:30" keeps the value "at 10:30".
            String key = line.substring(0, colon).split(";")[0].trim().toUpperCase();
            String value = line.substring(colon + 1).trim();
            // A property that appears twice keeps its last value, e.g. the second of two TEL
            // lines.
            switch (key) {
                case "BEGIN":
                    contact.setBegin(value);
                    break;
                case "END":
                    contact.setEnd(value);
                    break;
                case "FN":
                    contact.setName(value);
                    break;
                case "N":
                    // N lists family;given;…, so "N:Lee;Ann;;;" splits to ["Lee","Ann"] and gives
                    // the first name "Ann", while "N:Ann" gives "Ann". When no FN came earlier the
                    // name becomes "Lee Ann"; a later FN line overwrites it.
                    String[] parts = value.split(";");
                    contact.setFirstName(parts.length > 1 ? parts[1] : parts[0]);
                    if (TextUtils.isEmpty(contact.getName())) {
                        contact.setName(value.replace(";", " ").trim());
                    }
                    break;
                case "ORG":
                    // ORG components are joined with spaces, e.g. "ORG:Lab;Research" becomes "Lab
                    // Research".
                    contact.setOrganisation(value.replace(";", " ").trim());
                    break;
                case "TITLE":
                    contact.setPosition(value);
                    break;
                case "EMAIL":
                    contact.setEmail(value);
                    break;
                case "TEL":
                    contact.setPhone(value);
                    break;
                case "NOTE":
                    contact.setNote(value);
                    break;
                default:
                    break;
            }
        }
        // Properties the card lacks leave those fields as a new ScanResultModel has them.
        return contact;
    }
}
