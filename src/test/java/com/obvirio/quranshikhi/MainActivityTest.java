/*
 * Robolectric tests that launch MainActivity and check the page it builds in code. Each test
 * reaches that page through the ScrollView's one child column. find matches rows by their text, so
 * the tests rely on the page's order: letters before rules, and each quiz question followed by its
 * four option buttons and then its verdict. The sound test swaps ShadowMediaPlayer's media-info
 * provider to record which asset each tap opens.
 */
package com.obvirio.quranshikhi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a newly set-up activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** The scrolling page's column of views. */
    private LinearLayout page() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is the ScrollView passed to setContentView, and its only
        // child is the page.
        return (LinearLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** The index of the first view on the page whose text holds every part, or -1. */
    private int find(String... parts) {
        for (int i = 0; i < page().getChildCount(); i++) {
            String text = ((TextView) page().getChildAt(i)).getText().toString();
            boolean all = true;
            for (String part : parts) {
                // A view matches only if it contains every part; called with no parts, the first
                // view matches.
                all &= text.contains(part);
            }
            if (all) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void startsUnderItsNameAndEveryIdResolves() throws Exception {
        String name = activity.getString(R.string.app_name);
        assertEquals("কুরআন শিখি", name);
        assertEquals(name, activity.getTitle().toString());
        assertEquals(name, ((TextView) page().getChildAt(0)).getText().toString());
        // getResourceName returns "package:type/name", so the text after ":" must equal the nested
        // R class name and field name, for example "string/app_name".
        for (Class<?> type : R.class.getClasses()) {
            for (Field id : type.getFields()) {
                assertEquals(type.getSimpleName() + "/" + id.getName(),
                        activity.getResources().getResourceName(id.getInt(null)).split(":")[1]);
            }
        }
    }

    @Test
    public void showsEveryLetterThenEveryRule() {
        int last = -1;
        for (String[] letter : Content.LETTERS) {
            // All four columns of the letter must appear in one row.
            int row = find(letter);
            assertNotEquals(letter[1], -1, row);
            last = Math.max(last, row);
        }
        for (String[] rule : Content.TAJWEED) {
            // A missing rule gives -1, which also fails the check against the last letter row.
            assertTrue(rule[0], find(rule) > last);
        }
    }

    @Test
    public void tappingALetterPlaysItsOwnFileAndReleasesTheOneBefore() throws Exception {
        List<DataSource> played = new ArrayList<>();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (int i = 0; i < 2; i++) {
            // Clicking the row runs play, which opens LETTER_AUDIO[i] and so calls the provider
            // once.
            page().getChildAt(find(Content.LETTERS[i][1], Content.LETTERS[i][2])).performClick();
            try (AssetFileDescriptor file = activity.getAssets().openFd(Content.LETTER_AUDIO[i])) {
                assertEquals(DataSource.toDataSource(file), played.get(i));
            }
        }
        // Tapping the second letter released the first player before the second one started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        // Idling the main looper lets the shadow player complete, and play's completion listener
        // then releases it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void everyLetterSoundShipsInTheAssets() throws Exception {
        for (String audio : Content.LETTER_AUDIO) {
            try (AssetFileDescriptor file = activity.getAssets().openFd(audio)) {
                assertTrue(audio, file.getLength() > 0);
            }
        }
    }

    @Test
    public void aQuizPickIsCheckedAgainstTheAnswerColumn() {
        String[] question = Content.QUIZ[0];
        int first = find(question[0]);
        // For the question at row first, rows first+1 to first+4 hold options 0 to 3 and first+5
        // holds the verdict.
        TextView verdict = (TextView) page().getChildAt(first + 5);
        // first+3 is option 2, so column 5 of QUIZ[0] must be "2" for this pick to be right.
        page().getChildAt(first + 3).performClick();
        assertEquals("সঠিক!", verdict.getText().toString());
        // first+1 is option 0, a wrong pick, so the verdict also shows the right option's text.
        page().getChildAt(first + 1).performClick();
        String wrong = verdict.getText().toString();
        assertTrue(wrong, wrong.contains("ভুল") && wrong.contains("২৯টি"));
    }
}
