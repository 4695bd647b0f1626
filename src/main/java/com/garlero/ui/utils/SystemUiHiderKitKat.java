package com.garlero.ui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * An API 19 implementation of the {@link SystemUiHiderBase} class: the Jelly Bean
 * one with immersive mode, so the hidden bars stay hidden while the user touches
 * the content.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class SystemUiHiderKitKat extends SystemUiHiderJellyBean
   {
   public final String TAG = this.getClass().getSimpleName(); 

   /**
    * Creates a new instance of {@link SystemUiHiderKitKat}
    * for the given activity.
    */
   protected SystemUiHiderKitKat(Activity activity, View anchorView)
      {
      super(activity, anchorView);
      }

   @Override
   public void hide()
      {
      m_anchorView.setSystemUiVisibility(m_hideFlags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
   }
