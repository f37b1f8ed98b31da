/*
 * Checks SetViewUtils on a real TextView: text is shown, a blank or "null" string falls back to
 * the given default, visibility toggles between GONE and VISIBLE, and a null view is tolerated.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetViewUtilsTest {

    private final TextView view = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void setViewShowsTextOrTheDefault() {
        SetViewUtils.setView(view, "山东");
        assertEquals("山东", view.getText().toString());
        SetViewUtils.setView(view, " ", "无");
        assertEquals("无", view.getText().toString());
        SetViewUtils.setView(view, "null", "无");
        assertEquals("无", view.getText().toString());
        // A null view makes setView return false rather than throw.
        assertFalse(SetViewUtils.setView(null, "山东"));
    }

    @Test
    public void setVisibleShowsAndHides() {
        SetViewUtils.setVisible(view, false);
        assertEquals(View.GONE, view.getVisibility());
        SetViewUtils.setVisible(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Passes only if setVisible ignores a null view without throwing.
        SetViewUtils.setVisible(null, false);
    }
}
