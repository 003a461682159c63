/*
 * Stand-in for iText's Paragraph (iText is AGPL here): hands on to OpenPDF's Paragraph.
 */
package com.itextpdf.text;

import com.lowagie.text.Element;

public class Paragraph {

    public static final int ALIGN_CENTER = Element.ALIGN_CENTER;

    final com.lowagie.text.Paragraph paragraph;

    public Paragraph(String text) {
        paragraph = new com.lowagie.text.Paragraph(text);
    }

    public void setAlignment(int alignment) {
        paragraph.setAlignment(alignment);
    }
}
