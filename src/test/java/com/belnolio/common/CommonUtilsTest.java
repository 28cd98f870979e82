package com.belnolio.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the lists and requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void newServerAddressRebuildsEveryAddress() {
        String before = CommonUtils.getBaseUrl();
        try {
            CommonUtils.setBaseUrl("http://127.0.0.3:9000/");
            CommonUtils.setBaseUrl("http://127.0.0.6:8003/");

            assertEquals("http://127.0.0.6:8003/", CommonUtils.getBaseUrl());
            assertEquals("http://127.0.0.6:8003/nbspweb/mobile/login?", CommonUtils.loginUrl);
            assertEquals("http://127.0.0.6:8003/nbspweb/mobile/userWebservice?param=", CommonUtils.userWebserviceUrl);
            assertEquals("http://127.0.0.6:8003/nbspweb/mobile/ahOrder?param=", CommonUtils.ahOrderUrl);
            assertEquals("http://127.0.0.6:8003/materiel/stock/in", CommonUtils.materielStockinUrl);
            assertEquals("http://127.0.0.6:8003/nbspweb/mobile/meterOrder?param=", CommonUtils.METER_ORDER_URL);
        } finally {
            CommonUtils.setBaseUrl(before);
        }
    }

    @Test
    public void listNumbersAreRoundedHalfUpToTwoPlacesWithoutTrailingZeros() {
        assertEquals("4", CommonUtils2.formatNumber("4"));
        assertEquals("12.5", CommonUtils2.formatNumber("12.50"));
        assertEquals("3.14", CommonUtils2.formatNumber("3.14159"));
        assertEquals("2.68", CommonUtils2.formatNumber("2.675"));
        assertEquals("1", CommonUtils2.formatNumber("0.999"));
        assertEquals("0.5", CommonUtils2.formatNumber(".5"));
        assertEquals("12345678.9", CommonUtils2.formatNumber("12345678.90"));
        // Anything but an unsigned decimal is shown as it came.
        assertEquals("-1", CommonUtils2.formatNumber("-1"));
        assertEquals("暂无", CommonUtils2.formatNumber("暂无"));
        assertEquals("", CommonUtils2.formatNumber(null));
        assertEquals("", CommonUtils2.formatNumber(""));
    }
}
