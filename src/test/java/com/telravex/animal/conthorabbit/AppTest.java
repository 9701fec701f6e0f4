/*
 * Robolectric tests that walk the app's screens. The launcher opens tho3, whose button starts
 * InAppActivity and whose link starts tho2. InAppActivity is then checked against the static lists
 * in the stub BillingClient: prices shown, flows launched, held subscriptions and the back key.
 * Those lists are shared by every test, so each test fills them before setup() builds the
 * activity, and emptyStore clears them after each test so no products or purchases leak into the
 * next one.
 */
package com.telravex.animal.conthorabbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void emptyStore() {
        BillingClient.CATALOGUE.clear();
        BillingClient.PURCHASES.clear();
        BillingClient.FLOWS.clear();
    }

    /**
     * setup() runs create, start and resume in turn; a null intent leaves Robolectric to supply a
     * plain intent for the class.
     */
    private static InAppActivity inApp(Intent intent) {
        return Robolectric.buildActivity(InAppActivity.class, intent).setup().get();
    }

    /**
     * Removes the intent from the shadow's queue, so a second call returns the one started after
     * it; null means nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names, so an implicit intent with no component throws a
        // NullPointerException instead of failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launcherOpensTho3WithButtonAndLink() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telravex.animal.conthorabbit");
        // The package's launch intent resolving to tho3 shows that tho3 is the launcher entry.
        assertOpens(tho3.class, launch);
        tho3 activity = Robolectric.buildActivity(tho3.class, launch).setup().get();
        assertTrue(activity.buyButton.isShown());
        assertTrue(activity.linkText.isShown());
    }

    @Test
    public void tho3ButtonOpensInAppAndLinkOpensTho2() {
        tho3 activity = Robolectric.buildActivity(tho3.class).setup().get();
        activity.buyButton.performClick();
        assertOpens(InAppActivity.class, next(activity));
        activity.linkText.performClick();
        // The button's intent was already taken by the first next() call, so this one is the
        // link's.
        Intent intent = next(activity);
        assertOpens(tho2.class, intent);
        assertTrue(Robolectric.buildActivity(tho2.class, intent).setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void inAppShowsTheStorePrices() {
        // Only buyapp1 and buyapp2 are listed; the test expects price1 to carry buyapp1's price
        // and price2 buyapp2's.
        BillingClient.CATALOGUE.add(new SkuDetails("buyapp1", "$1.99"));
        BillingClient.CATALOGUE.add(new SkuDetails("buyapp2", "$5.99"));
        InAppActivity activity = inApp(null);
        assertEquals("$1.99", ((TextView) activity.findViewById(R.id.price1)).getText().toString());
        assertEquals("$5.99", ((TextView) activity.findViewById(R.id.price2)).getText().toString());
    }

    @Test
    public void tappingAPriceLaunchesItsFlowWhichEndsUnpaid() {
        // CATALOGUE is empty, yet tapping price2 must still launch buyapp2's flow; the stub
        // reports USER_CANCELED, so the activity has to stay open and start nothing.
        InAppActivity activity = inApp(null);
        activity.findViewById(R.id.price2).performClick();
        assertEquals(List.of("buyapp2"), BillingClient.FLOWS);
        assertFalse(activity.isFinishing());
        assertNull(next(activity));
    }

    @Test
    public void aHeldSubscriptionOpensMainAndAnotherSkuDoesNot() {
        // Holding buyapp3 alone must not unlock the app.
        BillingClient.PURCHASES.add(new Purchase("buyapp3"));
        InAppActivity activity = inApp(null);
        assertNull(next(activity));
        assertFalse(activity.isFinishing());

        // PURCHASES still holds buyapp3, so this second activity sees both purchases, and buyapp2
        // is the one expected to open MainActivity.
        BillingClient.PURCHASES.add(new Purchase("buyapp2"));
        activity = inApp(null);
        Intent intent = next(activity);
        assertOpens(MainActivity.class, intent);
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task with nothing beneath it, so
        // back cannot return to the store.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensMainUnlessStartedWithIsKillsss() {
        InAppActivity activity = inApp(null);
        activity.onBackPressed();
        assertOpens(MainActivity.class, next(activity));
        assertTrue(activity.isFinishing());

        // With isKillsss set, back only finishes the activity and opens no other screen.
        activity = inApp(new Intent(RuntimeEnvironment.getApplication(), InAppActivity.class).putExtra("isKillsss", true));
        activity.onBackPressed();
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }
}
