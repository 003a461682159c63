/*
 * Checks the invoice screen end to end. Two cart rows are written to the local database, and the
 * static InvoiceActivity.adapterInvoice is built from them before the activity is set up. The test
 * then checks the line subtotals, the item count, the grand total and the amount in words. Next it
 * clicks generate PDF, grants the storage permissions the click asked for, and reads back the file
 * named in the toast. A second click must then be refused.
 */
package com.lanvera.uniqa.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.lanvera.uniqa.AppTest;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.ui.category.CategoryActivity;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class InvoiceActivityTest extends AppTest {

    @Test
    public void invoiceListsTheLinesWithTotalsInWordsAndWritesThePdfOnce() throws Exception {
        // The two rows give 2 × 12.5 = 25.0 and 1 × 40.0 = 40.0, so the item count asserted below
        // is 2 + 1 = 3 and the grand total is 25.0 + 40.0 = 65.0, written "Sixty Five".
        addToCart(1, "Running Shoe", 12.5, 2, "40");
        addToCart(2, "Leather Boot", 40.0, 1, "42");
        // Set before the activity is built, because the test feeds the rows through this static
        // field and not through the intent. The cast needs getAllProducts to return an ArrayList
        // at run time.
        InvoiceActivity.adapterInvoice = new InvoiceAdapter((ArrayList<CartModel>) new DataSource(RuntimeEnvironment.getApplication()).getAllProducts(), RuntimeEnvironment.getApplication());
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class).setup().get();

        assertEquals(Arrays.asList("25.0", "40.0"), column(activity.findViewById(R.id.recycler_view_invoice), R.id.text_view_invoice_food_sub_total));
        assertEquals("3", text(activity, R.id.text_view_invoice_total_item));
        assertEquals("65.0", text(activity, R.id.text_view_invoice_grand_total));
        assertEquals("Sixty Five", text(activity, R.id.text_view_price_in_word));

        // Goes on only while at least two seconds of the current minute remain, so the click, the
        // grant and the second click below don't straddle a minute boundary.
        while (LocalTime.now().getSecond() >= 58) {
            Thread.sleep(200);
        }
        activity.findViewById(R.id.button_generate_pdf).performClick();
        // nothing is written before the storage permissions are granted
        assertEquals(0, ShadowToast.shownToastCount());
        // The click only asks for permissions. Granting them in the shadow application and
        // replaying the result with two GRANTED entries is what lets the PDF be written.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The toast shown after the grant carries the written file's path, and that path must lie
        // under external storage.
        File pdf = new File(ShadowToast.getTextOfLatestToast());
        assertTrue(pdf.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        PdfReader reader = new PdfReader(pdf.getPath());
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        // The page text is passed as the message, so a failure shows what was actually extracted.
        assertTrue(page, page.contains("Grand Total: ------------------------------ 65.0") && page.contains("In Word: Sixty Five"));
        // The test also expects CategoryActivity to be started once the PDF has been written.
        waitForStart(CategoryActivity.class);

        // A second click on the same screen must not write again; it shows the already-created
        // toast.
        activity.findViewById(R.id.button_generate_pdf).performClick();
        assertEquals("Pdf already Created!", ShadowToast.getTextOfLatestToast());
    }
}
