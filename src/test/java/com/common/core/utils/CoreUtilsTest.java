package com.common.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void withoutTheNativeLibraryGetStringReturnsItsInput() {
        assertEquals("7E1C6C74D07467A3EB58C9FF3B3751F6", CoreUtils.getString("7E1C6C74D07467A3EB58C9FF3B3751F6"));
    }
}
