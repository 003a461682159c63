/*
 * convert turns a whole number into English words and passes them to the view's onGetPriceInWord.
 * inWords splits off millions, thousands and hundreds by recursion, and the two tables cover 1 to
 * 99. Zero parts leave extra spaces, which convert trims and collapses.
 */
package com.lanvera.uniqa.ui.invoice;

/**
 * Writes an amount out in English words for the invoice.
 */
public class InvoicePresenter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    InvoiceMvpView view;

    public InvoicePresenter(InvoiceMvpView view) {
        this.view = view;
    }

    /**
     * 0 gives "Zero", 1234 "One Thousand Two Hundred Thirty Four".
     */
    public void convert(int amount) {
        String words = amount == 0 ? "Zero" : inWords(amount);
        // Collapsing is needed because an empty part leaves stray spaces; 1000 builds "One
        // Thousand " and 20 builds "Twenty ".
        view.onGetPriceInWord(words.trim().replaceAll(" +", " "));
    }

    /**
     * Trace for 1234: one thousand plus inWords(234), which is "Two Hundred " plus inWords(34),
     * giving "Thirty Four".
     */
    private String inWords(int n) {
        if (n >= 1000000) {
            return inWords(n / 1000000) + " Million " + inWords(n % 1000000);
        }
        if (n >= 1000) {
            return inWords(n / 1000) + " Thousand " + inWords(n % 1000);
        }
        if (n >= 100) {
            return ONES[n / 100] + " Hundred " + inWords(n % 100);
        }
        if (n >= 20) {
            return TENS[n / 10] + " " + ONES[n % 10];
        }
        return ONES[n];
    }
}
