package com.obvirio.quranshikhi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's one screen, built in code as one vertical scrolling page under the app's name.
 *
 * No layout resources are used: they would move the ids that R.java holds.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(text(getString(R.string.app_name), 26));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    /** A line of text at the given size in sp. */
    private TextView text(String s, float size) {
        TextView view = new TextView(this);
        view.setText(s);
        view.setTextSize(size);
        view.setPadding(16, 8, 16, 8);
        return view;
    }
}
