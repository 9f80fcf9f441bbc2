package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;


import app.web.data.BaseDataListener;
import app.web.purchase.PurchaseListener;

import com.github.soltezo.core.HostException;
import com.github.soltezo.core.InvalidException;
import com.github.soltezo.core.WebRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebRouterTest {
    private final WebRouter router = RouterManager.getInstance().getRouter();

    private final List<String> calls = new ArrayList<>();

    private final class Page implements PurchaseListener, BaseDataListener {
        public void purchase(String productId) {
            calls.add("purchase " + productId);
        }

        public void getPrice(int seq, String productId) {
            calls.add("getPrice " + seq + " " + productId);
        }

        public void callBaseData(int seq) {
            calls.add("baseData " + seq);
        }
    }

    @Test
    public void aPageCommandReachesItsListenerWithConvertedValues() {
        router.executeCommand(new Page(), "scheme://subscribe/getPrice?callbackId=7&subscribeId=sky_year");
        assertEquals("[getPrice 7 sky_year]", calls.toString());
    }

    @Test
    public void unknownAndInvalidCommandsCallNoListener() {
        Page page = new Page();
        assertFalse(router.executeCommand(page, "scheme://subscribe/refund?subscribeId=sky_year"));
        assertThrows(HostException.class, () -> router.executeCommand(page, "https://example.com/data/baseData"));
        assertThrows(InvalidException.class, () -> router.executeCommand(page, "scheme://data/baseData?callbackId=x"));
        assertThrows(InvalidException.class, () -> router.executeCommand(new Object(), "scheme://data/baseData?callbackId=1"));
        assertEquals(0, calls.size());
    }
}
