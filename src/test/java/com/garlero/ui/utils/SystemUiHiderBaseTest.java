/*
 * Checks two system-UI hiders on one anchor view: the one getInstance picks, expected to be the
 * KitKat variant, and the window-flag fallback SystemUiHider. For the KitKat hider, hide and show
 * only set view flags, and the listener hears only what the system reports back. For the fallback,
 * hide and show set or clear FLAG_FULLSCREEN and call the listener themselves.
 */
package com.garlero.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemUiHiderBaseTest
   {
   /**
    * Layout flags the test expects to stay set in full-screen layout mode, whether the bars are
    * shown or hidden.
    */
   private static final int SHOW_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
           | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
   /**
    * Flags that actually hide the status and navigation bars.
    */
   private static final int BAR_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
           | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

   private Activity m_activity;
   private View m_anchorView;
   private final List<Boolean> m_heard = new ArrayList<>();

   @Before
   public void setUp()
      {
      m_activity = Robolectric.buildActivity(Activity.class).setup().get();
      m_anchorView = new View(m_activity);
      m_activity.setContentView(m_anchorView);
      }

   private SystemUiHiderBase listenTo(SystemUiHiderBase hider)
      {
      hider.setOnVisibilityChangeListener(visible -> m_heard.add(visible));
      return hider;
      }

   @Test
   public void kitKatHiderSetsFlagsAndFollowsTheSystemReports()
      {
      SystemUiHiderBase hider = listenTo(SystemUiHiderBase.getInstance(m_activity, m_anchorView));
      // The test assumes an API level of 19 or more, where getInstance is expected to pick the
      // KitKat hider.
      assertTrue(hider instanceof SystemUiHiderKitKat);

      hider.hide();
      assertEquals(SHOW_FLAGS | BAR_FLAGS | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                   m_anchorView.getSystemUiVisibility());
      // The KitKat hide only sets flags, so the test feeds them back as the system would; only
      // after this report does the listener hear false.
      m_anchorView.dispatchSystemUiVisibilityChanged(m_anchorView.getSystemUiVisibility());
      assertEquals(List.of(false), m_heard);
      assertFalse(hider.isVisible());

      hider.show();
      m_anchorView.dispatchSystemUiVisibilityChanged(0);
      assertEquals(List.of(false, true), m_heard);
      assertTrue(hider.isVisible());
      // Showing leaves only the layout flags set.
      assertEquals(SHOW_FLAGS, m_anchorView.getSystemUiVisibility());

      hider.toggle();
      // Toggling from shown hides the bars; the mask ignores the layout and immersive flags.
      assertEquals(BAR_FLAGS, m_anchorView.getSystemUiVisibility() & BAR_FLAGS);

      hider.toggleFullScreenLayout();
      assertFalse(hider.isFullScreenLayout());
      hider.hide();
      // With full-screen layout off, hide sets no layout flags, only the bar flags and immersive
      // sticky.
      assertEquals(BAR_FLAGS | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                   m_anchorView.getSystemUiVisibility());
      hider.toggleFullScreenLayout();
      assertTrue(hider.isFullScreenLayout());
      }

   @Test
   public void fallbackHiderSetsTheWindowFullScreenFlag()
      {
      SystemUiHider hider = new SystemUiHider(m_activity, m_anchorView);
      // setup must run before use; here it switches full-screen layout on.
      hider.setup();
      listenTo(hider);

      hider.hide();
      assertTrue(isWindowFullScreen());
      assertFalse(hider.isVisible());

      // Toggling from hidden shows again and clears FLAG_FULLSCREEN. The fallback calls the
      // listener itself, so false then true is heard without any system report.
      hider.toggle();
      assertFalse(isWindowFullScreen());
      assertTrue(hider.isVisible());
      assertEquals(List.of(false, true), m_heard);
      }

   private boolean isWindowFullScreen()
      {
      int flags = m_activity.getWindow().getAttributes().flags;
      return 0 != (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
   }
