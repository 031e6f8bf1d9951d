// Stand-in for AndroidPdfViewer's page-number scroll handle (see PDFView); PDFView.jumpTo does its scrolling.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
