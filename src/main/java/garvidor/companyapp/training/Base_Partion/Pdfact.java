/*
 * Opens the PDF at a fixed name in the local PDF folder in read-only mode. It renders each page
 * into a bitmap as wide as the screen and adds one ImageView per page to llPages in page order.
 * Any exception while opening or rendering stops the loop. Pages already added stay shown, and a
 * file_error toast appears.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Shows the pages of the PDF that ProviderDownloaderFile decrypted into the local PDF folder,
 * and deletes that copy when it closes.
 */
public class Pdfact extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // The back arrow only finishes the activity. The cleanup happens in onDestroy.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        LinearLayout llPages = findViewById(R.id.llPages);
        File file = new File(Global.getProviderFindFile(this).getLocalDirFilePdf() + "/" + "namePdfFile" + ".pdf");
        // Both resources close at the end of the block in reverse order, renderer first and then
        // the descriptor, even when a page throws.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = Global.getSizeScreen(this);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // A PdfRenderer allows one open page at a time, so each page is closed by its own
                // try before the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect ratio. For a 1080-pixel width and a 595
                    // by 842 page, it is 1080 * 842 / 595 = 1528 after integer division. The
                    // Math.max calls avoid a division by zero and a zero-height bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    // Rendering draws only the page content. Filling with white first keeps blank
                    // areas from showing as transparent or black.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    llPages.addView(image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.file_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // The cache is cleared before super.onDestroy, each time the screen is destroyed,
        // including when opening failed.
        Global.clearCache(this);
        super.onDestroy();
    }
}
