/*
 * Shows the invoice for a paid cart: its rows, the item count and bill totals, the amount spelled
 * out, and a button that saves a PDF copy to external storage. onCreate takes its rows from the
 * static adapterInvoice and sums them into the total fields. It then fills the summary and asks
 * InvoicePresenter to spell out the rounded total, and the spelled-out text is stored when
 * onGetPriceInWord is called. The PDF button checks the storage permissions and asks for them if
 * needed. It writes the file either at once or from onRequestPermissionsResult, then opens
 * CategoryActivity.
 */
package com.lanvera.uniqa.ui.invoice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.ui.category.CategoryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InvoiceActivity extends AppCompatActivity implements InvoiceMvpView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Context mContext = this;

    RecyclerView recyclerViewInvoice;
    RecyclerView.LayoutManager layoutManagerInvoice;

    /**
     * Public and static; CheckOutActivity sets it to an InvoiceAdapter over the paid cart rows just
     * before it opens this screen, and the list and the totals come from it.
     */
    public static RecyclerView.Adapter adapterInvoice;

    @BindView(R.id.text_view_invoice_total_item)     TextView textViewTotalItem;
    @BindView(R.id.text_view_invoice_total_bill)     TextView textViewTotalBill;
    @BindView(R.id.text_view_invoice_total_vat)      TextView textViewTotalVat;
    @BindView(R.id.text_view_invoice_grand_total)    TextView textViewGrandTotal;
    @BindView(R.id.text_view_price_in_word)          TextView textViewPriceInWord;

    @BindView(R.id.button_generate_pdf)              Button buttonGeneratePdf;

    InvoicePresenter presenter;

    String transactionID;
    String priceInWord;

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;
    final int MyVersion = Build.VERSION.SDK_INT;
    final Context context = this;
    /**
     * Built when the activity object is created; PDFs go into a UNIQA folder at the root of
     * external storage.
     */
    final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UNIQA";

    /**
     * Totals shown in the summary and in the PDF; onCreate sums totalItem and totalFoodPrice from
     * the invoice's cart rows, and VAT and discount stay zero.
     */
    float allTotal       = 0.0f;
    float totalVat       = 0.0f;
    float totalDiscount  = 0.0f;
    double totalFoodPrice = 0.0;
    int totalItem        = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Invoice");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter gets this activity as its InvoiceMvpView, the target of onGetPriceInWord.
        presenter = new InvoicePresenter(this);

        priceInWord = "";
        transactionID = "";

        // getStringExtra gives null when the extra is absent, and string concatenation then writes
        // "null" into the PDF file name and the invoice ID line.
        transactionID = getIntent().getStringExtra("TRANSACTION_ID");

        // Precondition: adapterInvoice must already hold an InvoiceAdapter, since the list is
        // attached to it here and the loop below casts it to read its carts.
        initRecyclerViewForInvoice();

        // Sums count and price over the rows. For example, rows of 2 × 50.0 and 1 × 30.0 give
        // totalItem 3 and totalFoodPrice 130.0, and with no rows both stay 0. This must run before
        // displayBillSummary, which reads the sums.
        for (CartModel cm : ((InvoiceAdapter) adapterInvoice).carts) {
            totalItem += cm.getProduct_qty();
            totalFoodPrice += cm.getProduct_qty() * cm.getProduct_price();
        }
        displayBillSummary();

        buttonGeneratePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MyVersion > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // A missing permission is asked for first; the PDF is written once it is granted.
                    if (!checkIfAlreadyhavePermission() || !checkIfAlreadyhavePermissionRead()) {
                        // Both permissions are requested together under REQUEST even when only one
                        // is missing; the answer arrives in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(InvoiceActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST);
                    } else {
                        generatePdf();
                    }
                }
            }
        });

    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted to this app at the moment of the call.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(InvoiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check for READ_EXTERNAL_STORAGE.
     */
    private boolean checkIfAlreadyhavePermissionRead() {
        int result = ContextCompat.checkSelfPermission(InvoiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; both permissions are checked again directly, so the PDF is
        // written only when both are now granted. On a denial nothing happens, and the next click
        // asks again.
        if (requestCode == REQUEST && checkIfAlreadyhavePermission() && checkIfAlreadyhavePermissionRead()) {
            generatePdf();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item still goes to super afterwards.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initRecyclerViewForInvoice() {

        // The list is looked up here rather than bound through ButterKnife.
        recyclerViewInvoice = findViewById(R.id.recycler_view_invoice);

        layoutManagerInvoice = new LinearLayoutManager(this);
        recyclerViewInvoice.setLayoutManager(layoutManagerInvoice);

        // Tells the RecyclerView that its size does not depend on the adapter's contents, so item
        // changes don't trigger a full relayout.
        recyclerViewInvoice.setHasFixedSize(true);
        recyclerViewInvoice.setAdapter(adapterInvoice);
    }

    public void displayBillSummary() {
        textViewTotalItem.setText(Integer.toString(totalItem));
        // allTotal keeps the same sum as a float for the PDF and the rounding; VAT and discount
        // add nothing. String.valueOf on the double shows a sum of 130.0 as "130.0".
        allTotal = (float) totalFoodPrice;
        String grand_total = String.valueOf(totalFoodPrice);
        textViewTotalBill.setText(grand_total);
        // A literal zero, matching totalVat, which nothing in this class changes.
        textViewTotalVat.setText("0");
        textViewGrandTotal.setText(grand_total);
        // Math.round on the float rounds half up to an int, so 249.5 becomes 250 and the
        // spelled-out amount has no cents.
        presenter.convert(Math.round(allTotal));
    }

    @Override
    public void getServiceCharge(float chargeInPercentage) {
    }

    @Override
    public void onGetPriceInWord(String price) {
        // Kept for the PDF's In Word line; until this runs, that line stays blank because onCreate
        // cleared priceInWord.
        priceInWord = price;
        textViewPriceInWord.setText(price);
    }

    public void generatePdf() {
        // Stamp to the minute for the file name; the second format below, with seconds, is only
        // printed inside the PDF.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
        Date date = Calendar.getInstance().getTime();
        String reportDate = dateFormat.format(date);

        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dfl = Calendar.getInstance().getTime();
        String reportDates = dtf.format(dfl);

        // The name is the yyyy_MM_dd_HH_mm stamp, then the transaction ID, then ".pdf", inside the
        // path folder.
        final String fpath = path + "/" + reportDate+transactionID+".pdf";
        File file = new File(fpath);
        try {
            // An existing file with the same name is left alone and only reported by a toast. That
            // happens for the same transaction within the same minute.
            if (!file.exists()) {
                // mkdirs creates the UNIQA folder and any missing parents; createNewFile then
                // makes the empty file the writer opens.
                new File(path).mkdirs();
                file.createNewFile();

              Document  document = new Document();
                // The writer must be attached before open so that the paragraphs added below are
                // written to the file stream.
                PdfWriter.getInstance(document, new FileOutputStream(file.getAbsoluteFile()));
                document.open();

                Paragraph paragraphRestaurantName = new Paragraph("UNIQA E-COMMERCE" + "\n");
                paragraphRestaurantName.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(paragraphRestaurantName);

                Paragraph paragraphRestaurantAddress = new Paragraph("Put your address here" + "\n");
                paragraphRestaurantAddress.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(paragraphRestaurantAddress);


                Paragraph paragraphUnderLine = new Paragraph("---------------------------------------------------------" + "\n");
                paragraphUnderLine.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(paragraphUnderLine);

                document.add(new Paragraph("Invoice ID : " + transactionID + "\n"));

                document.add(new Paragraph("Invoice Date : " + reportDates + "\n"));
                document.add(new Paragraph("Vat Reg. # : Put your reg no. here" + "\n\n"));

                document.add(new Paragraph("---------------------------------------------------------" + "\n"));
                document.add(new Paragraph("Description                               |   Amount" + "\n"));
                document.add(new Paragraph("----------------------------------------------------------" + "\n"));
                // Float.toString prints the zero totals as "0.0", and allTotal likewise, e.g.
                // "130.0".
                document.add(new Paragraph("Total Vat: ------------------------------  " + Float.toString(totalVat) + "\n"));
                document.add(new Paragraph("Total Discount: ----------------------- " + Float.toString(totalDiscount) + "\n"));
                document.add(new Paragraph("----------------------------------------------------------" + "\n"));
                document.add(new Paragraph("Grand Total: ------------------------------ " + Float.toString(allTotal) + "\n"));
                document.add(new Paragraph("-------------------------------------------------------------" + "\n"));
                document.add(new Paragraph("In Word: " + priceInWord + "\n"));
                document.add(new Paragraph("--------------------------------------------------------------" + "\n\n"));

                Paragraph paragraphThanks = new Paragraph("Thanks for being ouy guest." + "\n");
                paragraphThanks.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(paragraphThanks);

                Paragraph paragraphBye = new Paragraph("Have a nice day." + "\n");
                paragraphBye.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(paragraphBye);

                Paragraph paragraphUnderLineEnd = new Paragraph("---------------------------------------------------------" + "\n");
                paragraphUnderLineEnd.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(paragraphUnderLineEnd);

                // close finishes the PDF and closes the output stream; without it the file is left
                // incomplete.
                document.close();
                Toast.makeText(this, "" + file.getAbsoluteFile(), Toast.LENGTH_SHORT).show();

                // On success the category screen opens on top; this activity is not finished.
                Intent intent = new Intent(this, CategoryActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Pdf already Created!", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | DocumentException e) {
            // The partly written file is removed, so a retry in the same minute writes it again.
            e.printStackTrace();
            file.delete();
            Toast.makeText(this, "Pdf notCreated", Toast.LENGTH_SHORT).show();

        }

    }

}
