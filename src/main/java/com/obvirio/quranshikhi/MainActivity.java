package com.obvirio.quranshikhi;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.IOException;

/**
 * The app's one screen, built in code as one vertical scrolling page under the app's name: lesson 1
 * (the letters, each playing its sound when tapped), lesson 2 (the tajweed rules), then the quiz,
 * which checks each picked option.
 *
 * No layout resources are used: they would move the ids that R.java holds.
 */
public class MainActivity extends Activity {

    /** The player of the letter sound now playing, or null when none is. */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(text(getString(R.string.app_name), 26));

        // Lesson 1 – letters. Row i plays LETTER_AUDIO[i], so row 0, hamza, plays "29_hamza.mp3".
        page.addView(text("পাঠ ১: আরবি হরফ ও উচ্চারণ", 22));
        for (int i = 0; i < Content.LETTERS.length; i++) {
            String[] letter = Content.LETTERS[i];
            TextView row = text(letter[0] + "   " + letter[1] + " (" + letter[2] + ")\n" + letter[3], 18);
            String audio = Content.LETTER_AUDIO[i];
            row.setOnClickListener(v -> play(audio));
            page.addView(row);
        }

        // Lesson 2 – tajweed rules, below the letters that rule 1 points to.
        page.addView(text("পাঠ ২: তাজবীদের নিয়ম", 22));
        for (String[] rule : Content.TAJWEED) {
            page.addView(text(rule[0] + "\n" + rule[1] + "\n" + rule[2] + "\n" + rule[3], 16));
        }

        // Quiz – each option is a button; column 5 is the right option's index, as text.
        page.addView(text("কুইজ", 22));
        for (String[] question : Content.QUIZ) {
            page.addView(text(question[0], 18));
            TextView verdict = text("", 16);
            int right = Integer.parseInt(question[5]);
            for (int option = 0; option < 4; option++) {
                Button button = new Button(this);
                button.setText(question[option + 1]);
                boolean isRight = option == right;
                button.setOnClickListener(v -> verdict.setText(
                        isRight ? "সঠিক!" : "ভুল। সঠিক উত্তর: " + question[right + 1]));
                page.addView(button);
            }
            page.addView(verdict);
        }

        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /** Plays a sound from the app's assets, releasing the player of the sound before it. */
    private void play(String audio) {
        release();
        try (AssetFileDescriptor file = getAssets().openFd(audio)) {
            player = new MediaPlayer();
            player.setDataSource(file);
            player.setOnCompletionListener(done -> release());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.w("QuranShikhi", "cannot play " + audio, e);
            release();
        }
    }

    /** Releases the player, if there is one. */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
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
