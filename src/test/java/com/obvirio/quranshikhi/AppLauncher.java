package com.obvirio.quranshikhi;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in its host, Robolectric, the way the README says: launches MainActivity, prints
 * its title and every line of its page, and with -Dtap=<text> taps the first view showing that text
 * and prints the lines that the tap changed.
 *
 * Host stand-in: Robolectric has no speaker, so here every asset handed to MediaPlayer is taken as
 * playable, and its file name is printed instead of heard. Not a test: the README's test command
 * leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Map<DataSource, String> files = new HashMap<>();
        for (String name : activity.getAssets().list("")) {
            if (name.endsWith(".mp3")) {
                files.put(DataSource.toDataSource(activity.getAssets().openFd(name)), name);
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("playing: " + files.get(source));
            return new ShadowMediaPlayer.MediaInfo();
        });

        System.out.println("title: " + activity.getTitle());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        List<String> before = lines(page);
        before.forEach(System.out::println);

        String tap = System.getProperty("tap");
        if (tap == null) {
            return;
        }
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).hasOnClickListeners() && before.get(i).contains(tap)) {
                System.out.println("tapped: " + before.get(i));
                page.getChildAt(i).performClick();
                List<String> after = lines(page);
                for (int j = 0; j < after.size(); j++) {
                    if (!after.get(j).equals(before.get(j))) {
                        System.out.println("now: " + after.get(j));
                    }
                }
                return;
            }
        }
        System.out.println("nothing to tap shows: " + tap);
    }

    /** The text of each view on the page, buttons in brackets. */
    private static List<String> lines(ViewGroup page) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            String text = ((TextView) page.getChildAt(i)).getText().toString();
            lines.add(page.getChildAt(i) instanceof Button ? "[" + text + "]" : text);
        }
        return lines;
    }
}
