package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvarix.amazinglash.network.CustomHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomHttpClientTest {

    @Rule public ServerRule server = new ServerRule();

    @Test
    public void sendsTheSalonHostToTheServerSetting() throws Exception {
        HttpResponse info = new CustomHttpClient().execute(
                new HttpGet("https://salon.example/wssaloninfomodules/get_salon_information_modules/1001"));
        assertEquals(200, info.getStatusLine().getStatusCode());
        assertTrue(EntityUtils.toString(info.getEntity()).contains("\"salon_name\":\"Amazing Lash Studio Riverside\""));
        HttpResponse image = new CustomHttpClient().execute(new HttpGet("https://salon.example/images/x.png"));
        assertEquals("image/png", image.getEntity().getContentType().getValue());
        HttpResponse unknown = new CustomHttpClient().execute(
                new HttpGet("https://salon.example/wssaloninfomodules/get_salon_information_modules/9"));
        assertEquals(404, unknown.getStatusLine().getStatusCode());
    }

    @Test
    public void usesTheHostAsWrittenWithoutTheSetting() throws Exception {
        String url = System.getProperty("server.url");
        System.clearProperty("server.url");
        HttpResponse image = new CustomHttpClient().execute(new HttpGet(url + "/images/x.png"));
        assertEquals(200, image.getStatusLine().getStatusCode());
    }
}
