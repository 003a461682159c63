/*
 * Stand-in for iText's DocumentException (iText is AGPL here): thrown where OpenPDF fails.
 */
package com.itextpdf.text;

public class DocumentException extends Exception {

    /**
     * The only constructor wraps another exception; iText's also takes a message or nothing.
     */
    public DocumentException(Exception cause) {
        super(cause);
    }
}
