/*
 * Checks that the manifest declares DeleteItemActivity and that it finishes during onCreate.
 * resolveActivity gives null for an activity not in the manifest, and only create() is run, so
 * isFinishing can be true only if finish was called in onCreate.
 */
package com.draletra.utilities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteItemActivityTest {

    /** Declared in the manifest, it finishes as soon as it starts. */
    @Test
    public void declaredAndFinishesAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DeleteItemActivity.class);
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        assertTrue(Robolectric.buildActivity(DeleteItemActivity.class, intent).create().get().isFinishing());
    }
}
