/*
 * Shows the signed-in user's name, e-mail and a QR code of their contact card, with a close button
 * and a scan button tinted in the event colour. onCreate looks for the user in the in-memory event
 * data first and in the database second. When neither has one, it falls back to the stored name
 * and e-mail preferences. vCard and appendField build the card text, and qrBitmap turns that text
 * into a bitmap. The static listener is shared by every instance and is called from onDestroy, so
 * the screen registered last is refreshed each time this screen closes.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.model.ResourceItem;

import io.quaretro.csiro.friends.addcontacts.ScannerActivity;

/**
 * The signed-in user's badge, opened from the QR icons of the home screen and the profile: a QR
 * code holding the user's contact card (vCard: name, organisation, job title, e-mail, phone) for
 * others to scan, and the entry to scan someone else's code (ScannerActivity). When it closes, the
 * screen registered with setActivityListener (the networking screen) is told to refresh.
 */
public class DialogActivity extends AppCompatActivity {

    /**
     * Requested width and height in pixels for the QR encoder; qrBitmap sizes its bitmap from the
     * matrix it gets back, not from this value.
     */
    private static final int QR_SIZE = 512;

    /**
     * Static, so it outlives any one instance and keeps the registered screen until
     * setActivityListener replaces it.
     */
    private static ListenFromActivity sActivityListener;

    /**
     * The screen told to refresh when this one closes; a later call replaces it.
     */
    public static void setActivityListener(ListenFromActivity listener) {
        sActivityListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView scan = findViewById(R.id.dialog_scan);
        // With no stored theme, the scan button keeps the colour from its layout. Text that
        // parseColor cannot read throws IllegalArgumentException, which is only logged, with the
        // same result.
        String theme = PrefUtil.getString(this, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            try {
                scan.setBackgroundColor(Color.parseColor(theme));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DialogActivity.this, ScannerActivity.class));
            }
        });

        // When both sources give null, name and e-mail come from preferences, and phone,
        // organisation and title are passed as null, so the card leaves them out.
        ResourceItem user = QuaretroApplication.getEventData().getAppUser();
        if (user == null) {
            user = DBAccessHelper.instance(getApplicationContext()).getAppUser();
        }
        String name = user != null ? user.getUsername() : PrefUtil.getString(this, TalteTraApplication.KEYUSERNAME);
        String email = user != null ? user.getEmail() : PrefUtil.getString(this, TalteTraApplication.KEYEMAIL);
        ((TextView) findViewById(R.id.dialog_name)).setText(name);
        ((TextView) findViewById(R.id.dialog_email)).setText(email);
        // Null or empty fields are dropped by appendField. A guest with only a stored name gets a
        // card of four lines: BEGIN, VERSION, FN and END.
        String card = vCard(name, email, user != null ? user.getPhone() : null,
                user != null ? user.getInstitution() : null, user != null ? user.getJobtitle() : null);
        // A WriterException leaves the image view empty while the name and e-mail still show.
        try {
            ((ImageView) findViewById(R.id.dialog_qr_image)).setImageBitmap(qrBitmap(card));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sActivityListener != null) {
            // Called after super.onDestroy. The listener is not cleared, so it is told again on
            // every later close until it is replaced.
            sActivityListener.doRefreshINFragment();
        }
    }

    /**
     * A vCard 3.0 with the fields that are set; ScannerActivity reads the same fields back.
     */
    static String vCard(String name, String email, String phone, String organisation, String title) {
        // The field order is fixed as FN, ORG, TITLE, EMAIL, TEL, each line ending in a newline;
        // END:VCARD comes last with no newline after it.
        StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        appendField(card, "FN", name);
        appendField(card, "ORG", organisation);
        appendField(card, "TITLE", title);
        appendField(card, "EMAIL", email);
        appendField(card, "TEL", phone);
        return card.append("END:VCARD").toString();
    }

    private static void appendField(StringBuilder card, String key, String value) {
        // Skips null, empty and the literal text "null". Newlines inside a value become spaces, so
        // one value cannot start a new card line; for example, the title "Lead\nEngineer" is
        // written as TITLE:Lead Engineer.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            card.append(key).append(':').append(value.replace("\n", " ")).append('\n');
        }
    }

    static Bitmap qrBitmap(String text) throws WriterException {
        // Throws WriterException when the text cannot be encoded; onCreate catches it.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major fill: module (x, y) goes to index y * width + x, so in a 512-wide
                // matrix (3, 2) lands at 2 * 512 + 3 = 1027. Set modules are black and the rest
                // are white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, so the whole array is copied row by row into the bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
