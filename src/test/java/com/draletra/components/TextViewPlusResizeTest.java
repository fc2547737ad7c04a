/*
 * Tests TextViewPlusResize as the fight screen's player-one name label, where real native text
 * measurement makes the fitted sizes meaningful. nameLabel opens the fight the way the app does
 * and returns that label. The tests check that the label shares the font a plain view loads from
 * code, and that each new text is fitted between the full size and a 10sp floor, in both
 * directions. They also check that setCustomFont reports whether the asset loaded.
 */
package com.draletra.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.rennero.activity.FightActivity;
import com.rennero.activity.RegisterActivity;
import com.rennero.chrono.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics, so that text is measured for real. Only this class uses that sandbox, and its
 * first test is the setCustomFont one, so that runs before any view of this class was inflated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TextViewPlusResizeTest {

    /**
     * Too long to fit the label at full size, yet short enough to stay above the 10sp floor, so it
     * lands strictly between the two bounds.
     */
    private static final String LONG_NAME = "Maximiliano Alejandro";

    /**
     * getTextSize returns pixels, so every sp bound is converted with the app's own display
     * metrics before comparing.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * Starts from a live RegisterActivity because FightActivity.open only records a started
     * intent; that intent is then taken from the shadow and used to build the fight screen.
     */
    private TextViewPlusResize nameLabel(String name) {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        FightActivity.open(register, null, null, name, "Bea");
        FightActivity fight = Robolectric.buildActivity(FightActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        // In the fight layout this id is a TextViewPlusResize, not the EditText of the register
        // screen.
        return (TextViewPlusResize) fight.findViewById(R.id.etNameP1);
    }

    /** The fight screen's name label takes its font and shrinks a long name. */
    @Test
    public void fightNameLabelHasItsFontAndShrinksALongName() {
        TextViewPlusResize label = nameLabel(LONG_NAME);
        Context context = RuntimeEnvironment.getApplication();
        TextViewPlusResize plain = new TextViewPlusResize(context);
        // A plain view loads the same asset from code, giving the typeface the inflated label is
        // expected to hold.
        assertTrue(plain.setCustomFont(context, "fonts/DejaVuSans.ttf"));
        // assertSame demands the very same Typeface object, not just an equal one.
        assertSame(plain.getTypeface(), label.getTypeface());
        // Shrunk below the 24sp full size but kept above the 10sp floor.
        assertTrue(label.getTextSize() < sp(24));
        assertTrue(label.getTextSize() > sp(10));
    }

    @Test
    public void fitFollowsEachNewTextBothWaysAndNeverGoesBelowTheMinimum() {
        TextViewPlusResize label = nameLabel("Ana");
        float fitted = label.getTextSize();
        // A short name keeps nearly the full size, more than 23sp.
        assertTrue(fitted > sp(23));
        label.setText(LONG_NAME);
        float shrunk = label.getTextSize();
        assertTrue(shrunk < sp(24));
        label.setText(LONG_NAME + LONG_NAME + LONG_NAME + LONG_NAME + LONG_NAME);
        // Five copies cannot fit even at the floor, so the size stops at exactly 10sp.
        assertEquals(sp(10), label.getTextSize(), 0.01f);
        label.setText(LONG_NAME);
        // Back to the long name, the size grows to the earlier fitted value, so each fit starts
        // from the full size, not from the current one.
        assertEquals(shrunk, label.getTextSize(), 0.01f);
        label.setText("Ana");
        // And "Ana" regains its first size within 0.01 px.
        assertEquals(fitted, label.getTextSize(), 0.01f);
    }

    @Test
    public void customFontFromCodeAnswersWhetherTheAssetLoads() {
        Context context = RuntimeEnvironment.getApplication();
        TextViewPlusResize view = new TextViewPlusResize(context);
        // The default typeface of a fresh view; the failed call must leave exactly this object.
        Typeface before = view.getTypeface();
        // A missing asset makes the call return false instead of throwing.
        assertFalse(view.setCustomFont(context, "fonts/missing.ttf"));
        assertSame(before, view.getTypeface());
        assertTrue(view.setCustomFont(context, "fonts/DejaVuSans.ttf"));
        // A font that loads both returns true and replaces the typeface.
        assertNotEquals(before, view.getTypeface());
    }
}
