package com.obvirio.quranshikhi;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /** The scrolling page's column of views. */
    private LinearLayout page() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (LinearLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void startsUnderItsNameAndEveryIdResolves() throws Exception {
        String name = activity.getString(R.string.app_name);
        assertEquals("কুরআন শিখি", name);
        assertEquals(name, activity.getTitle().toString());
        assertEquals(name, ((TextView) page().getChildAt(0)).getText().toString());
        for (Class<?> type : R.class.getClasses()) {
            for (Field id : type.getFields()) {
                assertEquals(type.getSimpleName() + "/" + id.getName(),
                        activity.getResources().getResourceName(id.getInt(null)).split(":")[1]);
            }
        }
    }
}
