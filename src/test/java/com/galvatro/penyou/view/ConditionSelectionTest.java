/*
 * Exercises ConditionSelection, which keeps at most one ticked trait id per group, and the shape
 * SearchConditionView, which reports its selection to a listener. Buttons are made with a group id
 * and their trait id as the tag. The first test walks toggles, refresh and clear through the id
 * list; the second picks traits as the help screen does, both with and without a button on the
 * panel, and clears them with the header button.
 */
package com.galvatro.penyou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ticked traits of the shape panel, the help screen's pick ticking its trait, and clearing them all. */
@RunWith(RobolectricTestRunner.class)
public class ConditionSelectionTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private PyRadioButton button(int group, int traitId) {
        PyRadioButton button = new PyRadioButton(activity, null);
        button.setGroupId(group);
        // The trait id goes in the tag, which is what the selection records and what
        // findViewWithTag finds on the panel.
        button.setTag(traitId);
        return button;
    }

    @Test
    public void oneTraitPerGroupTappedOnAndOff() {
        ConditionSelection selection = new ConditionSelection();
        PyRadioButton green = button(0, 81), striped = button(0, 83), white = button(1, 99);
        selection.toggle(white);
        selection.toggle(green);
        // Ids come out in group order, not tap order: white of group 1 was tapped first, yet 81 of
        // group 0 leads.
        assertEquals(List.of(81, 99), selection.getSelectedIds());
        assertTrue(green.isChecked());
        // Striped shares group 0 with green, so 83 replaces 81.
        selection.toggle(striped);
        assertEquals(List.of(83, 99), selection.getSelectedIds());
        // refresh returns false for green and unticks it, since 81 is no longer selected.
        assertFalse(selection.refresh(green));
        assertFalse(green.isChecked());
        selection.toggle(white);
        assertFalse(white.isChecked());
        // Toggling by group and id removes 83 without a button.
        selection.toggle(0, 83);
        assertTrue(selection.getSelectedIds().isEmpty());
        selection.setChecked(white, true);
        selection.toggle(2, 72);
        // White is back in group 1 and 72 fills group 2, so the list reads 99 then 72.
        assertEquals(List.of(99, 72), selection.getSelectedIds());
        selection.clear();
        assertTrue(selection.getSelectedIds().isEmpty());
        // After clear, refresh reports white as unselected.
        assertFalse(selection.refresh(white));
    }

    @Test
    public void helpPickTicksItsTraitOnScreenOrNot() {
        SearchConditionView panel = new SearchConditionView(activity);
        panel.setType(SearchConditionView.TYPE_SHAPE);
        List<List<Integer>> searches = new ArrayList<List<Integer>>();
        panel.setConditionListener(searches::add);
        // The panel is given a height of 300 px; with it, trait 237 has a button and trait 74 has
        // none.
        activity.setContentView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();

        // Picks trait 237 of group 2 as the help screen does; the listener gets the new selection
        // and the button is ticked.
        panel.selectChild(2, 237);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(237), searches.get(0));
        assertTrue(((PyRadioButton) panel.findViewWithTag(237)).isChecked());

        assertNull(panel.findViewWithTag(74));
        // With no button for 74, the pick still reaches the listener, but later, so it is polled
        // for.
        panel.selectChild(2, 74);
        TestSupport.waitFor("the pick", () -> searches.size() == 2);
        assertEquals(List.of(74), searches.get(1));

        // The header button clears every trait and reports an empty list.
        panel.findViewById(R.id.search_plant_by_shape_condition_header_btn).performClick();
        assertEquals(List.of(), searches.get(2));
    }
}
