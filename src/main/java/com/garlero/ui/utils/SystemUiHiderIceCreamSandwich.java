/*
 * Hides and shows the system UI on API 14 by setting flags on the anchor view, and tracks the
 * result through a visibility listener on that view. hide() and show() only request flags.
 * Visibility state and listener notification change only when the system reports back. Both layout
 * modes use the same flags, so toggling the full screen layout changes only m_fullscreenLayout.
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
 * An API 14 implementation of the {@link SystemUiHiderBase} class, which uses
 * system UI flags.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SystemUiHiderIceCreamSandwich extends SystemUiHiderBase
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
      // Any one of the test bits counts as hidden. For example, a report with only LOW_PROFILE set
      // still gives a nonzero AND with LOW_PROFILE|HIDE_NAVIGATION.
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
         // The listener is notified before m_visible changes, so isVisible() called inside the
         // callback still returns the old state.
         m_onVisibilityChangeListener.onVisibilityChange(false);
         m_visible = false;
         }
      else
         {
         // Reapplies the show flags whenever the system reports that the hidden bits are clear.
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
    * Creates a new instance of
    * {@link SystemUiHiderIceCreamSandwich} for the given activity.
    */
   protected SystemUiHiderIceCreamSandwich(Activity activity, View anchorView)
      {
      super(activity, anchorView);
      Log.e(TAG, "+++++++++++++ Using SystemUiHiderIceCreamSandwich");
      
      // The flags are set before the listener is registered, so the first visibility report is
      // tested against filled-in flags rather than the base's -1.
      enableFullScreenLayout();

      // Listen for system UI visibility changes on the anchor view
      m_anchorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
      }

   @Override
   public final void enableFullScreenLayout()
      {
      m_showFlags = 0;
      m_hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      m_testForHiddenFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      m_fullscreenLayout = true;
      }

   @Override
   public final void disableFullScreenLayout()
      {
      m_showFlags = 0;
      m_hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      m_testForHiddenFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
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
