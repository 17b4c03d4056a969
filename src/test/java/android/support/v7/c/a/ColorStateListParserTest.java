/*
 * Compares AppCompatColorStateListInflater.createFromXml with the platform. For two framework
 * color selectors, both must give the same color for each of five state sets, and a disabled color
 * must keep an alpha. The second test checks the exceptions thrown for a root that is not a
 * selector and for an empty document.
 */
package android.support.v7.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListParserTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void parsesFrameworkSelectorsLikeThePlatformWithAlpha() throws Exception {
        // The empty set is a view in no state; a negative attribute means that state must be
        // absent, so {-state_enabled} asks for the disabled color.
        int[][] states = {{}, {-android.R.attr.state_enabled}, {android.R.attr.state_enabled, android.R.attr.state_pressed},
                {-android.R.attr.state_window_focused}, {android.R.attr.state_selected}};
        for (String name : new String[] {"primary_text_light", "primary_text_material_light"}) {
            // The package "android" finds the framework's color resource rather than one of the
            // app's.
            int id = resources.getIdentifier(name, "color", "android");
            // No theme is passed, on either side.
            ColorStateList parsed = AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(id), null);
            ColorStateList platform = resources.getColorStateList(id, null);
            for (int[] state : states) {
                // The selector's name labels a failing assertion; 0 is returned when no item
                // matches.
                assertEquals(name, platform.getColorForState(state, 0), parsed.getColorForState(state, 0));
            }
        }
        // primary_text_material_light's disabled item carries an alpha below 1
        ColorStateList withAlpha = AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(
                resources.getIdentifier("primary_text_material_light", "color", "android")), null);
        // Color.alpha runs from 0 to 255, so a value under 255 means not fully opaque.
        assertTrue(Color.alpha(withAlpha.getColorForState(new int[] {-android.R.attr.state_enabled}, 0)) < 255);
    }

    @Test
    public void refusesOtherRootsAndDocumentsWithoutStartTag() throws Exception {
        try {
            // This layout's root is a TextView, as the expected message shows.
            AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(com.android.widget.R.layout.toast), null);
            fail("a layout is no selector");
        } catch (XmlPullParserException e) {
            assertTrue(e.getMessage().contains("invalid color state list tag TextView"));
        }
        XmlPullParser empty = Xml.newPullParser();
        // An empty document reaches its end without any start tag.
        empty.setInput(new StringReader(""));
        try {
            AppCompatColorStateListInflater.createFromXml(resources, empty, null);
            fail("an empty document has no start tag");
        } catch (XmlPullParserException e) {
            assertEquals("No start tag found", e.getMessage());
        }
    }
}
