/*
 * Checks that the Gson bean reads each image's url and Access-Token header from the JSON array
 * JavaScript passes. It also checks ImagerViewerActivity, started through the drawing native
 * module with a missing image first and a real one second, opening on index 1. A local HTTP server
 * records the Access-Token each request carries and serves a PNG only at /image.png, answering 404
 * to any other path. The test then waits for the photo and a toast and checks the token, the toast
 * text and count, that no dialog is still showing, and that the back button finishes the activity.
 */
package com.weltetra.cvfs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.weltetra.cvfs.ImageParamBean;
import com.weltetra.cvfs.MainActivity;
import com.weltetra.cvfs.R;
import com.weltetra.cvfs.module.RNDrawQianMingModule;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImagerViewerActivityTest {
  /**
   * Builds a two-element JSON array in the shape ImageParamBean maps, one url and token per
   * element.
   */
  private static String items(String url1, String token1, String url2, String token2) {
    String item = "{\"url\":\"%s\",\"props\":{\"source\":{\"headers\":{\"Access-Token\":\"%s\"}}}}";
    return "[" + String.format(item, url1, token1) + "," + String.format(item, url2, token2) + "]";
  }

  @Test
  public void beanReadsUrlAndAccessToken() {
    List<ImageParamBean> beans = new Gson().fromJson(items("http://a/1.png", "t1", "http://a/2.png", "t2"),
        new TypeToken<List<ImageParamBean>>() {}.getType());
    assertEquals("http://a/2.png", beans.get(1).getUrl());
    assertEquals("t2", beans.get(1).getProps().getSource().getHeaders().getAccessToken());
  }

  @Test
  public void viewerLoadsTheChosenImageWithItsTokenAndReportsFailures() throws Exception {
    Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.PNG, 100, png);
    Map<String, String> tokens = new ConcurrentHashMap<>();
    // Port 0 lets the system pick a free port, which is read back below to build the base URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // ConcurrentHashMap does not accept null values, so a request without the header is stored
      // as the text "null".
      tokens.put(path, String.valueOf(exchange.getRequestHeaders().getFirst("Access-Token")));
      boolean found = path.equals("/image.png");
      // For HttpServer a length of -1 means the 404 carries no body.
      exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
      if (found) {
        exchange.getResponseBody().write(png.toByteArray());
      }
      exchange.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    try {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      main.getReactInstanceManager().getCurrentReactContext().getNativeModule(RNDrawQianMingModule.class)
          .startImagerViewerActivity(items(base + "/missing.png", "first", base + "/image.png", "second"), 1);
      Intent started = shadowOf(main).getNextStartedActivity();
      ImagerViewerActivity viewer = Robolectric.buildActivity(ImagerViewerActivity.class, started).setup().get();
      ViewPager pager = viewer.findViewById(R.id.mViewPager);
      assertEquals(1, pager.getCurrentItem());

      PhotoView photo = null;
      // Polls for up to 200 rounds of 50 ms. Each round sleeps in real time, because the HTTP
      // exchange runs on real threads, and idles the main looper so results posted back are
      // delivered. It stops once the photo has a drawable and a toast has appeared.
      for (int i = 0; i < 200 && (photo == null || photo.getDrawable() == null || ShadowToast.getLatestToast() == null); i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        photo = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.photo_view);
      }
      assertNotNull(photo.getDrawable());
      // The second item's token must reach the server with the request for its own image.
      assertEquals("second", tokens.get("/image.png"));
      assertEquals("图片加载错误", ShadowToast.getTextOfLatestToast());
      // Exactly one toast must have been shown during the whole load.
      assertEquals(1, ShadowToast.shownToastCount());
      // Any dialog shown while loading must have been dismissed by now.
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
        assertFalse(dialog.isShowing());
      }

      ((ImageView) viewer.findViewById(R.id.backbtn)).performClick();
      assertTrue(viewer.isFinishing());
    } finally {
      // The server is stopped even when an assertion above fails.
      server.stop(0);
    }
  }
}
