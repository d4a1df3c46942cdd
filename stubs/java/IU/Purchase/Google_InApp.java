// Stand-in for the store's in-app billing (not available here): prices from a local file; every
// purchase and restore answers unpaid (only a test sets it to paid).
package IU.Purchase;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Google_InApp {
    static boolean paid = false;
    private static final List<String> owned = new ArrayList<String>();
    private final Inapp_price_data prices = new Inapp_price_data();

    public Google_InApp(Activity activity) {
        try (InputStream in = activity.getAssets().open("store_prices.properties")) {
            prices.p.load(in);
        } catch (Exception e) {
            // no price list: every price reads empty
        }
    }

    public InappHelper getInappHelper() {
        return new InappHelper();
    }

    public Inapp_price_data getInapp_price_data() {
        return prices;
    }

    /** True when the store took the payment. */
    public boolean purchase(String marketId) {
        if (paid) {
            owned.add(marketId);
        }
        return paid;
    }

    /** The market ids this account bought. */
    public List<String> restore() {
        return new ArrayList<String>(owned);
    }

    /** The billing helper: no store activity ever answers, so no result is handled. */
    public static class InappHelper {
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }

    /** The store's price text by market id. */
    public static class Inapp_price_data {
        final Properties p = new Properties();

        public String getTp(String marketId) {
            return p.getProperty(marketId, "");
        }
    }
}
