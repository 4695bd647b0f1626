package com.garlero.ui.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * The implementation of {@link SystemUiHiderBase} below API 14, which has no
 * system UI flags and no report of a change: the window's FLAG_FULLSCREEN hides
 * the status bar, and hide and show tell the listener themselves.
 */
public class SystemUiHider extends SystemUiHiderBase
   {
   public final String TAG = this.getClass().getSimpleName(); 

   /**
    * Creates a new instance of {@link SystemUiHider} for the given activity;
    * setup must be called before use.
    */
   protected SystemUiHider(Activity activity, View anchorView)
      {
      super(activity, anchorView);
      }

   @Override
   public void setup()
      {
      // No visibility listener can be registered before API 14.
      enableFullScreenLayout();
      }

   @Override
   public void enableFullScreenLayout()
      {
      m_fullscreenLayout = true;
      }

   @Override
   public void disableFullScreenLayout()
      {
      m_fullscreenLayout = false;
      }

   @Override
   public void hide()
      {
      m_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
      m_onVisibilityChangeListener.onVisibilityChange(false);
      m_visible = false;
      }

   @Override
   public void show()
      {
      m_activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      m_onVisibilityChangeListener.onVisibilityChange(true);
      m_visible = true;
      }
   }
