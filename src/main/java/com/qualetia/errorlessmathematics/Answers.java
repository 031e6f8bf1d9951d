/*
 * Shows the answers for one chapter. It reads the zero-based chapter index passed as "selectedId"
 * and titles itself with the one-based number. It then loads only that same-numbered page of
 * answers.pdf, dark when MainActivity's switch is on.
 */
package com.qualetia.errorlessmathematics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

public class Answers extends AppCompatActivity {
    PDFView answers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);
        Integer selectedBook = (Integer) getIntent().getSerializableExtra("selectedId");
        setTitle("Chapter_" + (selectedBook + 1) + " Answers");
        answers = findViewById(R.id.pdfAnswers);
        answers.fromAsset("answers.pdf")
                .pages(selectedBook)
                .nightMode(MainActivity.isNightMode)
                .load();
    }
}
