// Stand-in for AndroidPdfViewer's page-number scroll handle (see PDFView).
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
