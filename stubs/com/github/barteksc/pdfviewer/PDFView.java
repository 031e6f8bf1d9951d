// Stand-in for AndroidPdfViewer's PDFView, whose native Pdfium renderer can't load on the JVM:
// it opens the asset with PDFBox, keeps the page state and shows the mode as its background.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private int[] pages = new int[0];
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDocumentPage() {
        return pages[currentPage];
    }

    public void jumpTo(int page) {
        currentPage = page;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pages.length);
        }
    }

    /**
     * Does nothing here, unlike AndroidPdfViewer, which zooms the page to the view's width.
     */
    public void fitToWidth(int page) {
    }

    public class Configurator {
        private final String assetName;
        private String password = "";
        private int[] pages = new int[0];
        private int defaultPage;
        private boolean nightMode;
        private OnPageChangeListener onPageChangeListener;
        private OnRenderListener onRenderListener;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /**
         * Ignored here; the library draws the page-number handle.
         */
        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRenderListener = listener;
            return this;
        }

        public void load() {
            // Checks the pages at once on the calling thread, where the library decodes in the
            // background and reports later through its listeners.
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = Loader.loadPDF(in.readAllBytes(), password)) {
                int count = document.getNumberOfPages();
                for (int page : pages) {
                    if (page < 0 || page >= count) {
                        throw new IOException("No page " + page + " in " + assetName);
                    }
                }
            } catch (IOException e) {
                Log.e("PDFView", "load error", e);
                return;
            }
            PDFView.this.pages = pages;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            // Night mode only paints the background here; the library inverts page colours.
            setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
            currentPage = defaultPage;
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pages.length);
            }
            jumpTo(defaultPage);
        }
    }
}
