/*
 * Lists the chapters and owns the night-mode flag that the PDF screens read. Tapping a row starts
 * SecondActivity with the zero-based row as an Integer "selectedId" extra. The switch writes the
 * static flag, which each PDF view reads once, when it loads.
 */
package com.qualetia.errorlessmathematics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is shared with Answers and the reader for the life of the process; nothing
     * here saves it, so a new process starts at false.
     */
    public static boolean isNightMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Switch nightMode = findViewById(R.id.nightMode);
        // Syncs the switch with the flag, so returning to this screen keeps the mode chosen
        // earlier.
        nightMode.setChecked(isNightMode);
        nightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isNightMode = isChecked;
            }
        });
        // Row i is titled Chapter_(i+1), so row 33 shows Chapter_34.
        String[] chapters = new String[34];
        for (int i = 0; i < chapters.length; i++) {
            chapters[i] = "Chapter_" + (i + 1);
        }
        ListView chapterList = findViewById(R.id.chapters);
        chapterList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapters));
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SecondActivity.class);
                intent.putExtra("selectedId", Integer.valueOf(position));
                startActivity(intent);
            }
        });
    }
}
