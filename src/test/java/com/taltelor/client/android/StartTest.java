package com.taltelor.client.android;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void configurationScreenOpens() {
        TalteLorClient client = Robolectric.buildActivity(TalteLorClient.class).setup().get();
        assertNotNull(client.findViewById(com.taltelor.AndroidClient.R.id.buttonConnect));
    }
}
