/*
 * Builds a ColorStateList from a color-selector XML resource. createFromXml moves the parser to
 * the root tag, createFromXmlInner requires that tag to be a selector, and inflate turns each
 * direct item child into a state spec plus a color whose alpha is scaled by the item's alpha
 * attribute. Attribute values are resolved through the theme when one is given, otherwise through
 * the plain resources. The parser must sit before the root element, because the first start tag it
 * meets is treated as the root.
 */
package android.support.v7.c.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class AppCompatColorStateListInflater {
    /**
     * Skips ahead to the first start tag. Reaching the end of the document without one throws.
     */
    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme) throws XmlPullParserException, IOException {
        // The AttributeSet is a live view of the parser, so it reports the attributes of whatever
        // tag the parser is on. inflate relies on this when it reads each item's state attributes.
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        int next;
        do {
            next = xmlPullParser.next();
            if (next == XmlPullParser.START_TAG) {
                break;
            }
        } while (next != XmlPullParser.END_DOCUMENT);
        // The loop stops either on a start tag or at end of document, and only a start tag goes on
        // to be parsed.
        if (next == XmlPullParser.START_TAG) {
            return createFromXmlInner(resources, xmlPullParser, asAttributeSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    private static ColorStateList createFromXmlInner(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = xmlPullParser.getName();
        // The root must be named selector. Any other root, such as a top-level item, fails with
        // the parser position in the message.
        if (name.equals("selector")) {
            return inflate(resources, xmlPullParser, attributeSet, theme);
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static ColorStateList inflate(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items count only at this depth, one below the selector, so deeper nested items are
        // skipped. The first end tag above this depth, which is the selector's own close, ends the
        // loop.
        int innerDepth = xmlPullParser.getDepth() + 1;
        // Starts with room for 20 entries. The append calls below return the array to keep using,
        // so their results are stored back into these variables.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;
        while (true) {
            int type = xmlPullParser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = xmlPullParser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }
            if (type == XmlPullParser.START_TAG && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
                TypedArray typedArray = obtainAttributes(resources, theme, attributeSet, android.support.compat.R.styleable.ColorStateListItem);
                // An item without android:color falls back to magenta.
                int color = typedArray.getColor(android.support.compat.R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
                float alpha = 1.0f;
                // android:alpha wins over the library's own alpha attribute. With neither present,
                // alpha stays 1.0 and the color keeps its own alpha.
                if (typedArray.hasValue(android.support.compat.R.styleable.ColorStateListItem_android_alpha)) {
                    alpha = typedArray.getFloat(android.support.compat.R.styleable.ColorStateListItem_android_alpha, 1.0f);
                } else if (typedArray.hasValue(android.support.compat.R.styleable.ColorStateListItem_alpha)) {
                    alpha = typedArray.getFloat(android.support.compat.R.styleable.ColorStateListItem_alpha, 1.0f);
                }
                // The array is recycled before the state loop, because that loop reads only the
                // AttributeSet.
                typedArray.recycle();
                int stateCount = 0;
                int attributeCount = attributeSet.getAttributeCount();
                // Sized to all attributes as an upper bound, while stateCount tracks how many are
                // really states. For example, state_pressed="false" is stored as the negated id,
                // which StateSet matching reads as requiring the state to be absent.
                int[] states = new int[attributeCount];
                for (int index = 0; index < attributeCount; index++) {
                    int stateResource = attributeSet.getAttributeNameResource(index);
                    // every attribute other than color and alpha is a state; false states are stored negated
                    if (stateResource != android.R.attr.color && stateResource != android.R.attr.alpha
                            && stateResource != android.support.compat.R.attr.alpha) {
                        if (!attributeSet.getAttributeBooleanValue(index, false)) {
                            stateResource = -stateResource;
                        }
                        states[stateCount] = stateResource;
                        stateCount++;
                    }
                }
                // Keeps only the first stateCount entries. An item with just color and alpha gets
                // an empty spec, which matches any state, so it should come last: ColorStateList
                // picks the first spec that matches.
                int[] stateSpec = StateSet.trimStateSet(states, stateCount);
                // Example: color 0x80FF0000 (alpha 128) with alpha 0.5 gives round(64.0) = 64, so
                // the result is 0x40FF0000.
                int modulatedColor = modulateColorAlpha(color, alpha);
                colorList = GrowingArrayUtils.append(colorList, listSize, modulatedColor);
                stateSpecList = GrowingArrayUtils.append(stateSpecList, listSize, stateSpec);
                listSize++;
            }
        }
        // Trimmed to listSize so ColorStateList sees no unused slots. A selector with no items
        // gives an empty list.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, the attributes are resolved against the plain resources only, so theme
        // attribute references cannot resolve.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    private static int modulateColorAlpha(int color, float alpha) {
        return android.support.v4.graphics.ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }
}
