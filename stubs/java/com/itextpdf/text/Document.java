/*
 * Stand-in for iText's Document (iText is AGPL here): hands on to OpenPDF, which writes the PDF.
 */
package com.itextpdf.text;

public class Document {

    private final com.lowagie.text.Document document = new com.lowagie.text.Document();

    /**
     * The OpenPDF document behind this one, for PdfWriter.
     */
    public com.lowagie.text.Document getOpenPdfDocument() {
        return document;
    }

    public void open() {
        document.open();
    }

    /**
     * Takes only a Paragraph, where iText's add takes any Element.
     */
    public boolean add(Paragraph paragraph) throws DocumentException {
        try {
            return document.add(paragraph.paragraph);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void close() {
        document.close();
    }
}
