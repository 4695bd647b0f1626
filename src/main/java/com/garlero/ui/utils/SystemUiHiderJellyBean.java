/*
 * Hides and shows the system UI on API 16 through flags on the anchor view, and follows the
 * reported visibility with a listener. In the full screen layout mode, content stays laid out
 * behind the bars in both states, and hiding adds the flags that actually remove the status and
 * navigation bars. In the other mode, showing clears all flags. Changing mode only rewrites the
 * fields; the view picks up the new flags at the next hide(), show() or visible report.
 */
package com.garlero.ui.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

/**
 * An API 16 implementation of the {@link SystemUiHiderBase} class, which uses
 * system UI flags.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SystemUiHiderJellyBean extends SystemUiHiderBase
   {
   public final String TAG = this.getClass().getSimpleName(); 

   /**
    * Tracks system UI visibility changes and notifies the visibility listener.
    */
   private View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener
           = new View.OnSystemUiVisibilityChangeListener()
   {
   @Override
   public void onSystemUiVisibilityChange(int vis)
      {
      // Only FULLSCREEN and HIDE_NAVIGATION are tested, so a visible state that keeps layout flags
      // set is not taken for hidden.
      if ((vis & m_testForHiddenFlags) != 0)
         {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
            ActionBar actionBar = m_activity.getActionBar();
            if (actionBar != null)
               {
               actionBar.hide();
               }

            m_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
         // The listener runs before m_visible is updated, so isVisible() inside the callback
         // returns the previous state.
         m_onVisibilityChangeListener.onVisibilityChange(false);
         m_visible = false;
         }
      else
         {
         // Reapplying the show flags keeps the chosen layout flags once the bars come back.
         m_anchorView.setSystemUiVisibility(m_showFlags);
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
            ActionBar actionBar = m_activity.getActionBar();
            if (actionBar != null)
               {
               actionBar.show();
               }

            m_activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

         m_onVisibilityChangeListener.onVisibilityChange(true);
         m_visible = true;
         }
      }
   };

   /**
    * Creates a new instance of {@link SystemUiHiderJellyBean}
    * for the given activity.
    */
   protected SystemUiHiderJellyBean(Activity activity, View anchorView)
      {
      super(activity, anchorView);
      Log.e(TAG, "+++++++++++++ Using SystemUiHiderIceCreamSandwich");
      
      enableFullScreenLayout();

      // Listen for system UI visibility changes on the anchor view
      m_anchorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
      }

   @Override
   public final void enableFullScreenLayout()
      {
      // The LAYOUT flags keep content sized as if the bars were absent, so it does not shift when
      // they appear or vanish.
      m_showFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE        // requires Android 4.1
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // requires Android 4.1
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN      // requires Android 4.1
      ;
      // Keeps the three layout flags from the show state and adds the two bits that hide the bars.
      m_hideFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE             // requires Android 4.1
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN           // requires Android 4.1
      | View.SYSTEM_UI_FLAG_FULLSCREEN                  // requires Android 4.1
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION      // requires Android 4.1
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION             // requires Android 4.1
      ;
      // Example: after show() the view reports
      // LAYOUT_STABLE|LAYOUT_HIDE_NAVIGATION|LAYOUT_FULLSCREEN, and its AND with these bits is 0,
      // which gives visible.
      m_testForHiddenFlags = View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      m_fullscreenLayout = true;
      }

   @Override
   public final void disableFullScreenLayout()
      {
      // With no flags set, content is laid out inside the bars. Hiding then uses only the two
      // bar-hiding bits, which are the same bits that are tested.
      m_showFlags = 0;
      m_hideFlags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      m_testForHiddenFlags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      m_fullscreenLayout = false;
      }

   @Override
   public void setup()
      {
      m_anchorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
      }

   @Override
   public void hide()
      {
      m_anchorView.setSystemUiVisibility(m_hideFlags);
      }

   @Override
   public void show()
      {
      m_anchorView.setSystemUiVisibility(m_showFlags);
      }
   }
